/*
 * Builds a centered dialog holding an editable text field plus cancel and confirm buttons, and
 * passes the trimmed text to a DiscountListener on confirm. The constructor looks up each view
 * once and routes clicks from the cancel button, the confirm button and the title to onClick. The
 * text setters adjust the button row before the dialog is shown. A confirm or cancel click with a
 * listener set hides the soft keyboard and closes the dialog.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.util.DensityUtils;

public class DiscountDialog {

    public static final class DiscountBuilder extends BaseDialogFragment.DialogFragmentBuilder<DiscountBuilder> implements View.OnClickListener {

        private TextView titleView;
        private EditText contentEdit;
        private TextView cancelButton;
        private View divider;
        private TextView confirmButton;
        private Context context;
        private DiscountListener listener;
        private boolean cancelable = true;
        /**
         * Public and only read inside the builder, so onConfirm receives true unless a caller
         * assigns it directly.
         */
        public boolean agreed =true;
        public DiscountBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_discount);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);

            titleView = findView(R.id.tv_dialog_discount_top_youhui);
            contentEdit = findView(R.id.tv_dialog_discount_content_et);
            cancelButton = findView(R.id.tv_dialog_message_cancel);
            divider = findView(R.id.v_dialog_message_line);
            confirmButton = findView(R.id.tv_dialog_message_confirm);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            titleView.setOnClickListener(this);

        }

        public DiscountBuilder setCancelText(CharSequence text) {
            cancelButton.setText(text);
            // A null or empty text hides the cancel button and its divider and gives confirm the
            // single-button background. For example, setCancelText("") leaves only confirm
            // visible, while any non-empty text restores the two-button look.
            cancelButton.setVisibility((text == null || "".equals(text.toString())) ? View.GONE : View.VISIBLE);
            divider.setVisibility((text == null || "".equals(text.toString())) ? View.GONE : View.VISIBLE);
            confirmButton.setBackgroundResource((text == null || "".equals(text.toString())) ? R.drawable.dialog_message_one_button : R.drawable.dialog_message_right_button);
            return this;
        }

        public DiscountBuilder setConfirmText(CharSequence text) {
            confirmButton.setText(text);
            return this;
        }

        public DiscountBuilder setCancelTextRes(int resid) {
            // getText keeps any styling from the string resource, and setCancelText runs its empty
            // check on that text's toString.
            return setCancelText(getContext().getText(resid));
        }

        public DiscountBuilder setConfirmTextRes(int resid) {
            return setConfirmText(getContext().getText(resid));
        }

        @Override
        public void onClick(View v) {
            if (cancelable) {
                dismiss();
            }
            // Without a listener, a click only has the auto-dismiss effect. A title click matches
            // neither branch below, so it never reaches a listener method.
            if(listener == null) {
                return;
            }

            if (v == confirmButton) {
                // The text is trimmed, so "  12 " arrives as "12". The keyboard is hidden using
                // the stored context cast to Activity, which holds because the constructor only
                // accepts a FragmentActivity.
                listener.onConfirm(contentEdit.getText().toString().trim(),agreed);
                DensityUtils.hideSoftInput((Activity) context);
                dismiss();
            } else if (v == cancelButton) {
                listener.onCancel(getDialog());
                DensityUtils.hideSoftInput((Activity) context);
                dismiss();
            }
        }

        public DiscountBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DiscountBuilder setListener(DiscountListener listener) {
            this.listener = listener;
            return this;
        }

        public boolean isAgreed() {
            return agreed;
        }
    }

    public interface DiscountListener {
        void onConfirm(String data,boolean isEnable);
        void onCancel(Dialog dialog);
    }
}
