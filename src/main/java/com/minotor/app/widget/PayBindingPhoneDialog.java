/*
 * Shows a centered prompt with a bind button and a close icon, and reports the tap through
 * OnPayBindingListener. Both controls share one onClick, which dismisses first by default and then
 * calls onConfirm for the bind button or onCancel for the close icon.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

public class PayBindingPhoneDialog {

    public static final class PayBindingPhoneDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<PayBindingPhoneDialog.PayBindingPhoneDialogBuilder>
            implements View.OnClickListener {

        private TextView bindButton;//绑定手机号码
        private ImageView closeButton;//关闭弹窗
        /**
         * On by default. With it off, the dialog stays open after either tap and the listener must
         * close it. With no listener set, a tap then does nothing.
         */
        private boolean dismissOnClick = true;
        private PayBindingPhoneDialog.OnPayBindingListener listener;
        private Context context;

        public PayBindingPhoneDialogBuilder(FragmentActivity activity) {
            super(activity);

            context =activity;

            setContentView(R.layout.dialog_pay_binding_phone);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            bindButton = (TextView)findViewById(R.id.dialog_pay_binding_phone_bt);
            closeButton = (ImageView) findViewById(R.id.dialog_pay_binding_phone_close);

            bindButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        public PayBindingPhoneDialog.PayBindingPhoneDialogBuilder setListener(PayBindingPhoneDialog.OnPayBindingListener listener) {
            this.listener = listener;
            return this;
        }

        public PayBindingPhoneDialog.PayBindingPhoneDialogBuilder setDismissOnClick(boolean dismiss) {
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

            if (v == bindButton) {
                listener.onConfirm();
            } else if (v == closeButton){
                listener.onCancel();
            }
        }
    }

    /**
     * Callbacks take no arguments. While dismissOnClick is on, they fire after the dialog has
     * already been dismissed.
     */
    public interface OnPayBindingListener {

        void onConfirm();
        void onCancel();
    }


}
