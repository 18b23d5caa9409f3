/*
 * Builds a centered dialog with a close icon and a confirm button. Both route to onClick, which
 * dismisses by default and reports only the confirm button to a LuckDrawNoListener.
 */
package com.minotor.app.widget;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

public class LuckDrawNoDialogs {
    public interface LuckDrawNoListener {
        void onConfirm();
    }
    public static final class LuckDrawNoDialog extends BaseDialogFragment.DialogFragmentBuilder<LuckDrawNoDialog> implements View.OnClickListener {
        private  LuckDrawNoListener listener;
        /**
         * Default true means both controls close the dialog. If set false, neither does, because
         * onClick contains no other dismiss call.
         */
        private boolean autoDismiss = true;
        ImageView closeButton;
        TextView confirmButton;
        public LuckDrawNoDialog(FragmentActivity activity) {
            super(activity);
            setContentLayout(R.layout.dialog_luck_draw_no);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            closeButton = findView(R.id.close_iv_back);
            confirmButton = findView(R.id.luck_success_new);
            closeButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
        }

        public  LuckDrawNoDialog setListener(LuckDrawNoListener listener) {
            this.listener = listener;
            return this;
        }

        public LuckDrawNoDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss)
                dismiss();
            if (this.listener == null)
                return;
            if (v == confirmButton){
                listener.onConfirm();
            }
        }
    }
}
