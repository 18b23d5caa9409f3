/*
 * Shows a centered notice with one OK view and passes false to the base cancel setting. A click
 * dismisses the notice when auto-dismiss is on and then calls SignFailListener.onConfirm.
 * setSignBean stores a SignBean on the builder and returns the builder for chaining.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.bean.SignBean;

/**
 * 签到失败
 */

public class SignFailDialog {
    public static final class SignFailBuilder extends BaseDialogFragment.DialogFragmentBuilder<SignFailBuilder> implements View.OnClickListener {
        TextView okView;
        private Context context;
        private SignFailListener listener;
        /**
         * True by default, so the OK click closes the dialog unless setAutoDismiss(false) is
         * called first.
         */
        private boolean cancelable = true;
        SignBean signBean;

        public SignFailBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_sign_fail);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            okView = findView(R.id.sign_ok);
            okView.setOnClickListener(this);
        }
        public SignFailBuilder setListener(SignFailListener listener) {
            this.listener = listener;
            return this;
        }

        public SignFailBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (cancelable) {
                dismiss();
            }
            // With no listener, the OK click does nothing beyond the optional dismiss.
            if(listener == null) {
                return;
            }
            if (v == okView) {
                // Always passes "", so the argument carries no data from this dialog.
                listener.onConfirm("");
            }
        }

        public SignFailBuilder setSignBean(SignBean signBean) {
            this.signBean = signBean;
            return this;
        }
    }

    public interface SignFailListener {
        void onConfirm(String str);
    }
}
