/*
 * Builds a centered rules dialog whose text view, sign_ok, scrolls when its content is long. It
 * holds an OnRuleConfirmListener and a dismissOnClick flag like the other builders. Its click
 * handler only dismisses, and no view is registered with it in the constructor.
 */
package com.minotor.app.widget;

import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

public class RuleDialog {
    public RuleDialog() {
    }

    public interface OnRuleConfirmListener {
        void onConfirm(String duration);
    }

    public static final class RuleBuilder extends BaseDialogFragment.DialogFragmentBuilder<RuleBuilder> implements View.OnClickListener {
        private OnRuleConfirmListener listener;
        private boolean dismissOnClick = true;
        TextView contentView2;

        public RuleBuilder(FragmentActivity activity) {
            super(activity);
            setContentLayout(R.layout.dialog_rule);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            // The scrolling movement method lets long rule text scroll inside this TextView.
            contentView2= (TextView) findView(R.id.sign_ok);
            contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        public RuleBuilder setListener(OnRuleConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public RuleBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // A click dismisses when the flag is set. The listener check that follows returns in
            // both cases without calling onConfirm.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
        }
    }
}
