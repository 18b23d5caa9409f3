package com.minotor.app.util;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A screen's WebView through its lifecycle: pause and resume with the screen, and on destroy
 * empty it, take it out of its parent and destroy it. A null view is ignored.
 */
public class WebViewUtils {

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static void destroyWebView(WebView webView) {
        destroy(webView);
    }

    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void pauseWebView(WebView webView) {
        pause(webView);
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void resumeWebView(WebView webView) {
        resume(webView);
    }
}
