/*
 * Builds a centered dialog that shows reward text and closes from an icon. Long text scrolls
 * inside its TextView. setRewordText puts the caller's string into that view, and tapping the
 * close icon optionally dismisses, then notifies OnRewardCloseListener.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

/**
 * 查看奖励 对话框
 */
public class RewardDialog {
    public RewardDialog() {
    }

    public interface OnRewardCloseListener {
        void onClose();
    }

    public static final class RewardBuilder extends BaseDialogFragment.DialogFragmentBuilder<RewardBuilder> implements View.OnClickListener {
        private OnRewardCloseListener listener;
        private boolean dismissOnClick = true;

        ImageView closeView;
        TextView rewardText;
        private Context context;

        public RewardBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_see_reaward);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            rewardText = (TextView) findView(R.id.dialog_reward);
            closeView = (ImageView) findView(R.id.rawer_close);
            closeView.setOnClickListener(this);
            // The scrolling movement method lets text longer than the view's height be scrolled
            // inside it rather than cut off.
            rewardText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        /**
         * The text is written straight into the TextView found in the constructor, so this can be
         * called before or after show.
         */
        public RewardBuilder setRewordText(String rewardText) {
            this.rewardText.setText(rewardText);
            return this;
        }

        public RewardBuilder setListener(OnRewardCloseListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal runs even when no listener is set; the listener only adds a notification
            // on close.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) return;
            if (view == closeView) {
                listener.onClose();
            }

        }
    }
}
