/*
 * Builds a centered dialog for choosing a teaching time range: start and end time texts, plus
 * cancel and confirm buttons. The dialog does not pick times itself. Tapping a start or end row
 * calls the TeacherTimeListener, so the caller can show a picker and write the result back with
 * setStartTime or setEndTime. onClick dispatches on view id, closing the dialog for cancel and
 * confirm and leaving it open for the time rows.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotor.app.R;

public class TeacherTimeScreeningDialogs {
    public interface TeacherTimeListener {
        void onCancel(Dialog dialog);
        void onConfirm(Dialog dialog);
        void onStartTimeClick();
        void onEndTimeClick();
    }

    public static final class TeacherTimeScreeningDialog extends BaseDialogFragment.DialogFragmentBuilder<TeacherTimeScreeningDialog> implements View.OnClickListener {
        private TeacherTimeListener listener;

        /**
         * False by default, so tapping a time row keeps the dialog up for the picker result. If
         * set true, every click, including the time rows, dismisses first.
         */
        private boolean autoDismiss = false;

        /**
         * The rows are the click targets; the text views inside them hold the times shown.
         */
        private RelativeLayout startTimeLayout,endTimeLayout;
        private TextView cancelView,confirmView,startTimeView,endTimeView;

        public TeacherTimeScreeningDialog(FragmentActivity activity) {
            super(activity);

            setContentLayout(R.layout.dialog_teacher_time_period_screening);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);

            cancelView = findView(R.id.tv_dialog_message_cancel);
            confirmView = findView(R.id.tv_dialog_message_confirm);
            // The row ids are the same ids that onClick switches on, so they have to stay in step
            // with the switch cases.
            startTimeLayout = findView(R.id.tv_dialog_start_teacher_time);
            endTimeLayout = findView(R.id.tv_dialog_end_teacher_time);

            startTimeView = findView(R.id.tv_dialog_start_teacher_time_tv);
            endTimeView = findView(R.id.tv_dialog_end_teacher_time_tv);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            startTimeLayout.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            endTimeLayout.setOnClickListener(this);
        }

        /**
         * The caller uses this after its picker returns, to display the chosen end time;
         * setStartTime does the same for the start.
         */
        public TeacherTimeScreeningDialog setEndTime(CharSequence endTime) {
            endTimeView.setText(endTime);
            return this;
        }

        public TeacherTimeScreeningDialog setCancelText(CharSequence cancelText) {
            cancelView.setText(cancelText);
            return this;
        }

        public TeacherTimeScreeningDialog setStartTime(CharSequence startTime) {
            startTimeView.setText(startTime);
            return this;
        }

        public TeacherTimeScreeningDialog setCancelTextRes(@StringRes int cancelTextRes) {
            return setCancelText(getContext().getText(cancelTextRes));
        }

        @Override
        public void onClick(View v) {

            if (autoDismiss)
                dismiss();

            if (this.listener == null)
                return;

            switch (v.getId()) {
                case R.id.tv_dialog_message_confirm:
                    dismiss();
                    listener.onConfirm(getDialog());
                    break;
                case R.id.tv_dialog_message_cancel:
                    dismiss();
                    listener.onCancel(getDialog());
                    break;
                case R.id.tv_dialog_start_teacher_time:
                    listener.onStartTimeClick();
                    break;
                case R.id.tv_dialog_end_teacher_time:
                    listener.onEndTimeClick();
                    break;
            }
        }

        public TeacherTimeScreeningDialog setListener(TeacherTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public TeacherTimeScreeningDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }
    }
}
