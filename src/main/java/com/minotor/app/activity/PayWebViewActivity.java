/*
 * Hosts a web view that loads either a URL or a raw HTML string from the launching intent; the
 * order screen uses the HTML form to start a JD payment. A progress bar follows page loading, and
 * every navigation passes through shouldOverrideUrlLoading. There, a link whose host contains the
 * app's own site name posts a sticky SwitchHolder event, opens MyOrderActivity and finishes the
 * screen. Pause, resume and destroy are forwarded to WebViewUtils.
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
import com.minotor.app.event.SwitchHolder;
import com.minotor.app.presenter.ModulePresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.WebViewUtils;
import com.minotor.app.widget.MyWebView;

import org.greenrobot.eventbus.EventBus;

public class PayWebViewActivity extends BaseMvpActivity<SpareContract.View2, ModulePresenter> implements SpareContract.View2 {

    MyWebView webView;

    ProgressBar progressBar;

    /**
     * Taken from the "webview_url" extra.
     */
    private String url;

    /**
     * Taken from the "webviewContent" extra, which OrderReimbursementActivity fills with the
     * auto-submitting payment page.
     */
    private String htmlContent;

    public void loadHtmlContent(String info) {
        // Uses a null base URL, so relative links in the HTML have no origin to resolve against.
        webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
    }

    /**
     * Wraps an HTML fragment in a page whose style sets 15px dark text and limits images to the
     * screen width.
     */
    public void loadStyledHtml(String rawHtml) {
        //设置图片适应屏幕大小
        String realHtml = "<html>" +
                "<head>" +
                "<style>" +
                "* {" +
                "font-size:15px" +  //设置内容文字大小
                ";" +
                "color:#212121;" +//设置字体颜色
                "}" +
                "img{" +
                "max-width: 100%; width:auto; height: auto;" + //设置图片大小
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                rawHtml +
                "</body>" +
                "</html>";
        webView.loadDataWithBaseURL(null, realHtml, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        WebViewUtils.destroy(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the web view's history, and closes the screen only
        // when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        WebViewUtils.pause(webView);
        super.onPause();
    }

    @Override
    public void onResume() {
        WebViewUtils.resume(webView);
        super.onResume();
    }


    @Override
    protected void initContentViews() {
        setStatusBar(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        webView = findViewById(R.id.webview_banner);
        progressBar = findViewById(R.id.pb_web_progress);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            // Keeps HTTPS pages from loading HTTP subresources on API 21 and up.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Images load automatically only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("webview_url");
            if (StringUtils.isNotEmpty(url)) {
                webView.loadUrl(url);
            }
            htmlContent = intent.getStringExtra("webviewContent");
            if (StringUtils.isNotEmpty(htmlContent)) {
                loadHtmlContent(htmlContent);
            }

        }
        initView();
    }

    @Override
    public void onError(Throwable e) {

    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and maps directly onto the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // The page title replaces the screen title only when it is not null.
                setTitleText(title);
            }
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar appears on each page start and hides when the page finishes.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels any page load that has a certificate error; no page is shown for it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            initListeners();
            String scheme = Uri.parse(url).getScheme();
            String host = Uri.parse(url).getHost();
            String lowerScheme = "";
            if (scheme != null) {
                lowerScheme = scheme.toLowerCase();
            }
            // Returning to the own site means the payment flow has ended
            if (host != null && host.indexOf("www.edu-portal.example") != -1) {
                SwitchHolder entity = new SwitchHolder(true);
                // The event is posted sticky, so a subscriber that registers later still receives
                // it.
                EventBus.getDefault().postSticky(entity);
                navigate(MyOrderActivity.class);
                finish();
            }
            if ("http".equalsIgnoreCase(lowerScheme) || "https".equalsIgnoreCase(lowerScheme)) {
                webView.loadUrl(url);
            }
            return true;
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
