/*
 * Shows a centered success message with one dismiss button, which closes the dialog and notifies
 * an OnPhoneSuccessDismissListener. setMessage fills the message view. onClick closes the dialog
 * first when dismissOnClick is on, then passes the dialog to onDismiss.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

public class PaymentModifyPhoneSuccessDialog{

    public static final class PaymentModifyPhoneSuccessDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<PaymentModifyPhoneSuccessDialog.PaymentModifyPhoneSuccessDialogBuilder>
            implements View.OnClickListener {

        private TextView messageView,dismissView;
        private OnPhoneSuccessDismissListener listener;
        /**
         * On by default. With it off, the button only calls the listener, which must then dismiss
         * the dialog it receives.
         */
        private boolean dismissOnClick = true;

        public PaymentModifyPhoneSuccessDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_payment_modify_phoen_success);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            messageView = (TextView) findViewById(R.id.dialog_home_teatch_message);
            dismissView = (TextView) findViewById(R.id.dialog_home_teatch_dissme);
            dismissView.setOnClickListener(this);
        }

        public PaymentModifyPhoneSuccessDialog.PaymentModifyPhoneSuccessDialogBuilder setMessage(int id) {
            return setMessage(getContext().getText(id));
        }

        public PaymentModifyPhoneSuccessDialog.PaymentModifyPhoneSuccessDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }


        public PaymentModifyPhoneSuccessDialog.PaymentModifyPhoneSuccessDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }
        @Override
        public void onClick(View v) {
            if (dismissOnClick) {
                dismiss();
            }

            if (listener == null) {
                return;
            }

            if (v == dismissView) {
                listener.onDismiss(getDialog());
            }

        }

        /**
         * 设置关闭按钮的点击监听
         */
        public PaymentModifyPhoneSuccessDialog.PaymentModifyPhoneSuccessDialogBuilder setListener(OnPhoneSuccessDismissListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * onDismiss fires only from the button tap. With no listener set, the tap just closes the
     * dialog while dismissOnClick is on.
     */
    public interface OnPhoneSuccessDismissListener {

        void onDismiss(Dialog dialog);
    }
}
