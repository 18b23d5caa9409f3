/*
 * Shows one course package, chosen by the "vip_id" extra: its HTML content in an embedded WebView,
 * a horizontal list of related course items, and share, collect and sign-up actions. init sends
 * several presenter requests at once. The presenter answers through the show* callbacks of
 * CourseContract.View2, which fill courseInfo and the adapter. Collecting uses one request and one
 * callback for both the page and the list items, told apart by a position argument in which -1
 * means the page itself. Sharing, collecting and sign-up do nothing until courseInfo has arrived,
 * and video playback is released whenever the screen pauses.
 */
package com.minotor.app.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.contract.CourseContract;
import com.minotor.app.presenter.CoursePresenter4;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyWebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class OccupationVipSuitDetailsdActivity extends BaseMvpActivity<CourseContract.View2, CoursePresenter4> implements CourseContract.View2 {


    ProgressBar progressBar;
    MyWebView webView;
    RecyclerView recyclerView;
    TextView manyWorksText;
    ImageView backButton;

    ImageView shareButton;
    ImageView collectButton;

    JudgeNestedScrollView nestedScrollView;
    TextView liveTypeText;
    TextView liveNumberText;

    TextView signUpButton;
    /**
     * Id of the shown package, read once in init. It stays null when the activity starts without
     * extras, and then no request is sent.
     */
    String vipId;
    /**
     * Starts with no data and is filled by showCourseContextList. Every click and collect handler
     * casts its items to CourseContextListBean.CourseContextData.
     */
    CourseFriendAdapter adapter = new CourseFriendAdapter(null);
    /**
     * Stays null until showCourseInfo receives a non-null bean. Share, collect and sign-up check
     * it before use.
     */
    CourseInfoBean courseInfo;
    /**
     * Collect-button state. It is false at start and flips after each page-level collect response,
     * but is never read from the loaded course data.
     */
    boolean collected ;

    @Override
    public void showCourseError(String message) {
        hideLoading();
        // Compares against one exact server message. Only that text leads to session-expiry
        // handling; every other message is just toasted.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        }else{
            ToastUtils.show(message);
        }
    }

    @Override
    public void showCourseWarning(String message) {
        // Unlike showCourseError, a warning always logs the user out before the message is shown.
        hideLoading();
        AppHelper.logout(this);
        ToastUtils.show(message);
    }

    @Override
    public void showCourseWorks(List<CourseManyWorksBean> bean) {
        hideLoading();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collect icon inside an item sends a request. The row position goes with
                // it so showCourseItem can toggle that same row.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    CourseContextListBean.CourseContextData bean = (CourseContextListBean.CourseContextData) OccupationVipSuitDetailsdActivity.this.adapter.getData().get(position);
                    showLoading();
                    presenter.requestCourseById(position, bean.getId(), bean.getZt());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData bean = (CourseContextListBean.CourseContextData) OccupationVipSuitDetailsdActivity.this.adapter.getData().get(position);
                // An item with zt "4" and this page's id only shows a toast. Any other item opens
                // a fresh instance of this activity with its own id as "vip_id".
                if (bean.getZt().equals("4") && bean.getId().equals( vipId)) {
                    ToastUtils.show("就是当前课程啦");
                } else {
                    CourseContextListBean.CourseContextData bean2 = (CourseContextListBean.CourseContextData) OccupationVipSuitDetailsdActivity.this.adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("vip_id", bean2.getId());
                    navigateWithBundle(OccupationVipSuitDetailsdActivity.class, bundle
                    );
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the key, for example by leaving
        // fullscreen, and in that case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_suit_detailsd_occupation;
    }

    @Override
    public void onClick(View view) {
        // The token is read on every click, but only the sign-up branch uses it.
        String token = AppHelper.getToken(this);
        Bundle bundle;

        switch (view.getId()) {
            case R.id.activity_open_details_back:
                onBackClick();
                break;
            case R.id.activity_open_details_share:
                // Before showCourseInfo has run there is nothing to share, so the click is
                // ignored.
                if (courseInfo == null) break;

                AppHelper.shareWeb(this,  courseInfo.getHeadphoto(), courseInfo.getTitle(), courseInfo.getName(), courseInfo.getVideo(), new UMShareListener() {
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
                break;
            case R.id.back_bai:
                onBackClick();
                break;
            case R.id.open_details_article:
                // Pre-increment: init already asked for page 1, so the first press here requests
                // page 2, the next page 3, and so on.
                presenter.requestCourseAlt(++page, vipId, "4");
                break;
            case R.id.activity_open_details_collection:
                if (courseInfo == null) break;
                showLoading();
                // -1 marks a page-level collect, so showCourseItem updates collectButton instead
                // of a list row. "3" is passed as the type here, while list rows send their own
                // zt.
                presenter.requestCourseById(-1, courseInfo.getId(), "3");
                break;
            case R.id.immediately_sign_up:///立即报名
                // Sign-up needs both a non-empty token and loaded course data, or the click is
                // silently ignored. The order screen receives a FastCourseListBean built from
                // courseInfo with zt "4", plus order_IsOrder false.
                if (StringUtils.isNotEmpty(token)) {
                    if (courseInfo != null) {
                        FastCourseListBean fastCourseListBean = new FastCourseListBean();
                        fastCourseListBean.setName(courseInfo.getTitle());
                        fastCourseListBean.setId(courseInfo.getId());
                        fastCourseListBean.setZt("4");
                        fastCourseListBean.setPrice(courseInfo.getPrice());
                        fastCourseListBean.setFilepath(courseInfo.getFilepath());
                        bundle = new Bundle();
                        bundle.putSerializable("curriculum", fastCourseListBean);
                        bundle.putBoolean("order_IsOrder", false);
                        navigateWithBundle(OrderInformationActivity.class, bundle);
                    }
                }
                break;
            case R.id.course_works_student:
                showLoading();
                presenter.requestCourseD(vipId);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_progress);
        webView = (MyWebView) findViewById(R.id.webview_banner);
        recyclerView = (RecyclerView) findViewById(R.id.home_gridview_vip);
        manyWorksText = (TextView) findViewById(R.id.fragment_vip_many_works_tv);

        backButton = (ImageView) findViewById(R.id.activity_open_details_back);
        shareButton = (ImageView) findViewById(R.id.activity_open_details_share);
        collectButton = (ImageView) findViewById(R.id.activity_open_details_collection);

        nestedScrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        liveTypeText = (TextView) findViewById(R.id.live_type);
        liveNumberText = (TextView) findViewById(R.id.live_number);
        signUpButton = (TextView) findViewById(R.id.immediately_sign_up);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the related-course list scroll sideways inside the vertical
        // scroll view.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //运用掌握webview组件
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setSavePassword(true);

        // Pages are always fetched fresh and never served from the WebView cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //https页面不加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an https page may not load http sub-resources; older versions keep
            // their default behaviour.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //KITKAT及以上自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Automatic image loading is turned on only from KitKat upward; on older versions
            // images stay off.
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());


    }
    //进度条
    private class ProgressChromeClient extends WebChromeClient {
        /**
         * Mirrors load progress, 0 to 100, into progressBar, which PageWebViewClient shows on page
         * start and hides on page finish.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //设置新的进度
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only non-null titles are forwarded to setTitleText.
            if (title != null) {
                //设置网页标题
                setTitleText(title);
            }
        }
    }

    /**
     * 自定义web客户端
     */
    private class PageWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so the WebView never navigates on its own. http and https
         * links are loaded into this same WebView, while any other scheme, or a URL with no
         * scheme, is dropped. For example, "tel:123" has scheme "tel" and goes nowhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String overrideUrl = url; //重定向的url
            String scheme = Uri.parse(overrideUrl).getScheme();
            Uri.parse(overrideUrl).getHost();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }

            //只在当前WebView中加载http和https链接，其它链接一律拦截
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                webView.loadUrl(overrideUrl);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Cancelling makes a page with a certificate error stop loading instead of proceeding.
            handler.cancel();
        }

    }
    /**
     * Page number for requestCourseAlt. init resets it to 1, and only the article button advances
     * it.
     */
    int page = 1;
    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vipId = bundle.getString("vip_id");
            // One loading indicator covers all five requests. Each show* callback hides it, so
            // whichever response arrives first dismisses it.
            showLoading();
            presenter.requestCourseE(vipId);
            presenter.requestCourseI(vipId);
            presenter.requestCourseD(vipId);
            presenter.requestCourseByKey(vipId, "4");
            page = 1;
            presenter.requestCourseAlt(page, vipId, "4");
        }
    }

    @Override
    public void showCourseInfo(CourseInfoBean bean) {
        hideLoading();

        // A null bean leaves the previous content and courseInfo in place. Otherwise the HTML text
        // is loaded with a null base URL.
        if (bean != null) {
            courseInfo = bean;
            String htmls = bean.getContent();
            webView.loadDataWithBaseURL(null, htmls, "text/html", "utf-8", null);
        }
    }

    @Override
    public void showCourseMany(List<CourseManyBean> data) {
        hideLoading();
    }

    @Override
    public void showCourseContextList(CourseContextListBean bean) {
        hideLoading();
        if (bean != null) {
            try {
                // An empty list leaves the existing rows in place. A null list throws here, and
                // the exception is only printed.
                if ((bean.getList()).size() > 0) {
                    adapter.setNewData((bean.getList()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showCourseItem(int position, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // -1 is the page-level collect from onClick. The icon is chosen from the state before the
        // flip: with collected false, open_title_shoucang is loaded and collected then becomes
        // true.
        if (position == -1) {
            if (collected) {
                ImageLoadUtils.loadDefaultImage(this,
                        R.mipmap.activity_open_details_collore,
                        collectButton);
            } else {
                ImageLoadUtils.loadDefaultImage(this,
                        R.mipmap.open_title_shoucang,
                        collectButton);
            }
            collected = !collected;
        } else {
            // For a list row, the item's collection flag is inverted locally and only that row is
            // rebound. The position is also passed as the change payload.
            CourseContextListBean.CourseContextData contextData = (CourseContextListBean.CourseContextData) adapter.getData().get(position);
            contextData.setCollection(!contextData.isCollection());
            adapter.notifyItemChanged(position, position);
        }
    }

    @Override
    public void showCourseArticle(ArticleFriendBean bean) {
        hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {

    }

}
