/*
 * Builds a centered confirmation dialog with a single confirm view. The builder inflates the
 * layout, wires the confirm view to its own click handler, and passes a confirm click to the
 * registered ConsumptionListener. setAutoDismiss and setListener return the builder, so calls can
 * be chained before the dialog is shown.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

/**
 * 消耗确认弹窗
 */

public class ConsumptionDialog {
    public static final class ConsumptionBuilder extends BaseDialogFragment.DialogFragmentBuilder<ConsumptionBuilder> implements View.OnClickListener {
        private TextView confirmView;
        private Context context;
        private ConsumptionListener listener;
        /**
         * Defaults to true, so a click closes the dialog unless setAutoDismiss(false) was called.
         */
        private boolean cancelable = true;
        public ConsumptionBuilder(FragmentActivity context ) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_consumption);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            confirmView = findView(R.id.tv_dialog_message_confirm);
            confirmView.setOnClickListener(this);
        }

        public ConsumptionBuilder setAutoDismiss(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissal happens before the listener check, so with auto-dismiss on the dialog
            // closes even when no listener is set.
            if (cancelable) {
                dismiss();
            }
            if (listener == null) {
                return;
            }
            if (v == confirmView) {
                listener.onConfirm();
            }
        }

        public ConsumptionBuilder setListener(ConsumptionListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface ConsumptionListener {
        void onConfirm();
        void onCancel();
    }
}
