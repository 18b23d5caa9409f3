/*
 * Builds a non-cancelable, centered message dialog from the papers layout, with a title, a
 * message, a confirm button and an optional cancel button. Setters fill the views directly.
 * onClick closes the dialog first when dismissOnClick is on and then reports the tapped button
 * through OnPapersDialogClickListener. create validates the texts before the base builder builds
 * the dialog.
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
public final class PapersMessageDialog {

    /**
     * Neither callback closes the dialog. It closes only through dismissOnClick or through the
     * handler dismissing the dialog it receives.
     */
    public interface OnPapersDialogClickListener{

        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    public static final class PapersMessageDialogBuilder
            extends BaseDialogFragment.DialogFragmentBuilder<PapersMessageDialogBuilder> implements View.OnClickListener {

        private TextView titleView;
        private TextView messageView;
        private TextView cancelView;
        private View dividerView;
        private TextView confirmView;

        private OnPapersDialogClickListener listener;
        /**
         * True by default, so a tap closes the dialog even when no listener is set.
         */
        private boolean dismissOnClick = true;

        public PapersMessageDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.papers_dialog_message);

            setAnimStyle(R.style.DialogIOSAnim);

            setGravity(Gravity.CENTER);

            setCancelable(false);

            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);
            messageView = (TextView) findViewById(R.id.tv_dialog_message_message);
            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public PapersMessageDialogBuilder setCancelText(int id) {
            return setCancelText(getContext().getText(id));
        }

        public PapersMessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // A null or empty text hides cancel and the divider and switches confirm to the
            // single-button background. Non-empty text restores both and uses the right-button
            // background. For example, setCancelText("") gives a one-button dialog.
            cancelView.setVisibility(text == null || "".equals(text.toString())?View.GONE:View.VISIBLE);
            dividerView.setVisibility(text == null ||"".equals(text.toString())?View.GONE:View.VISIBLE);
            confirmView.setBackgroundResource(text==null || "".equals(text.toString())?
                    R.drawable.dialog_message_one_button:R.drawable.dialog_message_right_button);
            return this;
        }

        public PapersMessageDialogBuilder setConfirmText(int id) {
            return setConfirmText(getContext().getText(id));
        }

        public PapersMessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public PapersMessageDialogBuilder setMessage(int id) {
            return setMessage(getContext().getText(id));
        }

        public PapersMessageDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public PapersMessageDialogBuilder setTitle(int id) {
            return setTitle(getString(id));
        }

        public PapersMessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public PapersMessageDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public PapersMessageDialogBuilder setListener(OnPapersDialogClickListener listener) {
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

            // Only confirm and cancel carry this click listener, so no other view can reach this
            // branch.
            if (v == confirmView) {
                listener.onPositive(getDialog());
            } else if (v == cancelView) {
                listener.onNegative(getDialog());
            }
        }

        @Override
        public BaseDialog create() {
            // An empty title hides the title view. An empty message throws
            // IllegalArgumentException, so setMessage with non-empty text must come before create.
            // For example, a title of "" with a message of "Done" shows only the message.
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
