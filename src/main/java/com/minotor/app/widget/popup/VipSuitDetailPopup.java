/*
 * Opens a bottom-anchored package detail window as soon as it is constructed. The window holds
 * three sections in one scroll view: HTML details in a WebView, a horizontal list of included
 * courses, and a three-column grid of student works. The constructor stores the ids, then
 * initPopup builds and shows the window, looks up its views, attaches adapters, calls setupViews
 * to wire tabs, web clients and clicks, and finally starts three requests whose callbacks fill the
 * web view and the two adapters. The tabs and the scroll position follow each other through two
 * shared flags, syncScroll and ignoreNextScroll, so that a jump made by one side does not trigger
 * the other. Closing the window stops and destroys the web view.
 */
package com.minotor.app.widget.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.VipArticleAdapter;
import com.minotor.app.adapter.VipDetailsManyWorksdapter;
import com.minotor.app.adapter.VipSuitDetailsAdapter;
import com.minotor.app.api2.CourseRepository2;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.util.LogUtil;
import com.minotor.app.widget.JiaoZiVideoPlayer;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyWebView;

import java.util.List;

public class VipSuitDetailPopup {
    
    JudgeNestedScrollView scrollView;
    TextView studentWorksText;
    RecyclerView manyWorksList;
    /**
     * These adapters start empty, and the request callbacks fill them.
     */
    VipDetailsManyWorksdapter manyWorksAdapter = new VipDetailsManyWorksdapter(null);
    CourseFriendAdapter friendAdapter = new CourseFriendAdapter(null);
    
    
    ProgressBar progressBar;
    JiaoZiVideoPlayer videoPlayer;
    MyWebView webView;
    
    ImageView backImage, closeImage;
    TextView courseWorksTwoText;
    TextView openDetailsArticle;
    TextView manyWorksText;
    VipArticleAdapter articleAdapter = new VipArticleAdapter(null);
    int initialTab = 1;
    
    
    private QMUITabSegment tabSegment;
    
    
    Context context;
    
    String userId;
    String courseId;
    CustomPopWindow popup;
    TextView signUpNow;
    
    RecyclerView suitList;
    VipSuitDetailsAdapter suitAdapter = new VipSuitDetailsAdapter(null);
    
