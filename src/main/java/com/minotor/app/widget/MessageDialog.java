/*
 * Builds a centered message dialog with a title, a message, a confirm button and an optional
 * cancel button. Setters write straight into the inflated views. onClick turns taps on confirm and
 * cancel into onPositive and onNegative. create checks the title and message before handing off to
 * the base builder, so setMessage must be called first.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

/**
 *    Desc   ：构造者模式的消息对话框
 */
public final class MessageDialog {

    /**
     * Both callbacks receive the builder's dialog. Neither callback closes it, so with
     * dismissOnClick off the handler must dismiss the dialog itself.
     */
    public interface OnMessageDialogClickListener {

        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public static final class MessageDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<MessageDialogBuilder> implements View.OnClickListener {

        private TextView titleView;
        private TextView messageView;
        private TextView cancelView;
        private View dividerView;
        private TextView confirmView;

        private MessageDialog.OnMessageDialogClickListener listener;
        /**
         * On by default, so any button tap closes the dialog before the listener runs, even when
         * no listener is set.
         */
        private boolean dismissOnClick = true;

        public MessageDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);
            messageView = (TextView) findViewById(R.id.tv_dialog_message_message);
            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialog.MessageDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public MessageDialog.MessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides the cancel button and its divider and switches confirm to
            // the single-button background. Non-empty text shows both and uses the right-button
            // background. For example, setCancelText("") leaves one full-width confirm button.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public MessageDialog.MessageDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public MessageDialog.MessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public MessageDialog.MessageDialogBuilder setMessage(int id) {
            return setMessage(getContext().getText(id));
        }

        public MessageDialog.MessageDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public MessageDialog.MessageDialogBuilder setTitle(int id) {
            return setTitle(getString(id));
        }

        public MessageDialog.MessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public MessageDialog.MessageDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public MessageDialog.MessageDialogBuilder setListener(MessageDialog.OnMessageDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only confirm and cancel are given this click listener, so other views never reach this
         * handler.
         */
        @Override
        public void onClick(View v) {
            if (dismissOnClick) {
                dismiss();
            }

            if (listener == null) {
                return;
            }

            if (v == confirmView) {
                listener.onPositive(getDialog());
            } else if (v == cancelView) {
                listener.onNegative(getDialog());
            }
        }

        @Override
        public BaseDialog create() {
            // An empty title just hides the title view. An empty message is rejected with
            // IllegalArgumentException, so a non-empty setMessage is required before create. For
            // example, setTitle("") with setMessage("Saved") builds a dialog that shows only the
            // message.
            if("".equals(titleView.getText().toString())){
                titleView.setVisibility(View.GONE);
            }
            if("".equals(messageView.getText().toString())){
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }
    }
}
