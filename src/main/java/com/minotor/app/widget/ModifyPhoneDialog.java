/*
 * Builds a centered, non-cancelable phone-change dialog titled 修改手机号 with phone and code fields
 * and a get-code button driven by a countdown. onClick maps the three buttons to onConfirm,
 * onCancel and onGetCode. Confirm and cancel first go through stopCountDown, which returns the
 * get-code button to its idle state. The countdown helper is shared by onClick, stopCountDown and
 * its own tick and finish callbacks, and all of them update the same get-code button.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.util.CountDownHelper;

public final class ModifyPhoneDialog {

    /**
     * onConfirm and onCancel run after the dialog is dismissed. onGetCode runs while the dialog
     * stays open.
     */
    public interface OnModifyPhoneListener {

        void onConfirm( String phone, String code);
        //获取验证码
        void onGetCode(String phone);
        void onCancel(Dialog dialog);

        void onReset();
    }

    public static final class ModifyPhoneDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<ModifyPhoneDialog.ModifyPhoneDialogBuilder>
            implements View.OnClickListener {

        private TextView cancelView;
        private View dividerView;
        private TextView confirmView,getCodeView,titleView;
        private EditText phoneInput,codeInput;

        private ModifyPhoneDialog.OnModifyPhoneListener listener;
        /**
         * Off by default because confirm and cancel already dismiss. With it on, a get-code tap
         * also closes the dialog.
         */
        private boolean dismissOnClick = false;

        public ModifyPhoneDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message_payment_phone);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            setCancelable(false);

            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);
            getCodeView = (TextView)findViewById(R.id.activity_payment_tv_getyanzheng);
            phoneInput = (EditText) findViewById(R.id.dialog_message_payment_phone_tv);
            codeInput = (EditText) findViewById(R.id.dialog_message_payment_phone_code);
            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);

            getCodeView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);

            titleView.setText("修改手机号");

            // Each tick writes the tick value with an " S" suffix into the get-code button.
            // Finishing cancels the helper, restores the 获取验证码 label and re-enables the button.
            smsCountDown.setInterval(1)
                    .setDuration(60)
                    .setListener(new CountDownHelper.CountDownListener() {
                        @Override
                        public void onTick(long timeOnTik) {
                            getCodeView.setText(timeOnTik + " S");
                        }
                        @Override
                        public void onFinish() {
                            smsCountDown.cancel();
                            getCodeView.setText("获取验证码");
                            getCodeView.setEnabled(true);
                        }
                    });
        }
        /**
         * Java runs this field initializer after super(activity) and before the constructor body
         * that configures the helper, so the helper exists when the constructor uses it.
         */
        CountDownHelper smsCountDown = CountDownHelper.create();
        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides cancel and the divider and gives confirm the
            // single-button background. Otherwise both show and confirm uses the right-button
            // background.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public ModifyPhoneDialog.ModifyPhoneDialogBuilder setListener(ModifyPhoneDialog.OnModifyPhoneListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (dismissOnClick) {
                dismiss();
            }

            if (listener == null) { return; }

            // The countdown is stopped first so ticks no longer rewrite the button after
            // dismissal. Both fields are only trimmed: " 123 " is sent as "123", and an empty
            // field is sent as "".
            if (v == confirmView) {
                stopCountDown();
                dismiss();
                listener.onConfirm(phoneInput.getText().toString().trim(),codeInput.getText().toString().trim());
            } else if (v == cancelView){
                stopCountDown();
                dismiss();
                listener.onCancel(getDialog());
            } else if(v == getCodeView) {
                listener.onGetCode(phoneInput.getText().toString().trim());
                // The button stays disabled until onFinish or stopCountDown, so repeated taps
                // cannot restart the countdown.
                getCodeView.setEnabled(false);
                smsCountDown.start();
            }
        }

        /**
         * Does the same work as the countdown's onFinish for an early close: it cancels ticking,
         * restores the label and re-enables the button.
         */
        private void stopCountDown() {
            smsCountDown.cancel();
            getCodeView.setText("获取验证码");
            getCodeView.setEnabled(true);
        }
    }
}
