/*
 * Builds a centered dialog that shows a title and a body text, set through chained setTitle and
 * setContent calls. onClick only dismisses, and only when autoDismiss is true, which is the
 * default.
 */
package com.minotor.app.widget;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

public class RulePrizeDialogs {

    public static final class RulePrizeDialog extends BaseDialogFragment.DialogFragmentBuilder<RulePrizeDialog> implements View.OnClickListener {
        TextView titleView;
        TextView contentView;

        private boolean autoDismiss = true;

        public RulePrizeDialog(FragmentActivity activity) {
            super(activity);

            setContentLayout(R.layout.dialog_rule_prize);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);

            // These are the only two views looked up; setTitle and setContent write into them
            // directly, replacing any text from the layout.
            titleView         =  findView(R.id.dialog_rule_prize_title);
            contentView       = findView(R.id.dialog_rule_prize_context);

        }

        public RulePrizeDialog setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public RulePrizeDialog setContent(String content) {
            contentView.setText(content);
            return this;
        }

        public RulePrizeDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        @Override
        public void onClick(View v) {

            if (autoDismiss)
                dismiss();

        }


    }

}
