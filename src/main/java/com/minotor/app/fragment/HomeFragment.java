/*
 * Runs the home screen: it binds the layout's views, sets up the banner, course, teacher, article
 * and works lists, and renders the results the presenter delivers through the view contract. A
 * pull-to-refresh sends a batch of presenter requests, and each list callback fills its adapter,
 * then ends the refresh and the frame animations. Taps open activities with bundles keyed by ids.
 * A collection tap calls requestPagedList with a type code, and showPageResult flips the flag at
 * the same position. The trial path runs showTrial, then a live-status query, then the live room.
 * bindView sets isViewCreated3, which onResume checks; the network callback is registered in
 * initViews and removed in onDestroy.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.ArticleDetailsActivity;
import com.minotor.app.activity.ArticleListActivity;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.CourseDetailsActivity;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.InformationActivity;
import com.minotor.app.activity.LuckDrawActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.SearchActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.activity.TeacherPopActivity;
import com.minotor.app.activity.TeacherWorksActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.CourseListAdapter;
import com.minotor.app.adapter.HomeForumAdapter;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.adapter.HomeOpenAdapter2;
import com.minotor.app.adapter.HomeTeacherAdapter;
import com.minotor.app.adapter.HomeTeacherWorksdapter;
import com.minotor.app.adapter.HomeVIPdapter;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTeacherShow;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.SchoolSizeBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.HomeContract2;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.TextHolder;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.presenter.HomePresenter4;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.AudioColumnView;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MarqueeView;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.PagingScrollHelper;
import com.minotor.app.widget.SignInDialog;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseMvpFragment<HomeContract2.View2, HomePresenter4> implements HomeContract2.View2, PagingScrollHelper.OnPageChangeListener {
    private static final String TAG = HomeFragment.class.getSimpleName();

    //一对一试听布局
    RelativeLayout trialOneLayout;
    //一对一试听图片
    QMUIRadiusImageView trialOneImage;
    //一对一试听状态
    TextView trialStatusText;
    //一对一试听标题
    TextView trialNameText;
    //一对一试听人数
    TextView trialNumText;
    //跑马灯
    private MarqueeView messageMarquee;
    //公开课列表
    RecyclerView forumList;
    //一对一试听月份
    TextView trialDataText;
    //一对一试听状态图标
    LinearLayout trialStatusLayout;
    //一对一试听老师名称
    TextView trialTeacherText;
    //一对一试听状态名称
    TextView trialStatusTv;
    //一对一试听状态容器
    LinearLayout trialStatusContainer;
    //知识库更多文章
    TextView knowledgeMoreText;
    //老师作品
    RecyclerView teacherWorksList;
    //标题布局
    RelativeLayout titleBar;
    //一对一试听播放按钮
    ImageView trialPlayIcon;
    //声音条控件1
    AudioColumnView trialAudioColumn;
    //声音条控件2
    AudioColumnView audioColumn;
    //公开课更多
    TextView openMoreText;
    //VIP课程更多
    TextView vipMoreText;
    //大讲堂更多
    TextView forumMoreText;
    //老师作品更多
    TextView teacherWorksText;
    //banner
    XBanner banner;
    //老师列表
    RecyclerView teacherList;
    //刷新布局
    RefreshLayout refreshLayout;
    //滚动控件
    JudgeNestedScrollView scrollView;
    //顶部搜索栏
    RelativeLayout searchLayout;
    //顶部支付按钮
    TextView payText;
    //试听
    LinearLayout auditionLayout;
    //公开课
    LinearLayout openClassLayout;
    //VIP布局
    LinearLayout vipLayout;
    //教学布局
    LinearLayout teachLayout;
    //VIP课程指示器
    CircleIndicator indicator;
    //VIP课程列表
    RecyclerView vipList;
    //知识库列表
    RecyclerView knowledgeList;
    //公开课列表
    RecyclerView openClassList;
    //刷新动画图标
    ImageView refreshIcon;
    //加载动画图标
    ImageView loadingIcon;
    //网络状态布局
    LinearLayout networkLayout;
    /**
     * Keeps the exact callback registered with ConnectivityManager so onDestroy can unregister
     * that same instance; it stays null on devices below API 24, where nothing is registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    //客服图标
    ImageView kefuIcon;
    //标题布局
    RelativeLayout titleLayout;
    //三角图标
    ImageView titleArrow;
    //标题
    TextView titleText;
    //自定义viewPager
    private MyViewPager contentPager;
    //tabSegment
    private QMUITabSegment tabSegment;

    /**
     * Assigned when the course popup opens; the popup's dismiss listener reads it, so the mask is
     * hidden and the arrow turned back only when this was non-null at open time.
     */
    MainActivity mainActivity;

    //老师适配器
    HomeTeacherAdapter teacherAdapter = new HomeTeacherAdapter(null);
    //公开课适配器
    HomeForumAdapter forumAdapter = new HomeForumAdapter(null);
    //公开课列表适配器
    HomeOpenAdapter2 openAdapter = new HomeOpenAdapter2(null);
    //vip课程适配器
    HomeVIPdapter vipAdapter = new HomeVIPdapter(null);
    //知识库适配器
    HomeKnowledgeAdapter knowledgeAdapter = new HomeKnowledgeAdapter(null);
    //老师作品适配器
    HomeTeacherWorksdapter teacherWorksAdapter = new HomeTeacherWorksdapter(null);
    private io.reactivex.disposables.Disposable auditionDisposable;
    /**
     * Subscription for the live-status query; it is disposed once the room opens and again in
     * onDestroyView, so a reply that is still pending is dropped with the view.
     */
    private io.reactivex.disposables.Disposable liveStatusDisposable;
    //刷新动画
    FrameAnimationManager.FrameAnimation refreshAnimator;
    //加载动画
    FrameAnimationManager.FrameAnimation loadingAnimator;

    private boolean isRefreshing = false;
    private boolean isAutoRefresh = true;
    //一对一对象
    HomeTrialCurriculumBean.DataBean trialCourse;
    //老师作品请求码
    int requestCode = 10103;
    //美术和职业学院列表
    List<CourseListHomeBean> courseList = new ArrayList<CourseListHomeBean>();
    //跑马灯列表
    List<CharSequence> messageTitles = new ArrayList<>();
    //滚动助手
    PagingScrollHelper pagingHelper = new PagingScrollHelper();
    //箭头是否面向上
    private boolean isArrowUp = true;
    //签到弹框
    SignInDialog.SignInBuilder signDialog;

    //视图是否已初始化
    private boolean isViewCreated3 = false;

    //停止刷新和加载动画
    private void stopLoadingAnimation() {
        // Called at the end of each list callback; both frame animations are released together, so
        // whichever result arrives first stops them.
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showFailure(String message) {
        initListeners();
        // Only this exact server message is treated as an expired session; every other message is
        // shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    public void showError() {

    }

    private void requestCourseList() {
    }

    /**
     * Calls requestVipCourses only when a token is stored, the saved is_sign preference equals the
     * string "0" and the shared featureFlag is still false. showSignList sets that flag, so after
     * the sign-in dialog has appeared once, later resumes in the same process send no request.
     * Missing preferences read as empty strings and so fail the check.
     */
    private void checkSignStatus() {
        String token = (String) SpUtils.get("token", "");
        String isSign = (String) SpUtils.get("is_sign", "");
        if (StringUtils.isNotEmpty(token) && "0".equals(isSign)) {
            if (!AppConfig.featureFlag) {
                //请求签到列表
                presenter.requestVipCourses();
            }
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in this
     * class.
     */
    public static Fragment newInstance() {
        Bundle arg = new Bundle();
        Fragment fragment = new HomeFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void showSchoolSizes(List<SchoolSizeBean> sizes) {
        //主题色适配设置
        int mDefaultTextColor = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(mDefaultTextColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));

        ArrayList<Fragment> fragments = new ArrayList<>();
        // Adds one tab and one HomePaintingExperienceFragment page per size, in list order, so tab
        // i and page i describe the same entry; an empty list leaves the pager with no pages.
        for (int i = 0; i < sizes.size(); i++) {
            SchoolSizeBean size = sizes.get(i);
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(size.getName());
            if (i == 0) {
                // Only the first tab starts enlarged at 50 dp because it is shown first; after
                // that the listener keeps 50 dp for the tab being selected and 45 dp for the one
                // being left.
                tab.setTextSize(DensityUtils.dp2px(getActivity(), 50));
            }
            tabSegment.addTab(tab);
            fragments.add(HomePaintingExperienceFragment.newInstance(size.getId(), size.getCourse_id()));
        }
        MainPageAdapter adapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        contentPager.setAdapter(adapter);
        contentPager.setScanScroll(true);
        // The tabs are added by hand above, and the pager is attached afterwards so tab taps and
        // swipes stay in step.
        tabSegment.setupWithViewPager(contentPager, false);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                QMUITabSegment.Tab currentItem = tabSegment.getTab(index);
                currentItem.getText();
                currentItem.setTextSize(DensityUtils.dp2px(getActivity(), 50));
                // The new size shows only after notifyDataChanged; onTabUnselected changes the
                // size of the old tab without calling it.
                tabSegment.notifyDataChanged();
            }

            @Override
            public void onTabUnselected(int index) {
                QMUITabSegment.Tab cancelItem = tabSegment.getTab(index);
                cancelItem.setTextSize(DensityUtils.dp2px(getActivity(), 45));
            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });


    }

    public void showErrorMessage(String message) {
        initListeners();
        ToastUtils.show(message);
    }


    /**
     * Sticky subscription: when bindView registers the fragment, the last posted FavoriteHolder is
     * delivered at once on the main thread. A holder posted before this fragment existed therefore
     * still triggers requestSearch("0").
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder holder) {
        if (holder != null) {
            presenter.requestSearch("0");
        }
    }


    /**
     * A null or empty list keeps the current items, and an exception from setNewData is only
     * printed; in both cases the refresh still finishes and the animations stop.
     */
    @Override
    public void showOpenCourseList(List<HomeOpenCurriculumBean.DataBean> list) {
        try {
            if (list != null && list.size() > 0) {
                forumAdapter.setNewData(list);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }

    @Override
    public void showSignList(List<SignListBean> list) {
        initListeners();
        // A new dialog is built on each call and kept in signDialog, so showSignSuccess later
        // updates this same dialog.
        signDialog = new SignInDialog.SignInBuilder(getActivity());
        signDialog.setSignList(list).setListener(new SignInDialog.SignInListener() {
            @Override
            public void onSignDay(SignListBean signListBean) {
                initView();
                // A tapped day passes its ci and num fields, together with the constant "1", to
                // the presenter.
                presenter.requestTabContent(signListBean.getCi(), signListBean.getNum(), "1");
            }

            @Override
            public void onLottery() {
                navigate(LuckDrawActivity.class);
            }
        });
        signDialog.show();
        // Setting the shared flag here stops checkSignStatus from requesting again for the rest of
        // the process.
        AppConfig.featureFlag = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the teacher-works request code are handled. The returned item replaces
        // the one at the position sent out, so changes made in TeacherPopActivity show without a
        // reload. A missing position extra reads as -1 and is skipped.
        if (requestCode == this.requestCode) {
            TeacherWorksBean bean = (TeacherWorksBean) data.getSerializableExtra("data");
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                teacherWorksAdapter.setData(position, bean);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The bundle is filled only by the branches that open CurriculumActivity, where mId "2" is
        // paired with the name 大讲堂 and mId "3" with 正式课.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fragment_home_shiting_one:
            case R.id.fragment_home_shiting_bofang://一对一试听
                //判断是否登录
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {
                    if (trialCourse != null && StringUtils.isNotEmpty(trialCourse.getId())) {//判断是否有直播
                        initView();
                        presenter.requestByType(trialCourse.getId());
                    } else {
                        ToastUtils.show("暂无直播,请正在直播时进入");
                    }
                }
                break;
            case R.id.fragment_home_top_rl_search://跳转到搜索界面
                navigate(SearchActivity.class);
                break;
            // The pay text and the service icon both open the dialer with the same number.
            case R.id.fragment_home_top_zhifu:
            case R.id.home_kefu:
                callCustomerService();
                break;
            case R.id.activity_tv_cen_title_ll:
                popupwindow();
                break;
            case R.id.home_knowledge_gengduo://跳转到文章列表
                navigate(ArticleListActivity.class);
                break;
            // The open-class more link and the forum more link send identical extras, so both open
            // the same list.
            case R.id.fragment_gongkai_gengduo:
                bundle.putString("mId", "2");
                bundle.putString("name", "大讲堂");
                navigateWithBundle(CurriculumActivity.class, bundle);
                break;
            case R.id.fragment_vip_dengduo:
                bundle.putString("mId", "3");
                bundle.putString("name", "正式课");
                navigateWithBundle(CurriculumActivity.class, bundle);
                break;
            case R.id.fragment_forum_gd:
                bundle.putString("mId", "2");
                bundle.putString("name", "大讲堂");
                navigateWithBundle(CurriculumActivity.class, bundle);
                break;
            case R.id.fragment_vip_tc_works:
                navigate(TeacherWorksActivity.class);
                break;
        }
    }

    //美术和职业学院的popwindow
    private void popupwindow() {
        // 布局设置
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_course, null);
        // popWindow设置
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(getActivity())
                .setView(contentView)
                .setFocusable(true)
                .enableBackgroundDark(false)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(titleLayout,0,0);
        // The host's mask is shown while the popup is open, and the dismiss listener set in
        // setupCourseList hides it again.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setMongoliaVisible(true);
        }
        // Fills the popup from courseList, which initCourseList fills in initData; the popup is
        // passed on so that choosing an item can dismiss it.
        setupCourseList(contentView, popupWindow);
        //三角图标的旋转动画
        rotateArrow();
    }

    /**
     * Alternates between two half turns, tracked by isArrowUp: the first call turns 0→180 and the
     * second 180→360. Ending at 360, which looks the same as 0, lets the next opening start from 0
     * without a visible jump. The popup opening and its dismiss listener each call this once, so
     * the arrow stays paired with the popup.
     */
    public void rotateArrow() {
        ObjectAnimator animator;
        if (isArrowUp) {
            animator = ObjectAnimator.ofFloat(titleArrow, "rotation", 0.0F, 180.0F);
            isArrowUp = false;
        } else {
            animator = ObjectAnimator.ofFloat(titleArrow, "rotation", 180.0F, 360.0F);
            isArrowUp = true;
        }
        animator.setDuration(200L);
        animator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        //当与用户交互时,需要判断用户是否签到
        if (getUserVisibleHint() && isViewCreated3) {
            // Runs only after bindView has marked the view as created and while the fragment is
            // visible to the user, so hidden pages never send the sign request.
            checkSignStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay follows onStart and onStop, so the banner only cycles while the fragment
        // is started; the null check covers a fragment whose view was never bound.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            //停止轮播
            banner.stopAutoPlay();
        }
    }

    @Override
    public void showTrialCourses(List<HomeTrialCurriculumBean.DataBean> list) {
        // The first trial lesson is the one-to-one lesson that the trial layout opens.
        trialCourse = list.get(0);
        // Only the trial's name is shown here; its id is read later in onClick to decide whether
        // the trial can open.
        trialNameText.setText(trialCourse.getName());
        initListeners();
        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // Each banner load returns the tab strip to its first tab.
        tabSegment.selectTab(0);
        if (banner != null) {
            banner.setAutoPlayAble(true);
            banner.setIsClipChildrenMode(true);
            // Autoplay and clip-children mode are set before the data so they apply to the new
            // pages; each BannerBean is cast back from the model in the banner click listener.
            banner.setBannerData(banners);
        }
        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }

    @Override
    public void showArticles(List<ArticleBean.ArticleDataBean> list) {
        // Same pattern as the other list callbacks: only a non-empty list replaces the knowledge
        // items, and a thrown exception is printed so the refresh can still finish below.
        try {
            if (list != null && list.size() > 0) {
                knowledgeAdapter.setNewData(list);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }


    @Override
    public void showSignSuccess(int monthNum, SignSuccessBean2 signSuccess) {
        initListeners();
        // If no sign-in dialog has been built in this fragment yet, the success result is dropped.
        if (signDialog != null) {
            signDialog.showSignSuccess(monthNum, signSuccess);
        }
    }

    @Override
    public void showVipCourses(List<HomeVipCurriculumBean.DataBean> list) {
        try {
            if (list != null && list.size() > 0) {
                vipAdapter.setNewData(list);
                // The paging helper re-reads the layout manager after the data swap so its page
                // count fits the new items; then both the helper and the list go back to the first
                // page.
                pagingHelper.updateLayoutManager();
                vipAdapter.notifyDataSetChanged();
                pagingHelper.scrollToPosition(0);
                vipList.scrollToPosition(0);
                // The dots are rebuilt in a post so the page count is taken after the list has
                // handled the change, with page 0 selected to match the scroll reset above.
                vipList.post(new Runnable() {
                    @Override
                    public void run() {
                        indicator.createIndicators(pagingHelper.getPageCount(), 0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }


    @Override
    public void showOpenCourses(List<HomeOpenCurriculumBean.DataBean> list) {
        // Does the same as showOpenCourseList; both feed forumAdapter, so the list from the later
        // call is the one shown.
        try {
            if (list != null && list.size() > 0) {
                forumAdapter.setNewData(list);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }

    @Override
    public void showMessages(List<MessageBean> list) {
        //将消息添加到列表
        for (MessageBean messageBean : list) {
            // Each call appends to the same title list, and the marquee restarts with the whole
            // list.
            messageTitles.add(messageBean.getTitle());
        }
        //传递给跑马灯
        messageMarquee.startWithList(messageTitles);
    }

    @Override
    public void showTeacherWorks(List<TeacherWorksBean> list) {
        initListeners();
        // Replaces the works data; the footer added in initData stays after the items.
        teacherWorksAdapter.setNewData(list);
    }

    @Override
    public void onPageChange(int index) {
        // PagingScrollHelper calls this when the VIP grid settles on a page, and the matching dot
        // is then highlighted.
        indicator.animatePageSelected(index);
    }

    @Override
    public void bindView(View view) {
        //刷新动画
        refreshIcon = view.findViewById(R.id.iv_refresh);
        //网络状态布局
        networkLayout = view.findViewById(R.id.home_wangluo);

        //刷新布局
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        //banner
        banner = view.findViewById(R.id.fragemnt_home_banner);
        //老师列表
        teacherList = view.findViewById(R.id.activity_fragment_rv);
        //滚动控件
        scrollView = view.findViewById(R.id.scrollView);
        //公开课列表
        openClassList = view.findViewById(R.id.home_gridview_open_class);
        //vip课程列表
        vipList = view.findViewById(R.id.home_gridview_vip);
        //知识库列表
        knowledgeList = view.findViewById(R.id.home_gridview_knowledge);
        //试听布局
        auditionLayout = view.findViewById(R.id.fragment_home_udition);
        //公开课布局
        openClassLayout = view.findViewById(R.id.fragment_home_openclass);
        //VIP布局
        vipLayout = view.findViewById(R.id.fragment_home_vip);
        //教学布局
        teachLayout = view.findViewById(R.id.fragment_home_teach);
        //支付按钮
        payText = view.findViewById(R.id.fragment_home_top_zhifu);
        //一对一试听布局
        trialOneLayout = view.findViewById(R.id.fragment_home_shiting_one);
        //一对一试听图片
        trialOneImage = view.findViewById(R.id.fragment_home_shiting_iv_one);
        //顶部搜索栏
        searchLayout = view.findViewById(R.id.fragment_home_top_rl_search);
        //一对一试听状态
        trialStatusText = view.findViewById(R.id.fragment_home_shiting_status_one);
        //一对一试听标题
        trialNameText = view.findViewById(R.id.fragment_home_shiting_name_one);
        //一对一试听人数
        trialNumText = view.findViewById(R.id.fragment_home_shiting_num_one);
        //跑马灯
        messageMarquee = view.findViewById(R.id.marqueeView);
        //公开课列表
        forumList = view.findViewById(R.id.activity_fragment_forum);
        //一对一试听状态图标
        trialStatusLayout = view.findViewById(R.id.fragment_home_shiting_one_status);
        //一对一试听老师名称
        trialTeacherText = view.findViewById(R.id.fragment_home_shiting_one_teacher);
        //一对一试听状态名称
        trialStatusTv = view.findViewById(R.id.fragment_home_shiting_one_status_tv);
        //一对一试听状态容器
        trialStatusContainer = view.findViewById(R.id.fragment_home_shiting_status_one_ll);
        //知识库更多文章
        knowledgeMoreText = view.findViewById(R.id.home_knowledge_gengduo);
        //老师作品
        teacherWorksList = view.findViewById(R.id.home_gridview_tc_works);
        //一对一试听日期
        trialDataText = view.findViewById(R.id.fragment_home_shiting_one_data);
        //标题布局
        titleBar = view.findViewById(R.id.home_title);
        //加载
        loadingIcon = view.findViewById(R.id.iv_loading);
        //一对一试听播放按钮
        trialPlayIcon = view.findViewById(R.id.fragment_home_shiting_bofang);
        //声音条控件1
        trialAudioColumn = view.findViewById(R.id.ac_main_av_one);
        //声音条控件2
        audioColumn = view.findViewById(R.id.ac_main_av);
        //公开课更多
        openMoreText = view.findViewById(R.id.fragment_gongkai_gengduo);
        //VIP更多
        vipMoreText = view.findViewById(R.id.fragment_vip_dengduo);
        //大讲堂更多
        forumMoreText = view.findViewById(R.id.fragment_forum_gd);
        //老师作品更多
        teacherWorksText = view.findViewById(R.id.fragment_vip_tc_works);
        //刷新动画图标
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshIcon);
        //加载动画图标
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingIcon);
        //vip课程指示器
        indicator = view.findViewById(R.id.indicator);
        //客服图标
        kefuIcon = view.findViewById(R.id.home_kefu);
        //标题布局
        titleLayout = view.findViewById(R.id.activity_tv_cen_title_ll);
        //三角图标
        titleArrow = view.findViewById(R.id.activity_payment_arrow);
        // The title starts on 美术学院, which is the first entry initCourseList adds.
        titleText = view.findViewById(R.id.activity_tv_cen_title);
        titleText.setText("美术学院");
        //自定义viewPager
        contentPager = view.findViewById(R.id.contentViewPager);
        //tabSegment控件
        tabSegment = view.findViewById(R.id.activity_main_tiyan_btabs);
        // Marks the view as bound for onResume. EventBus registration comes last, so a sticky
        // FavoriteHolder delivered during register finds every view field set.
        isViewCreated3 = true;
        //动态注册订阅者类
        EventBus.getDefault().register(this);
    }

    public void callCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:4001234567"));
        startActivity(intent);
    }

    @Override
    public void showWarningText(String message) {
        initListeners();
        // The user is logged out before the server's warning is shown.
        AppHelper.logout(getActivity());
        ToastUtils.show(message);
    }

    @Override
    public void showEmpty(String message) {
        initListeners();
        // Confirming opens AuditionPlayActivity; cancelling just closes the dialog.
        new ConfirmDialog.ConfirmBuilder(getActivity()).setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                navigate(AuditionPlayActivity.class);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    protected void initViews() {
        //刷新监听器
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is cancelled first, then nine presenter calls go out at
                // once. Every list callback calls finishRefresh, so the first list reply to arrive
                // stops the indicator.
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.bindBanner(getActivity(), banner);
                presenter.requestSearch("0");
                presenter.requestTeachers();
                presenter.requestCourses();
                presenter.requestWorks();
                presenter.requestSignList();
                presenter.requestBanners();
                presenter.requestMessages();
                presenter.requestArticles();
            }

            // Load-more is switched off in initData, so this callback does nothing.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        //banner监听器
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean bannerBean = (BannerBean) model;
                Bundle bundle = new Bundle();
                // Only the fenlei codes "4", "5" and "6" lead anywhere; any other code makes the
                // tap do nothing. For codes 4 and 5, keid carries the target id. For code 6, the
                // H5 link and the photo path are made absolute and sent as the page URL and the
                // share image.
                switch (bannerBean.getFenlei()) {//根据后台值确定跳转到具体哪个页面
                    case "4"://跳转到vip套餐详情
                        bundle.putString("vip_id", bannerBean.getKeid());
                        navigateWithBundle(VipSuitDetailsdActivity.class, bundle);
                        break;
                    case "5"://跳转到知识库文章详情
                        bundle.putString("article_id", bannerBean.getKeid());
                        navigateWithBundle(ArticleDetailsActivity.class, bundle);
                        break;
                    case "6"://跳转到课程详情的网页
                        bundle.putString("webview_url", StringUtils.toAbsoluteUrl(bannerBean.getH5()));
                        bundle.putString("mshareimage", StringUtils.toAbsoluteUrl(bannerBean.getPhotopath()));
                        navigateWithBundle(CourseDetailsActivity.class, bundle);
                        break;
                }
            }

        });
        //公开课列表点击
        forumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The collection state and the share fields travel with the id so
                // OpenDetailsActivity opens with them; photo and video paths are made absolute
                // first.
                HomeOpenCurriculumBean.DataBean bean = forumAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("open_id", bean.getId());
                bundle.putString("open_name", bean.getName());
                bundle.putString("open_count", bean.getCount());
                bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(bean.getPhotofile()));
                bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(bean.getVideofile()));
                bundle.putBoolean("collection", bean.isCollection());
                bundle.putString("shareurl", bean.getLink_url());
                bundle.putString("msharecontent", bean.getContext());
                navigateWithBundle(OpenDetailsActivity.class, bundle);
            }
        });
        //公开课列表收藏监听
        forumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collection icon reacts. Type 2 tells showPageResult to flip the flag in
                // forumAdapter at this same position.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    HomeOpenCurriculumBean.DataBean bean = forumAdapter.getData().get(position);
                    //添加收藏
                    initView();
                    presenter.requestPagedList(2, position, bean.getId(), "2");
                }
            }
        });
        //知识库点击监听
        knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean.ArticleDataBean bean = knowledgeAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("article_id", bean.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bundle);
            }
        });
        //Vip课程点击监听
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeVipCurriculumBean.DataBean bean = vipAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // A zt of "4" opens a VIP suite and "3" a single VIP course; any other zt leaves
                // the tap without effect.
                if (bean.getZt().equals("4")) {//跳转到vip套餐
                    bundle.putString("vip_id", bean.getId());
                    navigateWithBundle(VipSuitDetailsdActivity.class, bundle);
                } else if (bean.getZt().equals("3")) {//跳转到vip课程详情
                    bundle.putString("vip_id", bean.getId());
                    navigateWithBundle(VipDetailsdActivity.class, bundle);
                }
            }
        });
        //Vip课程收藏监听
        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    HomeVipCurriculumBean.DataBean bean = vipAdapter.getData().get(position);
                    //添加收藏
                    initView();
                    // Sends type 3 with the item's own zt. showPageResult treats every type other
                    // than 2 as a VIP item, so the flag is flipped in vipAdapter.
                    presenter.requestPagedList(3, position, bean.getId(), bean.getZt());
                }
            }
        });


        //老师点击监听
        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeTeacher.DataBean bean = teacherAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The teacher page is opened with the teacher's user_id.
                bundle.putString("teacher_id", bean.getUser_id());
                navigateWithBundle(TeacherDetailsActivity.class, bundle);
            }
        });
        //公开课详情点击
        forumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeOpenCurriculumBean.DataBean bean = forumAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("open_id", bean.getId());
                bundle.putString("open_name", bean.getName());
                bundle.putString("open_count", bean.getCount());
                bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(bean.getPhotofile()));
                bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(bean.getVideofile()));
                bundle.putBoolean("collection", bean.isCollection());
                bundle.putString("shareurl", bean.getLink_url());
                bundle.putString("msharecontent", bean.getContext());
                navigateWithBundle(OpenDetailsActivity.class, bundle);
            }
        });

        //老师作品详情点击
        teacherWorksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TeacherPopActivity.class);
                TeacherWorksBean item = teacherWorksAdapter.getData().get(position);
                // An item without images only shows a toast. Otherwise the item, its name, head
                // photo and position go out with the request code, so onActivityResult can put the
                // edited item back in place.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    bundle.putString("name", item.getName());
                    bundle.putString("head", item.getHeadphoto());
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestCode);
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
        //点击监听
        payText.setOnClickListener(this);
        trialOneLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        knowledgeMoreText.setOnClickListener(this);
        openMoreText.setOnClickListener(this);
        vipMoreText.setOnClickListener(this);
        forumMoreText.setOnClickListener(this);
        teacherWorksText.setOnClickListener(this);
        trialPlayIcon.setOnClickListener(this);
        kefuIcon.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        // The network watcher is registered only from API 24 on; on older devices networkLayout is
        // never shown or hidden from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上的网络状态监听
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Uses a request from the default builder; the callback is stored in
                // networkCallback as it is passed in, so onDestroy can unregister it.
                connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        if (null != getActivity()) {
                            // Network callbacks arrive off the main thread, so the visibility
                            // change is posted to the UI thread; a fragment no longer attached to
                            // an activity skips it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    networkLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                    }

                    @Override
                    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                        super.onLinkPropertiesChanged(network, linkProperties);
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        if (null != getActivity()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Losing the network shows networkLayout, and onAvailable
                                    // hides it again.
                                    networkLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                    }
                });
            }
        }
        //跑马灯item监听
        messageMarquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Every marquee item opens the same information screen, whatever its position.
                navigate(InformationActivity.class);
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only pull-to-refresh is used; load-more is disabled for the whole page.
        refreshLayout.setEnableLoadMore(false);

        //公开课列表
        View moreView = LayoutInflater.from(context).inflate(R.layout.layout_home_more, null);
        // The more view becomes a horizontal footer at index 0 among the footers, placed after the
        // last open course.
        forumAdapter.addFooterView(moreView, 0, LinearLayout.HORIZONTAL);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mId", "2");
                bundle.putString("name", "大讲堂");
                // The list is scrolled back by the footer's width before leaving, so it no longer
                // rests on the footer when the user returns.
                openClassList.scrollBy(-moreView.getWidth(), 0);
                navigateWithBundle(CurriculumActivity.class, bundle);
            }
        });

        //老师作品
        View teacherView = LayoutInflater.from(context).inflate(R.layout.layout_home_teacher, null);
        teacherWorksAdapter.addFooterView(teacherView, 0, LinearLayout.HORIZONTAL);
        teacherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherWorksList.scrollBy(-teacherView.getWidth(), 0);
                navigate(TeacherWorksActivity.class);
            }
        });

        //公开课适配器
        openClassList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        openClassList.setAdapter(forumAdapter);
        //vip课程适配器
        GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        vipList.setLayoutManager(manager);
        ((DefaultItemAnimator) vipList.getItemAnimator()).setSupportsChangeAnimations(false);
        vipList.setAdapter(vipAdapter);
        //滚动控件
        pagingHelper.setUpRecyclerView(vipList);
        // The helper is attached to the grid, reset to the first page, and given this fragment as
        // listener so that onPageChange moves the indicator.
        pagingHelper.updateLayoutManager();
        pagingHelper.scrollToPosition(0);
        pagingHelper.setOnPageChangeListener(this);
        vipList.setHorizontalScrollBarEnabled(true);
        // The dots are first built after the initial layout pass; showVipCourses repeats this once
        // data arrives.
        vipList.post(new Runnable() {
            @Override
            public void run() {
                indicator.createIndicators(pagingHelper.getPageCount(), 0);
            }
        });
        //知识库适配器
        knowledgeList.setLayoutManager(new LinearLayoutManager(context));
        knowledgeList.setAdapter(knowledgeAdapter);
        //老师作品适配器
        teacherWorksList.setAdapter(teacherWorksAdapter);
        GridLayoutManager manager1 = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        //每第3项及末尾项占满所有行
        manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // There are 2 spans per column, and num = position + 1, so every third entry and
                // the footer each fill a whole column. With 5 works, positions 0–1 share a column,
                // 2 stands alone, 3–4 share one, and the footer at position 5 (num 6 = 5 + 1)
                // stands alone.
                int num = position + 1;
                return num % 3 == 0 || num == teacherWorksAdapter.getData().size() + 1 ? manager1.getSpanCount() : 1;
            }
        });
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses manager1's span count, which is also 2. The index equal to the data size,
                // one past the last item, fills a whole column: with 4 items, positions 0–3 take
                // one span each and position 4 takes two.
                return position == vipAdapter.getData().size() ? manager1.getSpanCount() : 1;
            }
        });
        teacherWorksList.setLayoutManager(manager1);
        //老师适配器
        teacherList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        teacherList.setAdapter(teacherAdapter);
        //公开课列表适配器
        forumList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // forumAdapter is attached to openClassList above and to forumList here, so one adapter
        // feeds both lists.
        forumList.setAdapter(forumAdapter);
        //开始刷新
        refreshLayout.autoRefresh();
        //请求数据
        presenter.requestHomeData();
        initCourseList();

    }

    /**
     * Fills the popup list with two fixed colleges, ids "1" and "2"; setupCourseList posts an
     * event only when id "2" is chosen.
     */
    private void initCourseList() {
        CourseListHomeBean bean = new CourseListHomeBean();
        bean.setName("美术学院");
        bean.setId("1");
        CourseListHomeBean bean2 = new CourseListHomeBean();
        bean2.setName("职业学院");
        bean2.setId("2");
        courseList.add(bean);
        courseList.add(bean2);
    }

    @Override
    public void showTeacher(HomeTeacher bean) {
        // A null bean keeps the current teachers; otherwise replaceData swaps in the bean's data
        // list.
        if (bean != null) {//判断数据是否为空
            List<HomeTeacher.DataBean> loveCourse = bean.getData();
            teacherAdapter.replaceData(loveCourse);
        }
        //结束刷新
        refreshLayout.finishRefresh();
        stopLoadingAnimation();
    }

    @Override
    public void showTeacherDetail(HomeTeacherShow.DataBean bean) {

    }

    @Override
    public void showTrial(TrialShowBean bean) {
        // The fields are passed by position: the bean's id goes into the userId slot, user_id goes
        // into the userName slot, volume is empty and isRequestAuth is true.
        requestLiveStatus(bean.getChannelno(), "", bean.getCoursedetail_id(), bean.getClassmat_id(), bean.getId(), bean.isIs_sign(), bean.getUser_id(), true);
    }

    @Override
    public void showPageResult(int type, int position, String message) {
        // Updates the flag locally instead of reloading. Type 2 picks the open-course item and any
        // other type the VIP item at the same position; the flag is inverted and setData redraws
        // that row. The position must still point at the item that was tapped when the request was
        // sent.
        initListeners();
        //显示结果信息
        ToastUtils.show(message);
        if (type == 2) {
            HomeOpenCurriculumBean.DataBean bean = forumAdapter.getData().get(position);
            boolean collection = bean.isCollection();
            bean.setCollection(!collection);
            forumAdapter.setData(position, bean);
        } else {
            HomeVipCurriculumBean.DataBean bean = vipAdapter.getData().get(position);
            boolean collection = bean.isCollection();
            bean.setCollection(!collection);
            vipAdapter.setData(position, bean);
        }
    }

    private void requestLiveStatus(String channelId, String volume, final String courseId, final String classMatId, final String userId, final boolean isSign, final String userName, boolean isRequestAuth) {
        // Queries the channel's live status. On success it opens the live room with every argument
        // passed through unchanged plus the alone flag; errors go to handleError and failed
        // responses to showErrorMessage.
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(
                PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        handleError(e);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        super.onFailure(responseBean);
                        showErrorMessage(responseBean.getMessage());
                    }

                    @Override
                    public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                        boolean alone;
                        // The data field is read as comma-separated text, and only its second
                        // field counts: "x,alone" opens the room with alone true, while "x,other"
                        // opens it with alone false.
                        String[] result = polyvLiveStatusVO.getData().split(",");
                        if ("alone".equals(result[1])) {
                            alone = true;
                        } else {
                            alone = false;
                        }
                        // The app id is a fixed string literal; channel, course and user values
                        // come from showTrial through the parameters.
                        openLiveRoom(channelId, "YOUR_POLYV_APP_ID", alone, volume, courseId, classMatId, userId, isSign, userName, isRequestAuth);
                    }
                });
    }

    public void handleError(Throwable e) {
        // For an HTTP error, the raw error body is shown as the toast; reading that body can throw
        // IOException, which is only printed. Any other error shows its own message.
        initListeners();
        //网络连接请求错误信息日志
        PolyvCommonLog.exception(e);
        //判断类型是否为response
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            try {
                //转换类型为response类型
                retrofit2.adapter.rxjava2.HttpException httpException = (retrofit2.adapter.rxjava2.HttpException) e;
                //显示数据请求失败原因
                ToastUtils.show(httpException.response().errorBody().string());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        } else {
            String error = e.getMessage();
            ToastUtils.show(error);
        }
    }

    private void openLiveRoom(String channelId, String appId, boolean alone, String volume, String courseId, String classMatId, String userId, boolean isSign, String userName, boolean isRequestAuth) {
        // The status subscription has finished its work once the reply is in, so it is disposed
        // before the room starts.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        initListeners();

        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, alone, volume, courseId, classMatId, userId,isSign,userName,isRequestAuth);
    }

    @Override
    public void onDestroyView() {
        // Disposing here drops a status reply that is still pending, so the live room cannot open
        // after the view is destroyed.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The network watcher is registered once per instance in initViews, which a recreated view does
     * not run again, so it is unregistered here rather than with the view.
     */
    @Override
    public void onDestroy() {
        // On devices below API 24 nothing was registered, and the field reaching this call is
        // still null.
        unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        super.onDestroy();
    }

    private void setupCourseList(View contentView, CustomPopupWindow popupWindow) {
        // A new adapter over the shared courseList is built each time the popup opens.
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.activity_course_rl);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        CourseListAdapter adapter = new CourseListAdapter(courseList);
        rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Dismissing, whether by an outside tap or by choosing an item, hides the mask and turns
        // the arrow back, matching the turn made when the popup opened.
        popupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null) {
                    mainActivity.setMongoliaVisible(false);
                    rotateArrow();
                }
            }
        });
        //点击事件监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Choosing id "2" posts a sticky TextHolder so subscribers registered later still
                // receive it. Choosing id "1" only closes the popup, and the title text is not
                // changed here.
                if (courseList.get(position).getId().equals("2")) {
                    EventBus.getDefault().postSticky(new TextHolder("occupationCollege"));
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        // bindView looks up every view by id in this layout.
        return R.layout.fragment_home;
    }
}
