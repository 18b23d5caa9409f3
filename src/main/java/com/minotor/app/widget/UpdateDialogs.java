/*
 * Builds a centered, non-cancelable app-update dialog with a version line, scrollable release
 * notes, an update button, a close icon and a NumberProgressBar for download progress. The caller
 * switches between the button and the bar with showUpdateButton and showProgress, and pushes
 * download percentages through setProgress. Clicks are dispatched by view id to an UpdateListener:
 * update only notifies, while close dismisses and then notifies.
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
import com.vector.update_app.view.NumberProgressBar;

public class UpdateDialogs {
    public interface UpdateListener {
        void onUpdate();

        void onCancel();
    }

    public static final class UpdateDialog extends BaseDialogFragment.DialogFragmentBuilder<UpdateDialog> implements View.OnClickListener {
        private UpdateListener listener;
        private boolean autoDismiss = true;
        private NumberProgressBar progressBar;
        private TextView updateButton,versionText,explainText;
        private ImageView closeButton;
        private String downloadUrl;
        private Context context;
        public UpdateDialog(FragmentActivity activity) {
            super(activity);
            setContentLayout(R.layout.dialog_update);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            context = activity;
            versionText = findView(R.id.update_verson);
            explainText = findView(R.id.update_explain);
            updateButton= findView(R.id.update_bt);
            closeButton = findView(R.id.update_close);
            progressBar = findView(R.id.npb);
            updateButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            // Lets long release notes scroll inside their text view.
            explainText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Progress is treated as a percentage out of 100, with the progress text and the
            // reached part of the bar drawn in the primary color.
            progressBar.setMax(100);
            progressBar.setProgressTextColor(context.getResources().getColor(R.color.colorPrimary));
            progressBar.setReachedBarColor(context.getResources().getColor(R.color.colorPrimary));
        }

        public UpdateDialog setExplain(CharSequence explain){
            explainText.setText(explain);
            return this;
        }

        public UpdateDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }
        /**
         * Passing true hides the close icon. That leaves this non-cancelable dialog with no
         * control of its own that dismisses it. Passing false shows the icon.
         */
        public UpdateDialog setCloseHidden(boolean cancelable) {
            if (cancelable){
                closeButton.setVisibility(View.GONE);
            }else {
                closeButton.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * A positive value shows the bar at that value; for example, 42 shows 42 of 100. Zero or a
         * negative value hides the bar. Values above 100 are passed to the bar unchanged.
         */
        public UpdateDialog setProgress(int progress){
            if (progress>0){
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                progressBar.setMax(100);
            }else {
                progressBar.setVisibility(View.GONE);
            }
            return this;
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            switch (v.getId()){
                case R.id.update_bt:
                    listener.onUpdate();
                    break;
                case R.id.update_close:
                    dismiss();
                    listener.onCancel();
                    break;
            }
        }

        /**
         * showUpdateButton and showProgress mirror each other: each makes one of the two controls
         * visible and hides the other.
         */
        public UpdateDialog showUpdateButton(){
            updateButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return this;
        }
        public UpdateDialog showProgress(){
            updateButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            return this;
        }

        public UpdateDialog setDownloadUrl(String url){
            downloadUrl = url;
            return this;
        }

        /**
         * Wraps the given version in fixed text, split over two lines by the newline.
         */
        public UpdateDialog setVersion(CharSequence version){
            versionText.setText("星桥学堂APP\n全新版本"+version+"正式上线");
            return this;
        }

        public UpdateDialog setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
