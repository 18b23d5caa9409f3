/*
 * Builds a bottom, full-width input dialog for posting a comment. It works the same way as
 * CommentDialog but inflates dialog_comment_name, and it reuses the same view ids for the field
 * and the send button. Construction wires send and, after 100 ms, focuses the field and opens the
 * keyboard. Send hides the keyboard and passes the trimmed text to OnCommentNameSubmitListener.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.util.DensityUtils;

/**
 * 发布评论 输入框
 */
public class CommentNameDialog {
    public interface OnCommentNameSubmitListener {
        void onSubmit(String content);
    }

    public static final class CommentNameBuilder extends BaseDialogFragment.DialogFragmentBuilder<CommentNameBuilder> implements View.OnClickListener {
        private OnCommentNameSubmitListener listener;
        private boolean dismissOnClick = true;

        private EditText inputEdit;
        private TextView submitView;
        private Context context;
        /**
         * It is posted from the constructor. It can also be posted again later to return focus and
         * the keyboard to the field.
         */
        public Runnable focusRunnable=new Runnable() {
            @Override
            public void run() {
                inputEdit.requestFocus();
                inputEdit.setFocusable(true);
                DensityUtils.showKeyboard((Activity) context);
            }
        };
        public CommentNameBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_comment_name);
            setAnimRes(R.style.DialogIOSAnim);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            // These ids must exist in dialog_comment_name, or the casts fail or the fields end up
            // null.
            inputEdit = (EditText) findView(R.id.tv_dialog_discount_content_et);
            submitView = (TextView) findView(R.id.bottom_layout_fasong);
            submitView.setOnClickListener(this);
            // The 100 ms delay gives the dialog's window time to exist before the field takes
            // focus and the keyboard is shown.
            inputEdit.postDelayed(focusRunnable,100L);
        }

        /**
         * 为 true 时输入框只接受数字（可带小数点）
         */
        public CommentNameBuilder setMultiLine(boolean isMultiline) {
            if (isMultiline) {
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            return this;
        }

        public CommentNameBuilder setListener(OnCommentNameSubmitListener listener) {
            this.listener = listener;
            return this;
        }

        public CommentNameBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // With dismissOnClick at its default of true, the dialog is dismissed first; dismiss()
            // is then called again after a successful submit.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            
            if (view == submitView) {
                DensityUtils.hideKeyboard(getActivity());
                // Trimming means leading and trailing spaces never reach the listener, and
                // all-space input arrives as an empty string.
                listener.onSubmit(inputEdit.getText().toString().trim());
                dismiss();
            }

        }
    }
}
