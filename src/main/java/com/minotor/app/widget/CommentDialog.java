/*
 * Builds a full-width comment input dialog anchored to the bottom of the screen. The constructor
 * inflates the layout, wires the send button and, after a 100 ms delay, focuses the input and
 * shows the keyboard. Tapping send optionally dismisses, then hides the keyboard and hands the
 * trimmed text to OnCommentSubmitListener.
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
 * 评论输入框
 */
public class CommentDialog {
    public interface OnCommentSubmitListener {
        void onSubmit(String content);
    }

    public static final class CommentBuilder extends BaseDialogFragment.DialogFragmentBuilder<CommentBuilder> implements View.OnClickListener {
        private OnCommentSubmitListener listener;
        private boolean dismissOnClick = true;

        private EditText inputEdit;
        private TextView submitView;
        private Context context;
        /**
         * It is kept as a field so the constructor can post it. The cast to Activity holds because
         * the constructor requires a FragmentActivity.
         */
        public Runnable focusRunnable=new Runnable() {
            @Override
            public void run() {
                inputEdit.requestFocus();
                inputEdit.setFocusable(true);
                DensityUtils.showKeyboard((Activity) context);
            }
        };
        public CommentBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_comment);
            setAnimRes(R.style.DialogIOSAnim);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            inputEdit = (EditText) findView(R.id.tv_dialog_discount_content_et);
            submitView = (TextView) findView(R.id.bottom_layout_fasong);
            submitView.setOnClickListener(this);
            // The delay lets the dialog's view attach before focus is requested; focusing at once
            // in the constructor would happen before the dialog is shown.
            inputEdit.postDelayed(focusRunnable,100L);
        }

        /**
         * 为 true 时输入框只接受数字（可带小数点）
         */
        public CommentBuilder setMultiLine(boolean isMultiline) {
            if (isMultiline) {
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            return this;
        }

        public CommentBuilder setListener(OnCommentSubmitListener listener) {
            this.listener = listener;
            return this;
        }

        public CommentBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The dialog closes before the listener is checked, so with no listener a tap still
            // dismisses it and nothing is submitted.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            
            if (view == submitView) {
                DensityUtils.hideKeyboard(getActivity());
                // The text is trimmed, so input made only of spaces reaches the listener as an
                // empty string.
                listener.onSubmit(inputEdit.getText().toString().trim());
                dismiss();
            }

        }
    }
}
