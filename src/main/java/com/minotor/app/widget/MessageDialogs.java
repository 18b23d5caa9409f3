/*
 * Builds a centered message dialog with a title, a message body and either one button or two. Text
 * setters take a CharSequence or a string resource id, and setCancelText also switches between the
 * one-button and two-button look. create checks the texts before delegating to the base builder,
 * so content must be set before create is called. Button clicks go through onClick, which
 * dismisses by default and then reports the pressed button, with the dialog, to a
 * MessageDialogListener.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

public final class MessageDialogs {


    public interface MessageDialogListener {

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class MessageDialog extends BaseDialogFragment.DialogFragmentBuilder<MessageDialog> implements View.OnClickListener {

        private  TextView    titleView;
        private  TextView    messageView;
        private  TextView    confirmView;
        private  TextView    cancelView;
        private View     dividerLine;             //cancel和confirm之间的一条分割线

        /**
         * Default true: each button press closes the dialog before the listener is consulted.
         */
        private boolean autoDismiss = true;

        private MessageDialogListener listener;

        public MessageDialog(FragmentActivity activity) {

            super(activity);

            setContentLayout(R.layout.dialog_message);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);

            titleView   = findView(R.id.tv_dialog_message_title);
            messageView = findView(R.id.tv_dialog_message_message);
            cancelView  = findView(R.id.tv_dialog_message_cancel);
            dividerLine = findView(R.id.v_dialog_message_line);
            confirmView = findView(R.id.tv_dialog_message_confirm);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialog setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public MessageDialog setContent(CharSequence content) {
            messageView.setText(content);
            return this;
        }

        public MessageDialog setConfirmText(CharSequence confirmText) {
            confirmView.setText(confirmText);
            return this;
        }

        /**
         * A null or empty label hides the cancel button and the divider and gives confirm the
         * single-button background. Any other label shows both, and confirm gets the right-side
         * background. For example, setCancelText("") leaves only the confirm button.
         */
        public MessageDialog setCancelText(CharSequence cancelText) {
            cancelView.setText(cancelText);
            cancelView.setVisibility(cancelText == null || "".equals(cancelText.toString())? View.GONE:View.VISIBLE);
            dividerLine.setVisibility(cancelText == null || "".equals(cancelText.toString())? View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(cancelText == null || "".equals(cancelText.toString())? R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        /**
         * Each Res setter resolves its id and delegates to the matching CharSequence setter, so
         * the same display rules apply.
         */
        public MessageDialog setTitleRes(@StringRes int titleRes) {
            return setTitle(getString(titleRes));
        }

        public MessageDialog setMessageRes(@StringRes int messageRes) {
            return setContent(getContext().getText(messageRes));
        }

        public MessageDialog setConfirmTextRes(@StringRes int confirmTextRes) {
            return setConfirmText(getContext().getText(confirmTextRes));
        }

        /**
         * Delegates to setCancelText, so an empty string resource also hides the cancel button and
         * divider.
         */
        public MessageDialog setCancelTextRes(@StringRes int cancelTextRes) {
            return setCancelText(getContext().getText(cancelTextRes));
        }

        public MessageDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public BaseDialog create() {

            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }

            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.create();
        }

        @Override
        protected void dismiss() {

            super.dismiss();
        }

        public MessageDialog setListener(MessageDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss)
                dismiss();
            if (this.listener == null)
                return;
            if (v == confirmView) {
                listener.onConfirm(getDialog());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }
}
