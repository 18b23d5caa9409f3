/*
 * Shows a resume dialog with a time label and a start button, and passes false to the base cancel
 * setting. Clicking start dismisses the dialog and then calls StopContinueListener.onStart.
 * setTime fills the label and returns the builder for chaining.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;

/**
 * 暂停后继续弹窗
 */

public class StopContinueDialog {
    public static final class StopContinueBuilder extends BaseDialogFragment.DialogFragmentBuilder<StopContinueBuilder> implements View.OnClickListener {
        private TextView timeView ;
        private ImageView startButton;
        private StopContinueListener listener;
        private Context context;
        /**
         * No setter changes this field, so the start click always dismisses the dialog.
         */
        private boolean cancelable = true;

        public StopContinueBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_stop_continue);
            // No gravity is set here, unlike the other dialogs, so placement is left to the base
            // builder's default.
            setAnimRes(R.style.DialogIOSAnim);
            setCancelable(false);
            startButton = findView(R.id.start_dianji);
            timeView = findView(R.id.stop_time);
            startButton.setOnClickListener(this);
        }

        public StopContinueBuilder setListener(StopContinueListener listener) {
            this.listener = listener;
            return this;
        }


        @Override
        public void onClick(View v) {
            if (cancelable) {
                dismiss();
            }
            if(listener == null) {
                return;
            }
            // Compares ids rather than view references. Only startButton is registered with this
            // listener, so the check passes for its clicks.
            if (v.getId() ==startButton.getId() ) {
                // Always passes "", so the argument carries no data from this dialog.
                listener.onStart("");
            }
        }

        public StopContinueBuilder setTime(String  charSequence) {
            timeView.setText(charSequence);
            return this;
        }
    }

    public interface StopContinueListener {
        void onStart(String str);
    }
}