    /**
     * Construction alone shows the window and sends the three requests, so no separate show call
     * is needed.
     */
    public VipSuitDetailPopup(Context context, String userId, String courseId) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        initPopup();
    }

    
    
    private void setupViews() {
        tabSegment.setDefaultSelectedColor(context.getResources().getColor(R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(context.getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(context.getResources().getDrawable(R.mipmap.bottom_vip));

        // Tab indices 0, 1 and 2 match the case labels in onTabSelected and the branches in the
        // scroll listener. Because selectTab(0) runs before the listener is added, the first
        // selection causes no scroll.
        tabSegment.addTab(new QMUITabSegment.Tab("套餐详情"));
        tabSegment.addTab(new QMUITabSegment.Tab("包含课程"));
        tabSegment.addTab(new QMUITabSegment.Tab("学员作品"));
        tabSegment.notifyDataChanged();
        tabSegment.selectTab(0);
        
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        
        // 不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // JavaScript is on and file access is off for the course HTML loaded later.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);//开启地理位置支持
        //允许保存密码
        webSettings.setSavePassword(true);
        
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        //5.0以上混合内容采用兼容模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        } else {
            // 4.4 以下不自动加载图片
            webSettings.setLoadsImagesAutomatically(false);
        }
        
        
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onTabSelected(int index) {
                // Clearing this flag makes the scroll listener drop the next scroll event, which
                // is the one caused by the scrollTo below. Without it, that jump could select a
                // different tab.
                ignoreNextScroll = false;
                // syncScroll is false only when the scroll listener has just selected this tab. In
                // that case no jump is made and the flag is set back for the next tap by the user.
                if (syncScroll) {
                    switch (index) {
                        case 0:
                            //滚动到网页详情
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, webView.getTop());
                                }
                            });
                            break;
                        case 1:
                            //滚动到 包含课程
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, courseWorksTwoText.getTop());
                                }
                            });

                            break;
                        case 2:
                            //滚动到 学员作品
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, manyWorksText.getTop());
                                }
                            });
                            break;
                    }
                } else {
                    syncScroll = true;
                }
            }

            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }
        });
        
        
        // These clients drive the progress bar and decide how links are handled, as defined below.
        webView.setWebViewClient(new SuitWebViewClient());
        webView.setWebChromeClient(new SuitWebChromeClient());
        
        studentWorksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the works again on each tap, replacing the grid's contents.
                loadManyWorks();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the window runs the dismiss listener, which destroys the web view.
                popup.dissmiss();
            }
        });
        
        scrollView.setScrollViewListener(new JudgeNestedScrollView.ScrollViewListener() {
            @Override
            public void onScroll(JudgeNestedScrollView scrollView, int deltaX, int deltaY, int previousX, int previousY) {
                // Here a false flag means the event came from a tab jump, so it is dropped once
                // and the flag is set back.
                if (!ignoreNextScroll) {
                    ignoreNextScroll = true;
                    return;
                }
                
                // Example: deltaY 600 in a 1000px tall view gives a centre of 1100. If
                // manyWorksText's top is 1500 and courseWorksTwoText's top is 900, tab 1 is
                // chosen.
                int visibleCenter = deltaY + scrollView.getHeight() / 2; // 可见区域中心点
                
                // The checks start at the lowest section, so the deepest section whose top lies
                // above the centre wins.
                if (visibleCenter > manyWorksText.getTop()) {
                    if (tabSegment.getSelectedIndex() != 2) {
                        // Clearing syncScroll before selectTab stops onTabSelected from scrolling
                        // back to the start of the section.
                        syncScroll = false;
                        tabSegment.selectTab(2);
                    }
                } else if (visibleCenter > courseWorksTwoText.getTop()) {
                    if (tabSegment.getSelectedIndex() != 1) {
                        syncScroll = false;
                        tabSegment.selectTab(1);
                    }
                } else if (visibleCenter > webView.getTop()) {
                    if (tabSegment.getSelectedIndex() != 0) {
                        syncScroll = false;
                        tabSegment.selectTab(0);
                    }
                }
            }
        });
        
        signUpNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing until loadCourseInfo has stored a course.
                if (courseInfo != null) {
                    FastCourseListBean dataInfo = new FastCourseListBean();
                    dataInfo.setName(courseInfo.getName());
                    dataInfo.setId(courseInfo.getId());
                    dataInfo.setZt("3");
                    dataInfo.setPrice(courseInfo.getPrice());
                    dataInfo.setFilepath(courseInfo.getFilepath());
                    Bundle bundle = new Bundle();
                    // The course goes in as a Serializable under "curriculum", and order_IsOrder
                    // is set to false.
                    bundle.putSerializable("curriculum", dataInfo);
                    bundle.putBoolean("order_IsOrder", false);
                    Intent intent = new Intent(VipSuitDetailPopup.this.context, OrderInformationActivity.class);
                    intent.putExtras(bundle);
                    VipSuitDetailPopup.this.context.startActivity(intent);
                }
            }
        });
    }

    private void initPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_couster_suit_detail, null);
        // Fixed at 1080 by 1350 and shown at the bottom, positioned against its own inflated view.
        // On dismiss the web view is stopped and destroyed, so it cannot load anything after that.
        popup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .size(1080, 1350)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        webView.stopLoading();
                        webView.destroy();
                    }
                })
                .create()
                .showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        // The lookups run after the window is shown and before setupViews, which uses all of these
        // views.
        tabSegment = (QMUITabSegment) popupView.findViewById(R.id.fragment_home_top_tab);
        closeImage = popupView.findViewById(R.id.close);
        progressBar = popupView.findViewById(R.id.pb_web_progress);
        videoPlayer = popupView.findViewById(R.id.videoplayer);
        webView = popupView.findViewById(R.id.webview_banner);
        studentWorksText = popupView.findViewById(R.id.course_works_student);
        manyWorksList = popupView.findViewById(R.id.fragment_vip_many_works);
        
        suitList = popupView.findViewById(R.id.home_gridview_vip_suit);
        openDetailsArticle = popupView.findViewById(R.id.open_details_article);
        courseWorksTwoText = popupView.findViewById(R.id.course_works_two_tv);
        manyWorksText = popupView.findViewById(R.id.fragment_vip_many_works_tv);
        signUpNow = popupView.findViewById(R.id.sign_up_now);
        backImage = popupView.findViewById(R.id.back_bai);
        scrollView = popupView.findViewById(R.id.scrollView);
        
        
        manyWorksList.setLayoutManager(new GridLayoutManager(context, 3));
        manyWorksList.setAdapter(manyWorksAdapter);
        
        suitList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        suitList.setAdapter(suitAdapter);
        
        
        // setupViews runs before loadAllData, so the web view has its clients before any content
        // is loaded into it.
        setupViews();
        loadAllData();
    }

    /**
     * Stays null until onCourseInfoLoaded sets it, and the sign-up button checks it.
     */
    CourseInfoBean courseInfo;

    public void loadCourseInfo() {
        // 加载课程信息
        new CourseRepository2().requestCourseInfo(courseId, userId, new CourseRepository2.CourseInfoListener() {
            @Override
            public void onCourseInfoLoaded(CourseInfoBean courseInfoBean) {
                courseInfo = courseInfoBean;
                // The HTML body is loaded as UTF-8 text/html with a null base URL.
                webView.loadDataWithBaseURL(null, courseInfoBean.getContent(), "text/html", "utf-8", null);
            }

            @Override
            public void onError(String errorMessage) {
                // Errors are only logged, so the web view stays empty and courseInfo stays null.
                LogUtil.debug(errorMessage, errorMessage);
            }
        });
    }
    
    public void loadManyWorks() {
        // 课程作品集
        new CourseRepository2().requestManyWorks(courseId, userId, new CourseRepository2.CourseManyWorksListener() {
            @Override
            public void onError(String message) {
                LogUtil.debug(message, message);
            }
    
            @Override
            public void onSuccess(List<CourseManyWorksBean> courseMantWorksBeanList) {
                // Each response replaces the grid's data outright.
                manyWorksAdapter.setNewData(courseMantWorksBeanList);
            }
        });
    }
    public void loadSuits() {
        //加载套餐详情
        new CourseRepository2().requestCourseContext(courseId, new CourseRepository2.CourseManyListener() {
            @Override
            public void onError(String message) {
                LogUtil.debug(message, message);
            }

            @Override
            public void onSuccess(List<CourseManyBean> courseMantBeanList) {
                suitAdapter.setNewData(courseMantBeanList);
            }
        });
    }

    /**
     * The three requests are independent, and each callback writes to a different field or
     * adapter, so the order they finish in does not matter.
     */
    private void loadAllData(){
        loadCourseInfo();
        loadManyWorks();
        loadSuits();
    }
    
    /**
     * Set to false by the scroll listener just before it selects a tab, so that onTabSelected
     * skips its scroll jump. onTabSelected sets it back to true.
     */
    private boolean syncScroll = true;
    /**
     * Set to false by onTabSelected so that the scroll event from its own jump is dropped. The
     * scroll listener sets it back to true.
     */
    private boolean ignoreNextScroll = true;
    
    
    
    private class SuitWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //设定加载开始的操作
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {//设定加载结束的操作
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {//设定加载出错的操作
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final String scheme = Uri.parse(url).getScheme();
            final String host = Uri.parse(url).getHost();
            // A null scheme stays null here and matches neither http nor https.
            String temp = scheme == null ? scheme :scheme.toLowerCase();
            if ("http".equalsIgnoreCase(temp)||"https".equalsIgnoreCase(temp)) {
                webView.loadUrl(url);//打开响应链接
            }
            // Returns true in every case, so the WebView never follows a link by itself. http and
            // https links load in this same view, and links with any other scheme are not opened.
            return true;
        }
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();                      //证书校验失败时中止加载
        }
    }
     
    private class SuitWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Receives the loading progress from 0 to 100.
            progressBar.setProgress(newProgress);//设置进度值
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//获取(H5)页面标题
        }
        
    }

    public interface OnCloseListener {
        void onClose();
    }
}
