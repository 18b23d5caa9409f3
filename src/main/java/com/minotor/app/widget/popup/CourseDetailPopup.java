/*
 * Shows a course detail popup as soon as it is constructed. It inflates the layout, displays it at
 * the bottom, wires the views, then starts two requests: course info, which in turn requests the
 * teacher's works, and the student works. A three-tab strip and the scroll view follow each other:
 * selecting a tab scrolls to its section, and scrolling selects the tab under the view's middle.
 * Two flags stop each side from echoing the other's change. Dismissing the popup stops and
 * destroys the WebView, and sign-up opens OrderInformationActivity once course info has loaded.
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

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.activity.OrderInformationActivity;
import com.minotor.app.adapter.VipDetailsManyWorksdapter;
import com.minotor.app.api2.CourseRepository;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyWebView;

import java.util.List;

public class CourseDetailPopup {

    /**
     * Filled by the course-info callback; until then teacherUid and courseInfo are null.
     */
    Context context;
    CustomPopupWindow popupWindow;
    String userId;
    String courseId;
    String teacherUid;
    CourseInfoBean courseInfo;

    private QMUITabSegment tabSegment;
    ProgressBar progressBar;
    MyWebView webView;

    ImageView teacherBg;
    ImageView workOne, workTwo, workThree, workFour, workFive, workSix, workSeven, closeView;
    TextView teacherButton, teacherName, studentButton, workTwoText, worksTitle, signUpButton;
    RecyclerView worksList;
    /**
     * Starts with null data; loadManyWorks replaces its contents on each successful response.
     */
    VipDetailsManyWorksdapter worksAdapter = new VipDetailsManyWorksdapter(null);
    /**
     * Cleared just before the scroll listener calls tabSegment.selectTab, so the following tab
     * callback resets it instead of scrolling the view again.
     */
    private boolean tabSelectEnabled = true;
    JudgeNestedScrollView scrollView;
    /**
     * Cleared by every tab selection, so the next onScroll event only sets it back to true and
     * does not reselect a tab. This keeps the scroll caused by tapping a tab from fighting the tab
     * choice.
     */
    private boolean scrollSelectEnabled = true;


    /**
     * Display, view lookup and both initial requests all happen inside this constructor, with
     * userId and courseId sent as request parameters.
     */
    public CourseDetailPopup(Context context, String userId, String courseId) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        initViews();
    }

    private void setupListeners() {
        // The student works are shown three per row.
        worksList.setLayoutManager(new GridLayoutManager(context, 3));
        worksList.setAdapter(worksAdapter);

        tabSegment.setDefaultSelectedColor(context.getResources().getColor(R.color.colorPrimary));
        tabSegment.setDefaultNormalColor(context.getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(context.getResources().getDrawable(R.mipmap.bottom_vip));
        tabSegment.addTab(new QMUITabSegment.Tab("课程详情"));
        tabSegment.addTab(new QMUITabSegment.Tab("主讲老师"));
        tabSegment.addTab(new QMUITabSegment.Tab("学员作品"));
        tabSegment.notifyDataChanged();
        // Tab 0 is selected before the tab listener is added further down, so this first selection
        // scrolls nothing.
        tabSegment.selectTab(0);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);
        // Resources the page requests are always fetched again rather than taken from the WebView
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTP resources inside an HTTPS page are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabReselected(int i) {

            }

            @Override
            public void onTabSelected(int i) {
                // This runs for both user taps and scroll-driven selections, so the scroll event
                // that follows either one is always skipped.
                scrollSelectEnabled = false;
                if (tabSelectEnabled) {
                    switch (i) {
                        case 0:
                            // The scroll is posted to the view's queue and runs after work already
                            // queued, such as layout. The same three views mark section tops here
                            // and in onScroll: webView, workTwoText and worksTitle.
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
                                    scrollView.scrollTo(0, workTwoText.getTop());
                                }
                            });
                            break;
                        case 2:
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.scrollTo(0, worksTitle.getTop());
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // The selection came from onScroll, so the view is already at that section.
                    // The flag is reset and no scroll is made.
                    tabSelectEnabled = true;
                }
            }

            @Override
            public void onDoubleTap(int i) {

            }

            @Override
            public void onTabUnselected(int i) {

            }
        });

        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this is tapped before course info arrives, teacherUid is still null and that
                // null is passed on.
                loadTeacherInfo(teacherUid);
            }
        });

        studentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the works again and replaces the grid's data.
                loadManyWorks();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the OnDismissListener set in initViews, which destroys the
                // WebView.
                popupWindow.dismiss();
            }
        });

        scrollView.setScrollViewListener(new JudgeNestedScrollView.ScrollViewListener() {
            @Override
            public void onScroll(JudgeNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (scrollSelectEnabled) {
                    // select the tab whose section lies under the vertical middle of the view
                    int centerLine = y + scrollView.getHeight() / 2;
                    // Sections are checked from the bottom up, so the lowest section whose top is
                    // above the center line wins. If the line is at or above webView's top, no tab
                    // changes.
                    if (centerLine > worksTitle.getTop()) {
                        if (tabSegment.getSelectedIndex() != 2) {
                            // Cleared before selectTab so that onTabSelected resets it and skips
                            // scrolling back.
                            tabSelectEnabled = false;
                            tabSegment.selectTab(2);
                        }
                    } else if (centerLine > workTwoText.getTop()) {
                        if (tabSegment.getSelectedIndex() != 1) {
                            tabSelectEnabled = false;
                            tabSegment.selectTab(1);
                        }
                    } else if (centerLine > webView.getTop()) {
                        if (tabSegment.getSelectedIndex() != 0) {
                            tabSelectEnabled = false;
                            tabSegment.selectTab(0);
                        }
                    }
                } else {
                    scrollSelectEnabled = true;
                }
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until loadCourseInfo has stored a course.
                if (courseInfo != null) {
                    // A FastCourseListBean is built from the loaded course and passed under
                    // "curriculum", with "order_IsOrder" set to false.
                    FastCourseListBean fastCourseListBean = new FastCourseListBean();
                    fastCourseListBean.setName(courseInfo.getName());
                    fastCourseListBean.setId(courseInfo.getId());
                    fastCourseListBean.setZt("3");
                    fastCourseListBean.setPrice(courseInfo.getPrice());
                    fastCourseListBean.setFilepath(courseInfo.getFilepath());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curriculum", fastCourseListBean);
                    bundle.putBoolean("order_IsOrder", false);
                    Intent intent = new Intent(context, OrderInformationActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_couster_detail, null);
        // Outside touches do not close this popup, so it is closed by the close button or any
        // other dismissal.
        popupWindow = new CustomPopupWindow.Builder(context)
                .setView(view)
                .size(1080, 1421).setFocusable(true).setOutsideTouchable(false)
                .enableBackgroundDark(true).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Loading is stopped and the WebView destroyed on dismissal. After this
                        // the WebView must not be used again, so a new popup is needed to show the
                        // details again.
                        webView.stopLoading();
                        webView.destroy();
                    }
                })
                .create().showAtLocation(view, Gravity.BOTTOM, 0, 0);

        tabSegment = view.findViewById(R.id.fragment_home_top_tab);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web_progress);
        webView = view.findViewById(R.id.webview_banner);
        teacherBg = view.findViewById(R.id.activity_vip_teacher_bg);
        workOne = view.findViewById(R.id.course_works_one);
        workTwo = view.findViewById(R.id.course_works_two);
        workThree = view.findViewById(R.id.course_works_three);
        workFour = view.findViewById(R.id.course_works_four);
        workFive = view.findViewById(R.id.course_works_five);
        workSix = view.findViewById(R.id.course_works_six);
        workSeven = view.findViewById(R.id.course_works_seven);
        teacherButton = view.findViewById(R.id.course_works_techer);
        teacherName = view.findViewById(R.id.activity_vip_teacher_name);
        studentButton = view.findViewById(R.id.course_works_student);
        worksList = view.findViewById(R.id.fragment_vip_many_works);
        workTwoText = view.findViewById(R.id.course_works_two_tv);
        worksTitle = view.findViewById(R.id.fragment_vip_many_works_tv);
        closeView = view.findViewById(R.id.close);
        scrollView = view.findViewById(R.id.scrollView);
        signUpButton = view.findViewById(R.id.sign_up_now);
        // Must follow every findViewById above, because setupListeners dereferences all these
        // fields. loadData comes last so its callbacks find the views already wired.
        setupListeners();
        loadData();
    }

    private void loadData() {
        loadCourseInfo();
        loadManyWorks();
    }

    /**
     * Shows the progress bar when a page starts and hides it when the page finishes.
     */
    private class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A URL with no scheme yields null here, matches neither test below, and is ignored.
            String scheme = Uri.parse(url).getScheme();
            Uri.parse(url).getHost();
            if (scheme != null) {
                scheme = scheme.toLowerCase();
            }
            // Only http and https links are loaded, into this same WebView. Any other scheme, such
            // as tel or mailto, is dropped.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                CourseDetailPopup.this.webView.loadUrl(url);
            }
            // Always returning true means the WebView never navigates on its own. Every link
            // passes through the check above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load of any page whose certificate fails validation.
            sslErrorHandler.cancel();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The 0–100 value WebView reports goes straight to the bar.
            progressBar.setProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
        }
    }

    public interface OnDetailActionListener {
        void onAction();
    }

    /**
     * A new repository is made for each call. The seven image views are filled, in order, only
     * when exactly seven works come back. Any other count, such as six, leaves all of them as they
     * were.
     */
    public void loadTeacherInfo(String uid) {
        CourseRepository courseRepository = new CourseRepository();
        courseRepository.requestCourseWorks(uid, new CourseRepository.CourseWorksCallback() {
            @Override
            public void onSuccess(List<CourseWorksBean> courseWorksBeans) {
                if (courseWorksBeans.size() == 7) {
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(0).getThum()), workOne);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(1).getThum()), workTwo);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(2).getThum()), workThree);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(3).getThum()), workFour);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(4).getThum()), workFive);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(5).getThum()), workSix);
                    ImageLoadUtils.loadFallbackImage(context, StringUtils.toAbsoluteUrl(courseWorksBeans.get(6).getThum()), workSeven);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures are only logged; the views keep their previous contents.
                LogUtil.debug(errorMsg, errorMsg);
            }
        });
    }

    /**
     * On success, the uid is stored and used at once to request the teacher's works. The course is
     * stored, which enables sign-up. The bean's HTML content is rendered directly, its name goes
     * into teacherName, and its head photo goes into teacherBg.
     */
    public void loadCourseInfo() {
        CourseRepository courseRepository = new CourseRepository();
        courseRepository.requestCourseInfo(courseId, userId, new CourseRepository.CourseInfoCallback() {
            @Override
            public void onCourseInfo(CourseInfoBean courseInfoBeans) {
                teacherUid = courseInfoBeans.getUid();
                loadTeacherInfo(teacherUid);
                courseInfo = courseInfoBeans;
                // The HTML string from the bean is loaded directly instead of fetching a page,
                // with a null base URL.
                webView.loadDataWithBaseURL(null, courseInfoBeans.getContent(), "text/html", "utf-8", null);
                teacherName.setText(courseInfoBeans.getName());
                ImageLoadUtils.loadDefaultImage(context, StringUtils.toAbsoluteUrl(courseInfoBeans.getHeadphoto()), teacherBg);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.debug(errorMsg, errorMsg);
            }
        });
    }

    /**
     * Called once during setup and again on each tap of the student button. Each success replaces
     * the whole adapter list instead of appending to it.
     */
    public void loadManyWorks() {
        CourseRepository courseRepository = new CourseRepository();
        courseRepository.requestManyWorks(courseId, userId, new CourseRepository.CourseManyWorksCallback() {
            @Override
            public void onSuccess(List<CourseManyWorksBean> courseInfoBeans) {
                worksAdapter.replaceData(courseInfoBeans);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.debug(errorMsg, errorMsg);
            }
        });
    }
}
