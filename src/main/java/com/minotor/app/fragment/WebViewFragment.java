/*
 * Hosts a single web view with a progress bar and loads the URL stored in its arguments, or
 * baseUrl if there is none. It can also display HTML strings directly through loadData or
 * loadHtml. WebPageClient keeps http and https navigation inside this view, drops other schemes
 * and aborts pages with certificate errors. ProgressChromeClient and WebPageClient together drive
 * the progress bar. Pause, resume and destroy are passed to WebViewUtils so the web view follows
 * the fragment's lifecycle.
 */
package com.minotor.app.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.minotor.app.R;
import com.minotor.app.base.BaseFragment;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.WebViewUtils;
import com.minotor.app.widget.MyWebView;

public class WebViewFragment extends BaseFragment {
    MyWebView webView;
    public static String baseUrl = "http://www.school-site.example/";


    /**
     * The URL is put into the Bundle after setArguments, which still works because the fragment
     * keeps that same Bundle object. A null or empty url leaves the key absent, so initData falls
     * back to baseUrl.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        if (StringUtils.isNotEmpty(url)) {
            args.putString("url", url);
        }
        return fragment;
    }


    ProgressBar progressBar;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void bindView(View v) {
        webView = (MyWebView) v.findViewById(R.id.webview_banner);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_web_progress);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        final WebSettings webSettings = webView.getSettings();


        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);
        // From API 21 on, an https page may not load http resources; older versions keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // On versions before KitKat, images start disabled and onPageFinished turns them back on,
        // so the page text appears before its images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

    }


    public void loadData(String data) {

        // A null base URL means relative links inside the HTML string have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public void loadHtml(String data) {
        // The wrapper caps every img at 100% of the view width while keeping its aspect ratio, and
        // sets a 15px font size, so bare HTML fragments fit a phone screen.
        String initHtml = "<html><head><style>* {font-size:15px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head><body>";
        String content = initHtml + data + "</body></html>";
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onDestroy() {
        // The web view is torn down before super.onDestroy.
        WebViewUtils.destroyWebView(webView);

        super.onDestroy();
    }

    /**
     * The body is empty and super is not called, so the base Fragment's handling of the visibility
     * hint does not run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onPause() {
        WebViewUtils.pauseWebView(webView);

        super.onPause();
    }

    @Override
    public void onResume() {

        WebViewUtils.resumeWebView(webView);
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        Bundle args = getArguments();
        // getString with a default returns baseUrl when newInstance stored no "url" key.
        webView.loadUrl(args != null ? args.getString("url", baseUrl) : baseUrl);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    private class WebPageClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // This restores image loading on devices where bindView turned it off; on newer
            // versions the setting is already true.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling means any page with an invalid certificate stops loading, and no prompt
            // is shown.
            handler.cancel(); // 证书无效时拒绝加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {

                // This uses the outer webView field rather than the view parameter.
                webView.loadUrl(url);
            }
            // Returning true always means the WebView never navigates on its own; only the
            // explicit loadUrl above moves the page.
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and fills the bar while the page loads.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

    }

}
