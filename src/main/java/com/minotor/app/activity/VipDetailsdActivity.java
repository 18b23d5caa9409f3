/*
 * Builds the detail screen for one VIP course: a video player, the course's HTML description in a
 * WebView, teacher name and photo, seven work thumbnails, a grid of the teacher's other works, a
 * horizontal list of related courses and a list of articles. init reads the "vip_id" extra and
 * fires several presenter requests; the presenter answers through the show* callbacks, which call
 * hideLoading and fill views and adapters. A three-tab segment and the nested scroll view follow
 * each other, using the scrollEnabled and tabScrollEnabled flags so that a change made by one side
 * does not echo back. Tapping a work thumbnail opens TeacherPopActivity for a result, and
 * onActivityResult copies the returned praise flag back into courseWorks.
 */
package com.minotor.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.contract.CourseDetailContract;
import com.minotor.app.presenter.CoursePresenter2;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.widget.JiaoZiVideoPlayer;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyWebView;

import java.util.List;

/**
 * Acts as the presenter's View2 and as the scroll view's listener; click handling comes through
 * onClick, which initListener registers on several views by passing this.
 */
public class VipDetailsdActivity extends BaseMvpActivity<CourseDetailContract.View2, CoursePresenter2>
        implements CourseDetailContract.View2, JudgeNestedScrollView.ScrollViewListener {
    private QMUITabSegment tabSegment;
    ProgressBar webProgress;
    JiaoZiVideoPlayer videoPlayer;
    MyWebView webView;

    ImageView teacherBgImage;
    ImageView worksOneImage;
    ImageView worksTwoImage;
    ImageView worksThreeImage;
    ImageView worksFourImage;
    ImageView worksFiveImage;
    ImageView worksSixImage;
    ImageView worksSevenImage;
    TextView worksTeacherButton;
    TextView teacherNameText;
    TextView studentButton;
    RecyclerView manyWorksRecycler;
    /**
     * The adapters start with null data and are filled later through setNewData or addData when
     * presenter callbacks arrive.
     */
    VipDetailsManyWorksdapter manyWorksAdapter = new VipDetailsManyWorksdapter(null);

    RecyclerView vipRecycler;
    RecyclerView knowledgeRecycler;
    CourseFriendAdapter courseAdapter = new CourseFriendAdapter(null);
    VipArticleAdapter articleAdapter = new VipArticleAdapter(null);
    TextView worksTwoText;
    TextView manyWorksText;
    TextView articleButton;
    JudgeNestedScrollView scrollView;

    TextView signUpButton;
    ImageView backButton;


    /**
     * Only showCourseInfo sets this, from the course's uid, so it stays null until course info has
     * been received.
     */
    String teacherId;
    String vipId;
    /**
     * Set to false just before the activity itself selects a tab from a scroll, so that
     * onTabSelected skips its own scroll-to-section; onTabSelected then sets it back to true.
     */
    private boolean tabScrollEnabled = true;
    /**
     * Cleared by every onTabSelected call so that the next onScroll event is ignored; that ignored
     * event sets it back to true.
     */
    private boolean scrollEnabled = true;

    /**
     * Kept so that the sign-up button and the work-thumbnail handlers can read the course title,
     * id, price, teacher name and head photo later.
     */
    CourseInfoBean courseInfo;
    List<CourseWorksBean> courseWorks;
    /**
     * Passed to startActivityForResult by all seven thumbnail handlers and compared in
     * onActivityResult to recognise results from TeacherPopActivity.
     */
    int requestCode = 10103;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_vip_detailsd;
    }

    @Override
    protected void initContentViews() {
        // The screen draws its own back button over a translucent status bar, so the base toolbar
        // is hidden.
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(VipDetailsdActivity.this);
        tabSegment = (QMUITabSegment) findViewById(R.id.fragment_home_top_tab);
        webProgress = (ProgressBar) findViewById(R.id.pb_web_progress);
        videoPlayer = (JiaoZiVideoPlayer) findViewById(R.id.videoplayer);
        webView = (MyWebView) findViewById(R.id.webview_banner);
        teacherBgImage = (ImageView) findViewById(R.id.activity_vip_teacher_bg);
        worksOneImage = (ImageView) findViewById(R.id.course_works_one);
        worksTwoImage = (ImageView) findViewById(R.id.course_works_two);
        worksThreeImage = (ImageView) findViewById(R.id.course_works_three);
        worksFourImage = (ImageView) findViewById(R.id.course_works_four);
        worksFiveImage = (ImageView) findViewById(R.id.course_works_five);
        worksSixImage = (ImageView) findViewById(R.id.course_works_six);
        worksSevenImage = (ImageView) findViewById(R.id.course_works_seven);
        worksTeacherButton = (TextView) findViewById(R.id.course_works_techer);
        teacherNameText = (TextView) findViewById(R.id.activity_vip_teacher_name);
        studentButton = (TextView) findViewById(R.id.course_works_student);
        manyWorksRecycler = (RecyclerView) findViewById(R.id.fragment_vip_many_works);
        vipRecycler = (RecyclerView) findViewById(R.id.home_gridview_vip);
        knowledgeRecycler = (RecyclerView) findViewById(R.id.home_gridview_knowledge);
        worksTwoText = (TextView) findViewById(R.id.course_works_two_tv);
        manyWorksText = (TextView) findViewById(R.id.fragment_vip_many_works_tv);
        articleButton = (TextView) findViewById(R.id.open_details_article);
        scrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        signUpButton = (TextView) findViewById(R.id.sign_up_now);
        backButton = (ImageView) findViewById(R.id.back_bai);
        // The teacher's many-works grid has three columns, related courses scroll horizontally,
        // and articles are a plain vertical list.
        manyWorksRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        manyWorksRecycler.setAdapter(manyWorksAdapter);
        vipRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipRecycler.setAdapter(courseAdapter);
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
        knowledgeRecycler.setAdapter(articleAdapter);
        // Tab order matters: index 0 maps to the WebView section, 1 to worksTwoText and 2 to
        // manyWorksText, both in onTabSelected and in onScroll.
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_vip));
        tabSegment.addTab(new QMUITabSegment.Tab("课程详情"));
        tabSegment.addTab(new QMUITabSegment.Tab("主讲老师"));
        tabSegment.addTab(new QMUITabSegment.Tab("学员作品"));
        tabSegment.notifyDataChanged();
        // Starting on tab 0 matches the initial scroll position at the top of the description.
        tabSegment.selectTab(0);
        // The WebView's own scrollbars are hidden, so only the outer JudgeNestedScrollView shows
        // scrolling.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 设置可访问文件
        webView.getSettings().setAllowFileAccess(true);
        //设置支持javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //定位
        webView.getSettings().setGeolocationEnabled(true);
        //密码
        webView.getSettings().setSavePassword(true);

        // 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Mixed-content mode exists only from API 21; on those versions, HTTP subresources on an
        // HTTPS page are blocked.
        if (Build.VERSION.SDK_INT >= 21) {

            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }
        // Images load automatically on KitKat and later; on older releases automatic image loading
        // is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.getSettings().setLoadsImagesAutomatically(true);
        } else  {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // ViewClient keeps navigation inside this WebView and drives the progress bar's
        // visibility; ChromeClient feeds progress values and the page title.
        webView.setWebViewClient(new ViewClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without extras nothing is requested and the screen keeps its empty views.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vipId = bundle.getString("vip_id");
            showLoading();
            // These requests are fired together without waiting on each other, so the show*
            // callbacks can arrive in any order.
            presenter.loadComments(vipId);
            presenter.loadArticleFriend(vipId);
            presenter.loadCourseContext(vipId, "3");
            // The works page counter is reset to 1 for the first works request; the article button
            // later pre-increments the same counter.
            page = 1;
            presenter.loadCourseWorks(page, vipId, "3");
        }

    }

    @Override
    public void showCourseInfo(CourseInfoBean courseInfo) {
        hideLoading();
        // The teacher's works request is chained here because it needs the uid that only the
        // course info provides.
        teacherId = courseInfo.getUid();
        presenter.loadManyWorks(teacherId);
        this.courseInfo = courseInfo;
        // Relative paths from the server are made absolute before reaching the player and the
        // image loader.
        videoPlayer.setUp(StringUtils.toAbsoluteUrl(courseInfo.getVideo()), "");
        ImageLoadUtils.loadDefaultImage(this, StringUtils.toAbsoluteUrl(courseInfo.getVideoimg()), videoPlayer.thumbImageView);
        // The HTML content string is rendered directly as UTF-8 text/html, with no base URL.
        webView.loadDataWithBaseURL(null, courseInfo.getContent(), "text/html", "utf-8", null);
        teacherNameText.setText(courseInfo.getName());
        ImageLoadUtils.loadDefaultImage(this, StringUtils.toAbsoluteUrl(courseInfo.getHeadphoto()), teacherBgImage);

    }

    @Override
    public void showCourseWorks(List<CourseWorksBean> courseWorks) {
        hideLoading();
        this.courseWorks = courseWorks;
        // Thumbnails are filled only when exactly seven works arrive, one per fixed ImageView;
        // with any other count the views keep their current images, but the list is still stored
        // for the click handlers and for onActivityResult.
        if (courseWorks.size() == 7) {
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(0).getThum()), worksOneImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(1).getThum()), worksTwoImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(2).getThum()), worksThreeImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(3).getThum()), worksFourImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(4).getThum()), worksFiveImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(5).getThum()), worksSixImage);
            ImageLoadUtils.loadFallbackImage(this,
                    StringUtils.toAbsoluteUrl(this.courseWorks.get(6).getThum()), worksSevenImage);
        }


    }


    @Override
    public void showError(String errorMsg) {
        hideLoading();
        // Only this exact server message is handled as an expired session; every other message is
        // shown as a toast.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showToast(String errorMsg) {
        hideLoading();
        // Unlike showError, this path always logs the user out before showing the message.
        AppHelper.logout(VipDetailsdActivity.this);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showManyWorks(List<CourseManyWorksBean> manyWorksBeans) {
        hideLoading();
        // setNewData replaces the grid contents, so repeated teacher-works requests do not append
        // duplicates.
        manyWorksAdapter.setNewData(manyWorksBeans);
    }

    @Override
    protected void initListener() {
        // These views share the activity's onClick switch; the thumbnails and adapters get their
        // own listeners below.
        worksTeacherButton.setOnClickListener(this);
        studentButton.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        articleButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        teacherBgImage.setOnClickListener(this);
        // Puts the custom player's UI into its complete state while listeners are being set up.
        videoPlayer.changeUiToComplete();
        // Player show and hide events are sent as messages 0 and 1 to the handler, which then
        // shows or hides the back button.
        videoPlayer.setShowCallBack(new JiaoZiVideoPlayer.ShowCallBack() {
            @Override
            public void onShow() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onHide() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        // Only taps on the collection icon inside a course item start a request; other child views
        // are ignored.
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    CourseContextListBean.CourseContextData data = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(position);
                    showLoading();
                    // The item position travels with the request; showCourseStatus receives a
                    // position and flips that item's collection flag.
                    presenter.loadCourseInfo(position, data.getId(), data.getZt());
                }
            }
        });
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(position);
                // A course whose zt is "3" and whose id equals vipId is this very screen, so a
                // toast is shown instead of opening it again.
                if (data.getZt().equals("3") && data.getId().equals(vipId)) {
                    ToastUtils.show("就是当前课程啦");
                } else {
                    AppHelper.openCourseDetail(VipDetailsdActivity.this, data);
                }
            }
        });
        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The article id is the only value passed on; ArticleDetailsActivity receives it
                // under the "article_id" key.
                ArticleFriendBean.ArticleFriendData data = (ArticleFriendBean.ArticleFriendData) articleAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", data.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bundle);
            }
        });
        manyWorksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the image child opens the preview, starting at the first image of that work
                // and using the tapped view.
                if (view.getId() == R.id.item_vip_many_work_iv) {
                    CourseManyWorksBean courseManyWorksBean = (CourseManyWorksBean) manyWorksAdapter.getData().get(i);
                    ImageLoadUtils.previewImages(VipDetailsdActivity.this, (ImageView) view, courseManyWorksBean.getImages(), 0);
                }
            }
        });
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onTabSelected(int index) {
                // Every tab selection, whether tapped by hand or set from a scroll, makes the next
                // onScroll event be ignored, so the scroll that follows does not select a tab
                // again.
                scrollEnabled = false;
                // true means the user tapped the tab; false means onScroll selected it, in which
                // case no scroll is done and the flag is only reset.
                if (tabScrollEnabled) {
                    // 手动点击tab
                    switch (index) {
                        case 0:
                            // The scroll is posted so that it runs after the current layout pass,
                            // when getTop gives the section's final position.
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
                                    scrollView.scrollTo(0, worksTwoText.getTop());
                                }
                            });

                            break;
                        case 2:
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, manyWorksText.getTop());
                                }
                            });

                            break;
                    }
                } else {
                    // Clears the one-shot suppression that onScroll set, so the next manual tap
                    // scrolls again.
                    tabScrollEnabled = true;
                }
            }

            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }
        });
        worksOneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                // Each thumbnail handler checks that the list has its index (index 0 here) and
                // that the work has at least one image; otherwise it shows the same empty-works
                // toast.
                if (courseWorks != null && courseWorks.size() > 0) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(0);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        // The position is sent along, so that TeacherPopActivity can return it and
                        // onActivityResult knows which work to update.
                        bundle.putInt("position", 0);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }

        });
        // Same flow as the first thumbnail, for index 1: it needs at least two works in the list.
        worksTwoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 1) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(1);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        // Same flow for index 2, which needs at least three works.
        worksThreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 2) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(2);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 2);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        // Same flow for index 3, which needs at least four works.
        worksFourImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 3) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(3);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 3);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        // Same flow for index 4, which needs at least five works.
        worksFiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 4) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(4);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 4);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        // Same flow for index 5, which needs at least six works.
        worksSixImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 5) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(5);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 5);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        // Same flow for index 6, which needs all seven works.
        worksSevenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDetailsdActivity.this, TeacherPopActivity.class);
                if (courseWorks != null && courseWorks.size() > 6) {
                    Bundle bundle = new Bundle();
                    CourseWorksBean data = courseWorks.get(6);
                    TeacherWorksBean worksBean = new TeacherWorksBean();
                    worksBean.setId(data.getId());
                    worksBean.setIs_praise(data.isIs_praise());
                    worksBean.setImages(data.getImages());
                    if (worksBean.getImages() != null && worksBean.getImages().size() > 0) {
                        bundle.putSerializable("data", worksBean);
                        bundle.putString("name", courseInfo.getName());
                        bundle.putString("head", courseInfo.getHeadphoto());
                        bundle.putInt("position", 6);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils.show("没有作品集");
                    }
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed to compare against the
        // stored code.
        if (requestCode == this.requestCode) {
            TeacherWorksBean worksBean = (TeacherWorksBean) data.getSerializableExtra("data");
            // -1 is the default when no "position" extra is present; in that case the list is left
            // unchanged.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                boolean isZan = worksBean.isIs_praise();
                // Only the praise flag is written back into the stored work, so reopening that
                // thumbnail passes the updated flag to TeacherPopActivity.
                courseWorks.get(position).setIs_praise(isZan);
            }
        }
    }

    //滚动监听
    @Override
    public void onScroll(JudgeNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollEnabled) {
            // The reference line is the middle of the viewport. Example: scrollY 1000 and height
            // 800 give currentY 1400; with worksTwoText at 1200 and manyWorksText at 2000, tab 1
            // is selected.
            int currentY = scrollY + scrollView.getHeight() / 2;
            // Sections are tested from the lowest one upwards, so the deepest section whose top
            // lies above the midpoint wins.
            if (currentY > manyWorksText.getTop()) {
                // tabSegment.selectTab is called only when the index differs, so the flag is cleared
                // only for a real change.
                if (tabSegment.getSelectedIndex() != 2) {
                    tabScrollEnabled = false;
                    tabSegment.selectTab(2);
                }
            } else if (currentY > worksTwoText.getTop()) {
                if (tabSegment.getSelectedIndex() != 1) {
                    tabScrollEnabled = false;
                    tabSegment.selectTab(1);
                }

            } else {
                // Above the WebView's top no tab is selected, so the header area keeps whatever
                // tab was current.
                if (currentY > webView.getTop()) {
                    if (tabSegment.getSelectedIndex() != 0) {
                        tabScrollEnabled = false;
                        tabSegment.selectTab(0);
                    }
                }
            }
        } else {
            // This is the one scroll event skipped after a tab selection; skipping it stops a
            // tap-driven scroll from re-selecting a tab on the way to the section.
            scrollEnabled = true;
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    /**
     * Shared page counter: works requests increment it, and showArticleFriend uses it to choose
     * between replacing and appending articles.
     */
    int page = 1;


    @Override
    public void showCourseContext(CourseContextListBean courseContextListBean) {
        hideLoading();
        try {
            // If getList returns null, size throws; the catch logs it and the adapter keeps its
            // old data.
            if (courseContextListBean != null && courseContextListBean.getList().size() > 0)
                courseAdapter.setNewData(courseContextListBean.getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showCourseStatus(int position, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        CourseContextListBean.CourseContextData data = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(position);
        data.setCollection(!data.isCollection());
        // The position is also passed as the payload, so the adapter gets a partial-change
        // notification for that item.
        courseAdapter.notifyItemChanged(position, position);
    }

    @Override
    public void showArticleFriend(ArticleFriendBean articleFriendBean) {
        hideLoading();
        try {
            if (articleFriendBean != null && articleFriendBean.getList().size() > 0) {
                // On page 1 the article list is replaced; on any other page the new items are
                // appended.
                if (page == 1) {
                    articleAdapter.setNewData(articleFriendBean.getList());
                } else {
                    articleAdapter.addData(articleFriendBean.getList());
                }
            }
            int size = articleAdapter.getData().size();
            int count = articleFriendBean.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.open_details_article:
                // page is pre-incremented, so the first tap requests page 2 of the course works.
                presenter.loadCourseWorks(++page, vipId, "3");
                break;
            case R.id.course_works_techer:
                // A teacher-works refresh runs only after showCourseInfo has supplied a non-empty
                // teacherId.
                if (StringUtils.isNotEmpty(teacherId)) {
                    showLoading();
                    presenter.loadManyWorks(teacherId);
                }
                break;
            case R.id.activity_vip_teacher_bg:
                // Before course info arrives this puts a null teacher_id into the bundle.
                bundle.putString("teacher_id", teacherId);
                navigateWithBundle(TeacherDetailsActivity.class, bundle);
                break;
            case R.id.back_bai:
                onBackClick();
                break;
            case R.id.course_works_student:
                showLoading();
                presenter.loadArticleFriend(vipId);
                break;
            case R.id.sign_up_now:
                // Sign-up continues only when a login token exists and course info has loaded;
                // otherwise the tap does nothing.
                if (StringUtils.isNotEmpty(AppHelper.getToken(VipDetailsdActivity.this))) {
                    if (courseInfo != null) {
                        FastCourseListBean courseListBean = new FastCourseListBean();
                        courseListBean.setName(courseInfo.getTitle());
                        courseListBean.setId(courseInfo.getId());
                        // The course is passed to the order screen with zt "3" and with
                        // order_IsOrder false.
                        courseListBean.setZt("3");
                        courseListBean.setPrice(courseInfo.getPrice());
                        courseListBean.setFilepath(courseInfo.getFilepath());
                        bundle.putSerializable("curriculum", courseListBean);
                        bundle.putBoolean("order_IsOrder", false);
                        navigateWithBundle(OrderInformationActivity.class, bundle);
                    }
                }
                break;
        }
    }


    private class ViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            // The URL is parsed into scheme and host; host is read but not used in the checks
            // below.
            String scheme = Uri.parse(url).getScheme();
            String host = Uri.parse(url).getHost();

            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            // 只在当前页面中打开网络地址，其余地址不处理
            if ("http".equalsIgnoreCase(scheme)
                    || "https".equalsIgnoreCase(scheme)) {

                // http and https URLs are loaded into this same WebView; every other scheme is
                // dropped.
                webView.loadUrl(url);
            }
            // Returning true for every URL means the WebView never follows a link by itself; any
            // load goes through the branch above.
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar appears in onPageStarted and is hidden here, so it shows only while
            // a page loads.
            webProgress.setVisibility(View.GONE);

        }
    }

    /**
     * 获取网页标题并更新加载进度
     */
    private class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Null titles are skipped; other titles go to the inherited setTitleText.
            if (title != null) {
               setTitleText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {


            // newProgress runs from 0 to 100 and is passed to the bar as is.
            webProgress.setProgress(newProgress);
        }


    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every Jzvd player, so the video does not keep playing in the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed here and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    // 随视频控件的显示状态切换返回按钮

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 comes from the player's onShow and what 1 from onHide; any other value is
            // ignored.
            switch (msg.what) {
                case 0:

                    // The back button is shown while the player shows its UI.
                    backButton.setVisibility(View.VISIBLE);

                    break;
                case 1:

                    // The back button is hidden while the player's UI is hidden.
                    backButton.setVisibility(View.GONE);

                    break;
            }
        }

    };
}
