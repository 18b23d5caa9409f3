/*
 * Builds a centered two-button dialog from the dialog_audition layout and reports the user's
 * choice to OnConfirmListener. Both buttons share one click handler. That handler closes the
 * dialog first when dismissOnClick is true, then calls onCancel or onConfirm depending on which
 * view was tapped. With no listener set, a tap only closes the dialog.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minotor.app.R;

public class ConfirmDialog {
    public ConfirmDialog() {
    }

    public interface OnConfirmListener {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * Button references are taken in the constructor, so onClick can compare the tapped view to
     * them by identity.
     */
    public static final class ConfirmBuilder extends BaseDialogFragment.DialogFragmentBuilder<ConfirmBuilder> implements View.OnClickListener {
        private OnConfirmListener listener;
        private boolean dismissOnClick = true;

        TextView cancelView;
        TextView confirmView;
        private Context context;
        public ConfirmBuilder(FragmentActivity context) {
            super(context);
            this.context = context;
            setContentLayout(R.layout.dialog_audition);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            cancelView = (TextView) findView(R.id.tv_dialog_message_cancel);
            confirmView = (TextView) findView(R.id.tv_dialog_message_confirm);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public ConfirmBuilder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfirmBuilder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Closing happens before the callback, so the listener runs after the dialog has been
            // asked to dismiss.
            if (dismissOnClick) {
                dismiss();
            }
            // Any other view that routes its clicks here calls neither callback.
            if (listener == null) return;
            if (view == cancelView) {
                listener.onCancel();
            } else if (view == confirmView) {
                listener.onConfirm();
            }

        }


    }
}
