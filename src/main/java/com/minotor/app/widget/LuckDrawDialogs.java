/*
 * Builds a centered, non-cancelable dialog with a close icon and a draw button. Both route to
 * onClick, which dismisses by default and notifies a LuckDrawListener only for the draw button.
 */
package com.minotor.app.widget;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

public class LuckDrawDialogs {
    public interface LuckDrawListener {
        void onLuckDraw(String url);
    }

    public static final class LuckDrawDialog extends BaseDialogFragment.DialogFragmentBuilder<LuckDrawDialog> implements View.OnClickListener {
        private LuckDrawListener listener;
        /**
         * True by default, so every click closes the dialog. If set false, even the close icon no
         * longer closes it, since onClick has no other dismiss call.
         */
        private boolean autoDismiss = true;
        ImageView closeButton;
        TextView luckDrawButton;
        public LuckDrawDialog(FragmentActivity activity) {
            super(activity);
            setContentLayout(R.layout.dialog_luck_draw);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            luckDrawButton = findView(R.id.to_luck_draw);
            closeButton    = findView(R.id.luck_draw_close);
            luckDrawButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        public LuckDrawDialog setListener(LuckDrawListener listener) {
            this.listener = listener;
            return this;
        }

        public LuckDrawDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss)
                dismiss();
            if (this.listener == null)
                return;
            if (v == luckDrawButton){
                listener.onLuckDraw("");
            }
        }
    }
}
