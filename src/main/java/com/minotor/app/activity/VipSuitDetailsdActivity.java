/*
 * Shows the detail screen for one VIP bundle, identified by the "vip_id" intent extra. init starts
 * five presenter loads, and the presenter's show* callbacks fill the video player, the HTML
 * description web view and four recycler adapters. A three-tab QMUITabSegment and the
 * JudgeNestedScrollView follow each other through two one-shot flags: a tab tap scrolls to a
 * section anchor and skips the scroll event that follows, and a scroll past an anchor selects the
 * matching tab and skips the selection callback that follows. Sign-up turns the last loaded course
 * info into an order item and opens the order screen only when a login token exists.
 */
package com.minotor.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.VipArticleAdapter;
import com.minotor.app.adapter.VipDetailsManyWorksdapter;
import com.minotor.app.adapter.VipSuitDetailsAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.contract.CourseManyContract;
import com.minotor.app.presenter.CourseListPresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.JiaoZiVideoPlayer;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyWebView;

import java.util.List;

public class VipSuitDetailsdActivity extends BaseMvpActivity<CourseManyContract.View2, CourseListPresenter> implements CourseManyContract.View2, JudgeNestedScrollView.ScrollViewListener {
    MyWebView webView;
    ProgressBar webProgress;
    RecyclerView vipRecycler;
    RecyclerView suitRecycler;
    TextView studentWorksTv;
    TextView openArticleTv;//展开文章
    TextView courseWorksTwoTv;
    RecyclerView manyWorksRecycler;
    TextView manyWorksTv;
    private QMUITabSegment tabSegment;
    ImageView backButton;
    JudgeNestedScrollView scrollView;
    RecyclerView knowledgeRecycler;
    JiaoZiVideoPlayer videoPlayer;
    TextView signUpButton;
    /**
     * The adapters start with null data and are filled later through setNewData or addData when
     * the presenter's results arrive.
     */
    VipDetailsManyWorksdapter manyWorksAdapter = new VipDetailsManyWorksdapter(null);
    CourseFriendAdapter friendAdapter = new CourseFriendAdapter(null);
    VipArticleAdapter articleAdapter = new VipArticleAdapter(null);
    /**
     * Starts at 1 and is shared by two flows: the "open article" click increments it to page the
     * works request, and showArticleFriend reads it to choose between replacing and appending
     * rows.
     */
    int pageIndex = 1;
    VipSuitDetailsAdapter suitAdapter=new VipSuitDetailsAdapter(null);
    /**
     * Stays null until showCourseInfo receives a non-null course; until then the sign-up click
     * does nothing.
     */
    CourseInfoBean courseInfo;
    /**
     * Stays null when the intent has no extras, and in that case init starts no loads at all.
     */
    String vipId;
    //点击切换Tab时，会调用ScrollView的scrollTo()，从而触发ScrollView的滚动事件，但此时无需处理滚动事件，此变量用于忽略点击切换Tab导致的滚动事件
    private boolean scrollEventEnabled = true;
    //滚动ScrollView导致Tab发生改变时，同样会触发QMUITabSegment的选择事件，因此需要忽略这次选择事件，该变量正是用于标记
    private boolean tabSelectionEnabled = true;
    @SuppressLint("HandlerLeak")
    private Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    backButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    backButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initContentViews() {
        // Hides the base toolbar and makes the status bar translucent with dark icons, so the
        // content and video draw beneath it.
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tabSegment = (QMUITabSegment) findViewById(R.id.fragment_home_top_tab);
        webProgress = (ProgressBar) findViewById(R.id.pb_web_progress);
        videoPlayer = (JiaoZiVideoPlayer) findViewById(R.id.videoplayer);
        webView = (MyWebView) findViewById(R.id.webview_banner);
        studentWorksTv = (TextView) findViewById(R.id.course_works_student);
        manyWorksRecycler = (RecyclerView) findViewById(R.id.fragment_vip_many_works);
        vipRecycler = (RecyclerView) findViewById(R.id.home_gridview_vip);
        suitRecycler = (RecyclerView) findViewById(R.id.home_gridview_vip_suit);
        knowledgeRecycler = (RecyclerView) findViewById(R.id.home_gridview_knowledge);
        openArticleTv = (TextView) findViewById(R.id.open_details_article);
        courseWorksTwoTv = (TextView) findViewById(R.id.course_works_two_tv);
        manyWorksTv = (TextView) findViewById(R.id.fragment_vip_many_works_tv);
        signUpButton = (TextView) findViewById(R.id.sign_up_now);
        backButton = (ImageView) findViewById(R.id.back_bai);
        scrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        // Student works are laid out in a three-column grid. The two course rows scroll
        // horizontally, and the article list scrolls vertically.
        manyWorksRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        manyWorksRecycler.setAdapter(manyWorksAdapter);
        vipRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipRecycler.setAdapter(friendAdapter);
        suitRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suitRecycler.setAdapter(suitAdapter);
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
        knowledgeRecycler.setAdapter(articleAdapter);


        //添加三个 tab
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_vip));
        // Tab indexes 0, 1 and 2 map to the anchors webView, courseWorksTwoTv and manyWorksTv in
        // both onTabSelected and onScroll. Adding or reordering tabs means changing both places
        // together.
        tabSegment.addTab(new QMUITabSegment.Tab("套餐详情"));
        tabSegment.addTab(new QMUITabSegment.Tab("包含课程"));
        tabSegment.addTab(new QMUITabSegment.Tab("学员作品"));
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);//默认选中第一个选项卡

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        // Caching is off, so each load fetches the content again. On API 21 and above, HTTP
        // resources inside HTTPS pages are blocked.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Images load automatically on API 19 and above. Below that, automatic image loading is
        // switched off.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        // These clients keep link taps inside this web view and drive webProgress while a page
        // loads.
        webView.setWebViewClient(new VipWebViewClient());
        webView.setWebChromeClient(new VipWebChromeClient());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_suit_detailsd;
    }

    @Override
    protected void initListener() {
        // The activity is the click listener for these four views, and onClick tells them apart by
        // view id.
        signUpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        openArticleTv.setOnClickListener(this);
        studentWorksTv.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        // The back button follows the player's control overlay: onShow posts what 0 to make it
        // visible, and onHide posts what 1 to hide it.
        videoPlayer.setShowCallBack(new JiaoZiVideoPlayer.ShowCallBack() {

            @Override
            public void onHide() {
                Message msg = new Message();
                msg.what = 1;
                visibilityHandler.sendMessage(msg);
            }

            @Override
            public void onShow() {
                Message msg = new Message();
                msg.what = 0;
                visibilityHandler.sendMessage(msg);

            }
        });
        suitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the single-course detail screen, passing the selected course's id under
                // "vip_id".
                CourseManyBean manyWorksBean = suitAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("vip_id", manyWorksBean.getId());
                navigateWithBundle(VipDetailsdActivity.class, bundle);
            }
        });
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collection icon inside a row reacts here. The row position goes along
                // with the request so that showCourseStatus can flip that same row when the answer
                // comes back.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    CourseContextListBean.CourseContextData contextData = friendAdapter.getData().get(position);
                    showLoading();
                    presenter.loadCourseInfo(position, contextData.getId(), contextData.getZt());
                }
            }
        });
        manyWorksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_vip_many_work_iv) {
                    CourseManyWorksBean manyWorksBean = manyWorksAdapter.getData().get(position);
                    // Opens a preview of the tapped item's images starting at index 0, with the
                    // tapped ImageView as the source view.
                    ImageLoadUtils.previewImages(VipSuitDetailsdActivity.this, (ImageView) view, manyWorksBean.getImages(), 0);

                }
            }
        });

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ArticleFriendBean.ArticleFriendData friendData = articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", friendData.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bundle);
            }
        });
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CourseContextListBean.CourseContextData contextData = friendAdapter.getData().get(position);
                // A row with zt "4" whose id equals vipId is this same bundle, so the code shows a
                // toast instead of opening it again.
                if (contextData.getZt().equals("4") && contextData.getId().equals(vipId)) {
                    ToastUtils.show("就是当前课程啦");
                    return;
                }
                AppHelper.openCourseDetail(VipSuitDetailsdActivity.this, contextData);
            }
        });
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onTabSelected(int index) {
                // The flag is cleared before the branch, so the next onScroll call is skipped.
                // That covers the scrollTo posted below, and also a selection that onScroll itself
                // triggered.
                scrollEventEnabled = false;
                if (tabSelectionEnabled) {
                    switch (index) {
                        case 0:
                            // The scroll is posted so that it runs on a later main-thread pass
                            // rather than inside the tab callback. It scrolls the view so the
                            // anchor's top sits at the top of the viewport.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, webView.getTop());
                                }
                            });
                            break;
                        case 1:
                            scrollView.post(new Runnable() {

                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, courseWorksTwoTv.getTop());
                                }
                            });
                            break;
                        case 2:
                            scrollView.post(new Runnable() {

                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, manyWorksTv.getTop());
                                }
                            });

                            break;
                        default:
                            break;
                    }
                } else {
                    // This selection came from onScroll, so no scrolling happens here. Setting the
                    // flag back to true lets the next real tap scroll again.
                    tabSelectionEnabled = true;
                }

            }


            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bai:
                onBackClick();
                break;
            case R.id.open_details_article:
                // Requests the next page of works with type "4". Because pageIndex is shared, any
                // later article result arriving while pageIndex is above 1 is appended instead of
                // replacing the list.
                pageIndex++;
                presenter.loadCourseWorks(pageIndex, vipId, "4");
                break;
            case R.id.course_works_student:
                // Reloads the related articles. showArticleFriend then replaces the list when
                // pageIndex is 1 and appends to it otherwise.
                showLoading();
                presenter.loadArticleFriend(vipId);
                break;
            case R.id.sign_up_now:
                // Requires both a non-empty token and a loaded courseInfo; if either is missing,
                // the click has no effect. The order item is marked zt "4", and order_IsOrder is
                // passed as false.
                if (StringUtils.isNotEmpty(AppHelper.getToken(this))) {
                    if (null != courseInfo) {
                        FastCourseListBean course = new FastCourseListBean();
                        course.setName(courseInfo.getTitle());
                        course.setId(courseInfo.getId());
                        course.setZt("4");
                        course.setPrice(courseInfo.getPrice());
                        course.setFilepath(courseInfo.getFilepath());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("curriculum", course);
                        bundle.putBoolean("order_IsOrder", false);
                        navigateWithBundle(OrderInformationActivity.class, bundle);
                    }
                }
                break;

        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Sets pageIndex back to 1 before the first works request, so the first works and
            // article results replace the adapter data.
            vipId = bundle.getString("vip_id");
            showLoading();
            presenter.loadComments(vipId);
            presenter.loadManyCourses(vipId);
            presenter.loadArticleFriend(vipId);
            presenter.loadCourseContext(vipId, "4");
            pageIndex = 1;
            presenter.loadCourseWorks(pageIndex, vipId, "4");

        }
    }

    @Override
    public void showLoadFailed(String msg) {
        // Hides the loader, logs the user out through AppHelper, and then shows the message.
        hideLoading();
        AppHelper.logout(this);
        ToastUtils.show(msg);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Only an exact match on this server message leads to session-expired handling. Every
        // other message is shown as a toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showCourseInfo(CourseInfoBean course) {
        hideLoading();
        // A null course leaves the previous player and page content as they were. The HTML is
        // loaded with a null base URL, so relative links in it have no base to resolve against.
        if (course != null) {
            courseInfo = course;
            // Server paths for the video and its cover image are turned into absolute URLs. The
            // player title is left empty.
            videoPlayer.setUp(StringUtils.toAbsoluteUrl(course.getVideo()), "");
            ImageLoadUtils.loadDefaultImage(this, StringUtils.toAbsoluteUrl(course.getVideoimg()), videoPlayer.thumbImageView);
            webView.loadDataWithBaseURL(null, course.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the activity pauses, so playback does not continue
        // in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showCourseContext(CourseContextListBean contextList) {
        hideLoading();
        if (contextList != null) {
            try {
                // An empty list leaves the existing rows in place. A null list causes an exception
                // here, which is caught and logged.
                if (contextList.getList().size() > 0) {
                    friendAdapter.setNewData(contextList.getList());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void showCourseStatus(int position, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // Flips the collection flag on the row at the position sent with loadCourseInfo, without
        // reloading it. Passing the position as the payload asks the adapter for a partial rebind
        // of that row.
        CourseContextListBean.CourseContextData contextData = friendAdapter.getData().get(position);
        contextData.setCollection(!contextData.isCollection());
        friendAdapter.notifyItemChanged(position, position);
    }

    @Override
    public void showArticleFriend(ArticleFriendBean articleFriendBean) {
        hideLoading();
        try {
            if (articleFriendBean != null) {
                if (articleFriendBean.getList().size() > 0) {
                    // Results are ignored when they are null or empty. Otherwise page 1 replaces
                    // the adapter data and any later page is appended.
                    if (pageIndex == 1) {
                        articleAdapter.setNewData(articleFriendBean.getList());
                    } else {
                        articleAdapter.addData(articleFriendBean.getList());
                    }
                }
            }
            articleAdapter.getData().size();
            articleFriendBean.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onScroll(JudgeNestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scrollEventEnabled) {
            int visibleHeight = scrollView.getHeight();
            // Example: with y = 800 and a height of 1200, centerY is 1400; if manyWorksTv's top is
            // 1300, tab 2 is selected. Anchors are checked from the bottom up, so the deepest
            // anchor the center has passed wins.
            int centerY = y + visibleHeight / 2;  // 中心点Y轴坐标
            if (centerY > manyWorksTv.getTop()) {
                if (tabSegment.getSelectedIndex() != 2) {
                    // The flag is set before selectTab, so that the resulting onTabSelected call
                    // does not scroll back to the anchor.
                    tabSelectionEnabled = false;
                    tabSegment.selectTab(2);
                }
            } else if (centerY > courseWorksTwoTv.getTop()) {
                if (tabSegment.getSelectedIndex() != 1) {
                    tabSelectionEnabled = false;
                    tabSegment.selectTab(1);
                }
            } else if (centerY > webView.getTop() && tabSegment.getSelectedIndex() != 0) {
                tabSelectionEnabled = false;
                tabSegment.selectTab(0);
            }
        } else {
            // Drops exactly one event, the one caused by a tab-driven scrollTo, and then turns
            // handling back on.
            scrollEventEnabled = true;
        }
    }

    @Override
    public void showManyCourses(List<CourseManyBean> courseList) {
        hideLoading();
        // Each call replaces all the rows; nothing is appended.
        suitAdapter.setNewData(courseList);
    }
    @Override
    public void showManyWorks(List<CourseManyWorksBean> courseList) {
        hideLoading();
        manyWorksAdapter.setNewData(courseList);
    }

    private class VipWebViewClient extends WebViewClient {
        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links, in any letter case, are loaded into this same web view. Other
            // schemes are dropped. The method returns true in every case, so the WebView never
            // handles a navigation on its own.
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
            // Hides the progress bar once loading ends; onPageStarted shows it again for each new
            // load.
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
            // On any SSL error the load is cancelled.
            handler.cancel();
        }
    }

    private class VipWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress goes from 0 to 100 and is passed straight to the bar.
            webProgress.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                // Each non-null page title becomes the activity's title text.
                setTitleText(title);
            }
        }

    }


    @Override
    public void onError(Throwable e) {

    }


}
