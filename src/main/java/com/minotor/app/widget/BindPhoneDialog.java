/*
 * Builds a centered phone-binding dialog with a phone field, a code field and a "get code" button
 * that starts a countdown. The builder inflates the layout and finds the views in its constructor,
 * and one onClick handles every button tap by calling the OnBindPhoneListener. The countdown
 * helper is state shared by onClick, which starts and cancels it, and by its own callbacks, which
 * rewrite and re-enable the get-code button. Set the listener before the user taps. Without it a
 * tap only dismisses, and only when dismissOnClick is on.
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

public final class BindPhoneDialog {

    /**
     * Callbacks fired from onClick. onConfirm and onCancel arrive after the dialog has been
     * dismissed, and onGetCode arrives while it is still open.
     */
    public interface OnBindPhoneListener {

        //绑定
        void onConfirm(String phone, String code);
        //获取验证码
        void onGetCode(String phone);
        //关闭弹窗
        void onCancel(Dialog dialog);
    }

    public static final class BindPhoneDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<BindPhoneDialog.BindPhoneDialogBuilder>
            implements View.OnClickListener {

        private TextView cancelView;
        private View dividerView;
        private TextView confirmView,getCodeView,titleView;
        private EditText phoneInput,codeInput;

        private BindPhoneDialog.OnBindPhoneListener listener;
        /**
         * Off by default because confirm and cancel dismiss on their own. Turning it on also
         * closes the dialog when the get-code button is tapped.
         */
        private boolean dismissOnClick = false;

        public BindPhoneDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message_payment_bingdin_phone);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            setCancelable(false);

            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);
            getCodeView = (TextView) findViewById(R.id.activity_payment_tv_getyanzheng);
            phoneInput = (EditText) findViewById(R.id.dialog_message_payment_phone_tv);
            codeInput = (EditText) findViewById(R.id.dialog_message_payment_phone_code);
            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);

            getCodeView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);

            titleView.setText("绑定手机号");

            // smsCountDown is already set here because Java runs field initializers right after
            // super(activity), before this constructor body. Each tick writes the tick value plus
            // " S" into the get-code button. When the countdown finishes, the button gets its
            // 获取验证码 label back and is enabled again.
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


        CountDownHelper smsCountDown = CountDownHelper.create();

        public BindPhoneDialog.BindPhoneDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public BindPhoneDialog.BindPhoneDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides the cancel button and its divider and gives confirm the
            // single-button background. Any other text shows both and uses the right-button
            // background. For example, setCancelText("") leaves confirm as the only button.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public BindPhoneDialog.BindPhoneDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public BindPhoneDialog.BindPhoneDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public BindPhoneDialog.BindPhoneDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public BindPhoneDialog.BindPhoneDialogBuilder setListener(BindPhoneDialog.OnBindPhoneListener listener) {
            this.listener = listener;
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

            // The countdown is cancelled before dismissing so ticks stop updating the button. Both
            // fields are trimmed but not checked, so an empty field reaches onConfirm as "".
            if (v == confirmView) {
                smsCountDown.cancel();
                dismiss();
                listener.onConfirm(phoneInput.getText().toString().trim(),codeInput.getText().toString().trim());
            } else if (v == cancelView){
                smsCountDown.cancel();
                dismiss();
                listener.onCancel(getDialog());
            } else if(v == getCodeView) {
                listener.onGetCode(phoneInput.getText().toString().trim());
                // The button stays disabled until onFinish, so a second tap cannot restart the
                // countdown or ask for another code. The phone number is trimmed and otherwise
                // passed as typed.
                getCodeView.setEnabled(false);
                smsCountDown.start();
            }
        }
    }
}
