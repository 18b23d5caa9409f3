/*
 * Builds a centered dialog titled 修改昵称 with one name field, whose confirm and cancel buttons pass
 * the trimmed name or the dialog to an OnModifyNameListener. The constructor inflates the layout
 * and wires the two buttons. The text setters restyle the buttons. onClick closes the dialog and
 * then picks the callback.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minotor.app.R;

public final class ModifyNameDialog {

    /**
     * onConfirm gets the trimmed field text and onCancel gets the dialog. Both are called only
     * after dismissal.
     */
    public interface OnModifyNameListener {

        void onConfirm(String name);
        void onCancel(Dialog dialog);
    }

    public static final class ModifyNameDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<ModifyNameDialog.ModifyNameDialogBuilder>
            implements View.OnClickListener {

        private TextView cancelView;
        private View dividerView;
        private TextView confirmView,titleView;
        private EditText nameInput;

        private ModifyNameDialog.OnModifyNameListener listener;
        /**
         * Off by default because both buttons already dismiss in onClick. The flag only changes
         * behavior when no listener is set, where it decides whether a tap closes the dialog.
         */
        private boolean dismissOnClick = false;

        public ModifyNameDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message_payment_name);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);
            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);
            nameInput = (EditText) findViewById(R.id.dialog_message_payment_name);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            titleView.setText("修改昵称");
        }


        public ModifyNameDialog.ModifyNameDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public ModifyNameDialog.ModifyNameDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides the cancel button and its divider and gives confirm the
            // single-button background. Other text shows them and uses the right-button
            // background.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public ModifyNameDialog.ModifyNameDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public ModifyNameDialog.ModifyNameDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public ModifyNameDialog.ModifyNameDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public ModifyNameDialog.ModifyNameDialogBuilder setListener(ModifyNameDialog.OnModifyNameListener listener) {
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

            // The name is trimmed but not otherwise checked. For example, "  Tom " arrives as
            // "Tom", and a blank field arrives as "". The dialog is dismissed before the callback
            // runs.
            if (v == confirmView) {
                dismiss();
                listener.onConfirm(nameInput.getText().toString().trim());
            } else if (v == cancelView){
                dismiss();
                listener.onCancel(getDialog());
            }
        }
    }
}
