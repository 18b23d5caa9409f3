/*
 * Builds a centered dialog that shows a web page in an embedded WebView, with a progress bar, a
 * dismiss control and a share control. The constructor inflates the layout, looks up the views and
 * configures the WebView. PageLoadClient keeps navigation inside the view and shows or hides the
 * progress bar, while ProgressChromeClient feeds the load percentage into it. Callers chain
 * setListener, setAutoDismiss and loadUrl, and onClick turns taps on the two controls into
 * dismissal and HomeTeacherListener callbacks.
 */
package com.minotor.app.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minotor.app.R;

public class HomeTeacherDialogs {
    /**
     * Callbacks for the two controls; onShare receives whatever URL the WebView reports as current
     * when share is tapped.
     */
    public interface HomeTeacherListener {
        void onDismiss(Dialog dialog);

        void onShare(String url);
    }

    public static final class HomeTeacherDialog extends BaseDialogFragment.DialogFragmentBuilder<HomeTeacherDialog> implements View.OnClickListener {
        private HomeTeacherListener listener;
        /**
         * When true, every registered click dismisses before the listener logic runs. It is false
         * by default, so onClick decides dismissal for each control separately.
         */
        private boolean autoDismiss = false;
        MyWebView webView;
        ProgressBar progressBar;
        private TextView dismissView;
        private ImageView shareView;
        public HomeTeacherDialog(FragmentActivity activity) {
            super(activity);

            setContentLayout(R.layout.dialog_home_teacher);
            setAnimRes(R.style.DialogIOSAnim);
            setGravity(Gravity.CENTER);
            dismissView = findView(R.id.dialog_home_teatch_dissme);
            dismissView.setOnClickListener(this);
            webView = findView(R.id.webview_banner);
            progressBar = findView(R.id.pb_web_progress);
            shareView = findView(R.id.image_teacher_fenxiang);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setJavaScriptEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setSavePassword(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // Mixed-content mode only exists from API 21; NEVER_ALLOW stops an https page from
            // loading http subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // The image flag is set explicitly in both branches, so the result does not depend on
            // the WebView's own default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setLoadsImagesAutomatically(true);
            } else {
                settings.setLoadsImagesAutomatically(false);
            }
            // Both clients are installed in the constructor, before any loadUrl call, so the very
            // first load already drives the progress bar.
            webView.setWebViewClient(new PageLoadClient());
            webView.setWebChromeClient(new ProgressChromeClient());
            shareView.setOnClickListener(this);
        }
        private class PageLoadClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null) {
                    scheme = scheme.toLowerCase();
                }
                // only http(s) links are opened inside the dialog, others are swallowed
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        }
        /**
         * Passes load progress, 0 to 100, straight to the progress bar; page titles are ignored.
         */
        private class ProgressChromeClient extends WebChromeClient {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        }

        public HomeTeacherDialog setTitle(String title) {
            return this;
        }

        public HomeTeacherDialog setContent(String content) {
            return this;
        }

        public HomeTeacherDialog setListener(HomeTeacherListener listener) {
            this.listener = listener;
            return this;
        }

        public HomeTeacherDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }
        /**
         * Works only after construction, because the WebView is looked up there; onPageStarted
         * then makes the progress bar visible.
         */
        public HomeTeacherDialog loadUrl(String url){
            webView.loadUrl(url);
            return this;
        }

        @Override
        public void onClick(View v) {
            if (autoDismiss)
                dismiss();
            if (this.listener == null) {
                if (v == dismissView)
                    dismiss();
                return;
            }
            if (v==dismissView){
                listener.onDismiss(getDialog());
                dismiss();
            }
            if (v==shareView){
                dismiss();
                listener.onShare(webView.getUrl());

            }
        }
    }
}
