/*
 * Shows one course's detail page in a WebView loaded from an intent URL, with a native banner and
 * native enroll, collect and share controls over it. init reads the intent extras and loads the
 * page. When a non-empty category other than "0" is given, init also asks the presenter for course
 * data, and showCourse keeps it in courseData for the enroll dialog and sets the collect icon.
 * Clicking the collect layout calls presenter.payCourse, and a success reply reaches
 * showPayResult, which marks the item collected. The two WebView clients drive the progress bar,
 * record the page title that sharing uses, and hide two page elements by script after each load.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CourseDetailsBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.contract.CoursePayContract;
import com.minotor.app.presenter.CoursePresenter5;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.WebViewUtils;
import com.minotor.app.widget.MyCurriculumWebView;
import com.minotor.app.widget.SignUpDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CourseDetailsActivity extends BaseMvpActivity<CoursePayContract.View2, CoursePresenter5> implements CoursePayContract.View2 {

    ImageView backButton;

    LinearLayout collectLayout;

    TextView enrollButton;

    ImageView shareButton;

    LinearLayout likeLayout;

    MyCurriculumWebView  webView;
    ProgressBar progressBar;
    /**
     * Runs after every page load. If the page has no element with this class, the script throws
     * inside the page and nothing is hidden; the callback ignores the result either way.
     */
    String hideLadderScript = "document.getElementsByClassName('ladder14')[0].style.display = 'none'";

    String hideMealScript = "document.getElementsByClassName('meal-pay-btn')[0].style.display = 'none'";
    RelativeLayout bannerLayout;
    /**
     * Set from intent extras in init and reused by the share and collect handlers.
     */
    String url;
    String vipId;
    String vipCategory;
    String shareContent;
    String shareImage;
    /**
     * Null until the WebView reports a title, so a share made before that passes a null title.
     */
    String pageTitle;
    ImageView collectIcon;
    /**
     * Stays null until showCourse runs, and init skips that request for an empty or "0" category.
     * The enroll handler checks for null.
     */
    CourseDetailsBean.Data courseData;
    TextView enrollCountText;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showPayResult(String data) {
        // Shows the collected icon and turns off clicks on the collect layout, so a second request
        // cannot be sent from this page.
        initListeners();
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.shoucangchengong, collectIcon);
        collectLayout.setClickable(false);
        ToastUtils.show(data);
    }

    @Override
    public void showError(String message) {
        initListeners();
        // Only this exact message is treated as an expired session; any other message is just
        // shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    protected void initListener() {
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's title, count and prices all come from courseData, so without a
                // loaded course the user gets a failure toast instead.
                if (courseData != null) {
                    new SignUpDialog.SignUpBuilder(CourseDetailsActivity.this)
                            .setTitleText(courseData.getName())
                            .setPeopleText(courseData.getCount() + "人已报名")
                            .setOriginalPrice("原价：¥" + courseData.getPricesj())
                            .setDiscountPrice("助学价：¥" + courseData.getPrice())
                            .setHeadImage(StringUtils.toAbsoluteUrl(courseData.getFilepath()))
                            .setListener(new SignUpDialog.SignUpListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // With a token, the whole course object goes to
                                    // PaymentActivity as a Serializable under "data", and this
                                    // page finishes. Without a token the user is logged out.
                                    if (StringUtils.isNotEmpty(AppHelper.getToken(CourseDetailsActivity.this))) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", courseData);
                                        navigateWithBundle(PaymentActivity.class, bundle);
                                        finish();
                                    } else {
                                        AppHelper.logout(CourseDetailsActivity.this);
                                    }
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            }).create();
                } else {
                    ToastUtils.show("报名失败,请稍后再试...");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed bypasses onKeyDown, so this button leaves the page even when the
                // WebView has history.
                CourseDetailsActivity.this.onBackPressed();
            }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the click is silently ignored. vipId and vipCategory are the raw
                // intent extras.
                if (StringUtils.isNotEmpty(AppHelper.getToken(CourseDetailsActivity.this))) {
                    presenter.payCourse(CourseDetailsActivity.this, vipId, vipCategory);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.shareWeb(CourseDetailsActivity.this, shareImage, pageTitle, shareContent, url, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(share_media + " 分享成功了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show(share_media + " 分享失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show(share_media + " 分享取消了");
                    }
                });
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through web history first. Only when there is no
        // history does it fall through to the normal back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_course_details;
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
    protected void initContentViews() {
        setTitleBarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        enrollButton = (TextView) findViewById(R.id.activity_details_course_baoming);
        webView = (MyCurriculumWebView) findViewById(R.id.webview_banner);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
        backButton = (ImageView) findViewById(R.id.image_banner_back);
        collectLayout = (LinearLayout) findViewById(R.id.activity_course_details_shoucang);
        collectIcon = (ImageView) findViewById(R.id.activity_course_details_shoucang_iv);
        enrollCountText = (TextView) findViewById(R.id.activity_course_details_baoming);
        shareButton = (ImageView) findViewById(R.id.image_banner_fenxiang);
        likeLayout = (LinearLayout) findViewById(R.id.rl_dianzan2);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);  // 缩放至屏幕的大小
        // Mixed-content settings exist from API 21 onward.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // Starts the banner at alpha 68 of 255. mutate gives this view its own drawable state, so
        // the change does not spread to other users of the same background.
        bannerLayout.getBackground().mutate().setAlpha(68);
        // The banner background fades in with scrolling, clamped between alpha 68 and 204
        webView.setOnScrollChangeListener(new MyCurriculumWebView.OnScrollChangeListener() {
            @Override
            public void onPageTop(int left, int top, int oldLeft, int oldTop) {
                // Reaching the top resets the banner to its lowest alpha.
                bannerLayout.getBackground().mutate().setAlpha(68);
            }

            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

                // The scroll offset is used directly as the alpha. For example, top 30 gives 68,
                // top 150 gives 150, and top 500 gives 204.
                if (top < 204) {
                    if (top < 68) {
                        bannerLayout.getBackground().mutate().setAlpha(68);
                    } else {
                        bannerLayout.getBackground().mutate().setAlpha(top);
                    }
                } else {
                    bannerLayout.getBackground().mutate().setAlpha(204);
                }
                LogUtil.debug("setAlpha : ", bannerLayout.getBackground().getAlpha() + "");
            }

            @Override
            public void onPageEnd(int left, int top, int oldLeft, int oldTop) {

            }
        });
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress value runs from 0 to 100.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title feeds both the activity title and the share text.
            if (title != null) {
                setPageTitle(title);
                pageTitle = title;
            }
        }
    }

    private class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Only http(s) links are loaded in place; other schemes are swallowed
            String scheme = Uri.parse(url).getScheme();
            // A relative or scheme-less URL parses to a null scheme and is not loaded.
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                CourseDetailsActivity.this.webView.loadUrl(url);
            }
            // Returning true means the WebView never navigates by itself. http(s) links are
            // reloaded here, and every other scheme is dropped.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // evaluateJavascript needs API 19 or later.
            progressBar.setVisibility(View.GONE);

            CourseDetailsActivity.this.webView.evaluateJavascript(hideLadderScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
            CourseDetailsActivity.this.webView.evaluateJavascript(hideMealScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Shown again at every page start, including in-page navigations loaded through
            // shouldOverrideUrlLoading.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s2) {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels that load rather than proceeding.
            sslErrorHandler.cancel();
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The clients are installed before loadUrl, so the first load already reports progress and
        // title.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        final Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("webview_url");
            vipId = intent.getStringExtra("vip_id");
            vipCategory = intent.getStringExtra("vip_fenlei");
            shareImage = intent.getStringExtra("mshareimage");
            shareContent = intent.getStringExtra("msharecontent");
            webView.loadUrl(url);
            // Only a non-empty category other than "0" shows the like layout and requests course
            // data. Otherwise courseData stays null.
            if (StringUtils.isNotEmpty(vipCategory) && !vipCategory.equals("0")) {
                likeLayout.setVisibility(View.VISIBLE);
                presenter.loadCourse(this, vipCategory, vipId);
            }
        }
    }

    @Override
    public void showCourse(CourseDetailsBean result) {
        // Keeps the data for the enroll dialog, which reads its name, count, prices and file path.
        courseData = result.getData();
        enrollCountText.setVisibility(View.VISIBLE);
        enrollCountText.setText(result.getData().getCount() + "人已报名");
        // "1" means already collected: the success icon is shown and collecting is disabled. Any
        // other value leaves the collect layout clickable.
        if ("1".equals(courseData.getIs_shoucang())) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.shoucangchengong, collectIcon);
            collectLayout.setClickable(false);
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.xiangqingyeshoucang, collectIcon);
            collectLayout.setClickable(true);
        }
    }

    @Override
    public void showOrder(SetOrderBean.Data data) {
        // The order fields go to PaymentActivity as separate strings. Unlike the enroll path, this
        // activity stays open.
        initListeners();
        Bundle bundle = new Bundle();
        bundle.putString("order_number", data.getCode());
        bundle.putString("order_filepath", data.getFilepath());
        bundle.putString("order_name", data.getName());
        bundle.putString("order_payable", data.getPayable());
        bundle.putString("order_post", data.getPost());
        navigateWithBundle(PaymentActivity.class, bundle);
    }
}
