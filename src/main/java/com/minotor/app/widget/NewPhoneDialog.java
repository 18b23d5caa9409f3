/*
 * Builds a centered dialog with confirm, cancel and get-code buttons and no input fields, and
 * forwards each tap to an OnNewPhoneListener. The constructor inflates the layout and wires all
 * three buttons. onClick closes the dialog for confirm and cancel but keeps it open for get-code.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.minotor.app.R;

public final class NewPhoneDialog {

    /**
     * onGetCode takes no phone number, so its handler has to supply one itself. onConfirm and
     * onCancel receive the dialog after it has been dismissed.
     */
    public interface OnNewPhoneListener {

        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
        void onGetCode();
    }

    public static final class NewPhoneDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<NewPhoneDialog.NewPhoneDialogBuilder>
            implements View.OnClickListener {

        private TextView cancelView;
        private View dividerView;
        private TextView confirmView;
        private TextView getCodeView;


        private NewPhoneDialog.OnNewPhoneListener listener;
        /**
         * Off by default because confirm and cancel dismiss by themselves. With it on, get-code
         * also closes the dialog.
         */
        private boolean dismissOnClick = false;

        public NewPhoneDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_new_payment_phone);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);
            getCodeView = (TextView) findViewById(R.id.activity_payment_tv_getyanzheng);

            getCodeView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }


        public NewPhoneDialog.NewPhoneDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public NewPhoneDialog.NewPhoneDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides cancel and the divider and gives confirm the
            // single-button background. Any other text shows them and uses the right-button
            // background.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public NewPhoneDialog.NewPhoneDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public NewPhoneDialog.NewPhoneDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public NewPhoneDialog.NewPhoneDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public NewPhoneDialog.NewPhoneDialogBuilder setListener(NewPhoneDialog.OnNewPhoneListener listener) {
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

            // The dialog is dismissed first and then handed to the callback.
            if (v == confirmView) {
                dismiss();
                listener.onConfirm(getDialog());
            } else if (v == cancelView){
                dismiss();
                listener.onCancel(getDialog());
            } else if (v == getCodeView){
                // Each get-code tap shows a 获取验证码 toast and calls onGetCode. Nothing here disables
                // the button or counts down, so every tap produces another onGetCode call.
                ToastUtils.show("获取验证码");
                listener.onGetCode();
            }
        }
    }
}
