/*
 * Shows web content passed in through the intent: a remote page from "webview_url", an HTML string
 * from "webviewContent", or both. initContentViews sets up the WebView settings and clients, then
 * loads the URL if it is http or https, and then the HTML. When both extras are present, the HTML
 * load is issued second and replaces the page. The back key steps back through web history before
 * closing the screen, and pause, resume and destroy are forwarded to WebViewUtils.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.SpareContract;
import com.minotor.app.presenter.ModulePresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.WebViewUtils;
import com.minotor.app.widget.MyWebView;

public class WebViewActivity extends BaseMvpActivity<SpareContract.View2, ModulePresenter> implements SpareContract.View2 {
    MyWebView webView;
    ProgressBar webProgress;
    private String webContent, webUrl;

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initContentViews() {
        setStatusBar(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        webView = (MyWebView) findViewById(R.id.webview_banner);
        webProgress = (ProgressBar) findViewById(R.id.pb_web_progress);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // File access is turned off here, while JavaScript is turned on.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setWebChromeClient(new WebViewChromeClient());

        Intent intent = getIntent();
        if (intent != null) {
            webUrl = intent.getStringExtra("webview_url");
            if (StringUtils.isNotEmpty(webUrl) && isWebScheme(webUrl)) {
                webView.loadUrl(webUrl);
            }
            webContent = intent.getStringExtra("webviewContent");
            // This load is issued after the URL load, so when both extras are set, the HTML is
            // what the screen ends up showing.
            if (StringUtils.isNotEmpty(webContent)) {
                loadHtml(webContent);
            }
        }
    }

    public void loadHtml(String html) {
        // Uses a null base URL, so relative links and image paths in the HTML have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private static boolean isWebScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        // Uri.getScheme returns null for a string without a scheme, and equalsIgnoreCase(null) is
        // false, so such input returns false.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    //加载样式
    public void loadStyledHtml(String html) {

        // Wraps an HTML fragment in a page that sets text to 15px and scales images down to the
        // screen width while keeping their aspect ratio.
        String head = "<html><head><style>" + "* {font-size:15px}"
                + "{color:#212121;}" + "img{max-width: 100%; width:auto; height: auto;}"
                + "</style></head><body>";
        String content = head + html + "</body></html>";
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }


    private class WebViewClientImpl extends WebViewClient {
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same routing as in the detail screen: http and https links stay in this web view,
            // other schemes are dropped, and the method always returns true.
            String scheme = Uri.parse(url).getScheme();
            Uri.parse(url).getHost();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                webView.loadUrl(url);
            }
            return true;
        }

        /**
         * 报错信息回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        /**
         * 页面加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            webProgress.setVisibility(View.GONE);
        }

        /**
         * 页面开始加载
         */

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load whenever an SSL error is reported.
            handler.cancel();
        }
    }

    private class WebViewChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                setTitleText(title);
            }
        }

    }

    @Override
    public void onDestroy() {
        // The web view is torn down through WebViewUtils before the base class finishes destroying
        // the activity.
        WebViewUtils.destroy(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history first. Only when there is nothing to go back to does
        // the key reach the activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pausing and resuming the web view follows the activity's lifecycle through WebViewUtils.
        WebViewUtils.pause(webView);
        super.onPause();
    }

    @Override
    public void onResume() {
        WebViewUtils.resume(webView);
        super.onResume();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    protected void initListener() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {

    }


}
