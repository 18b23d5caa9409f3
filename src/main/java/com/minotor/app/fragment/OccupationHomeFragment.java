/*
 * Fills a home screen for one course catalogue from HomePresenter callbacks: a banner, a paged VIP
 * course grid, knowledge and article lists, a teacher strip and three experience-course tabs. The
 * base fragment feeds the views through bindView, initViews and initData in that order. initData's
 * autoRefresh fires the pull-to-refresh listener, which asks the presenter for every section, and
 * each show callback closes the refresh header and releases the frame animations. A Handler reruns
 * presenter.refresh every six seconds while pollingActive is true, and lifecycle and visibility
 * callbacks toggle that flag. Tapping a trial entry leads to a Polyv live-status lookup that opens
 * the live room, and a title popup switches colleges through a sticky EventBus event.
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
import android.os.Handler;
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
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OccupationCurriculumActivity;
import com.minotor.app.activity.OccupationVipSuitDetailsdActivity;
import com.minotor.app.activity.SearchActivity;
import com.minotor.app.activity.TeacherDetailsActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.CourseListAdapter;
import com.minotor.app.adapter.HomeKnowledgeAdapter;
import com.minotor.app.adapter.HomeTeacherAdapter;
import com.minotor.app.adapter.HomeVIPdapter;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.adapter.OccupationThinkingAdapter;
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
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.HomeContract;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.TextHolder;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.presenter.HomePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.AudioColumnView;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.PagingScrollHelper;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OccupationHomeFragment extends BaseMvpFragment<HomeContract.View2, HomePresenter> implements HomeContract.View2, PagingScrollHelper.OnPageChangeListener {
    /**
     * Tag passed to LogUtil.debug for the polling start and stop messages.
     */
    private static final String TAG = OccupationHomeFragment.class.getSimpleName();
    RelativeLayout shitingOneLayout;
    TextView titleText;
    MainActivity mainActivity;
    TextView thinkingMoreText;
    RelativeLayout searchLayout;
    QMUIRadiusImageView shitingImage;
    private MyViewPager contentViewPager;
    ImageView refreshImage;
    private QMUITabSegment tabSegment;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    ImageView shitingPlayButton;
    TextView shitingStatusText;
    TextView shitingNameText;
    TextView shitingNumText;
    TextView shitingDataText;
    TextView shitingTeacherText;
    TextView shitingStatusTv;
    TextView knowledgeMoreText;
    TextView vipMoreText;
    LinearLayout shitingStatusLayout;
    LinearLayout shitingStatusContainer;
    RefreshLayout refreshLayout;
    XBanner banner;
    AudioColumnView audioColumnView;
    AudioColumnView audioColumnViewOne;
    CircleIndicator indicator;
    private Disposable disposable;
    private Disposable liveStatusDisposable;
    private ConnectivityManager.NetworkCallback networkCallback;
    JudgeNestedScrollView scrollView;
    HomeTrialCurriculumBean.DataBean trialCurriculum;
    RecyclerView vipRecycler;
    RecyclerView teacherRecycler;
    RelativeLayout titleLayout;
    RecyclerView knowledgeRecycler;
    RecyclerView thinkingRecycler;
    LinearLayout teachLayout;
    LinearLayout auditionLayout;
    LinearLayout networkLayout;
    ImageView customerServiceButton;
    RelativeLayout titleContainer;
    TextView paymentButton;
    ImageView paymentArrow;
    /**
     * These adapters are created with the fragment and hold no rows at first. initViews attaches
     * listeners to them, initData binds them to recyclers, and the show callbacks fill them, so
     * all three steps share the same instances.
     */
    HomeTeacherAdapter teacherAdapter = new HomeTeacherAdapter(null);
    HomeVIPdapter vipAdapter = new HomeVIPdapter(null);
    HomeKnowledgeAdapter knowledgeAdapter = new HomeKnowledgeAdapter(null);
    OccupationThinkingAdapter thinkingAdapter = new OccupationThinkingAdapter(null);
    private boolean isLoading = false;
    private boolean isAutoRefresh = true;
    int requestCode = 10103;
    /**
     * initCourseList fills this list with two fixed entries whose ids are "1" and "2". The popup
     * adapter shows it, and the popup item click indexes it by position.
     */
    List<CourseListHomeBean> courseList = new ArrayList<>();
    /**
     * Pages the horizontal VIP grid. It is attached in initData and reset whenever new VIP rows
     * arrive, and it reports page changes back through onPageChange.
     */
    PagingScrollHelper pagingHelper = new PagingScrollHelper();

    /**
     * This method appends rather than replaces, so every call adds two more entries. initData is
     * its only caller here, which keeps the popup at exactly two rows.
     */
    private void initCourseList() {
        CourseListHomeBean courseListBean = new CourseListHomeBean();
        courseListBean.setName("美术学院");
        courseListBean.setId("1");
        CourseListHomeBean courseListBean2 = new CourseListHomeBean();
        courseListBean2.setName("职业学院");
        courseListBean2.setId("2");
        courseList.add(courseListBean);
        courseList.add(courseListBean2);
    }

    /**
     * Three child fragments and three tab titles are added in the same order. The segment pairs
     * tab index with pager page, so both lists must stay the same length and order.
     */
    private void initTabs() {
        int normalColor = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(HomePaintingExperienceFragment.newInstance("0", ""));
        mFragmentList.add(HomePaintingExperienceFragment.newInstance("ChildrenPaintingExperience", ""));
        mFragmentList.add(HomePaintingExperienceFragment.newInstance("DesignExperience", ""));
        tabSegment.addTab(new QMUITabSegment.Tab("美术体验课"));
        tabSegment.addTab(new QMUITabSegment.Tab("少儿美术体验课"));
        tabSegment.addTab(new QMUITabSegment.Tab("设计体验课"));
        MainPageAdapter fragmentPagerAdapter = new MainPageAdapter(getChildFragmentManager(), mFragmentList);
        contentViewPager.setAdapter(fragmentPagerAdapter);
        contentViewPager.setScanScroll(true);
        tabSegment.setupWithViewPager(contentViewPager, false);
    }

    /**
     * Every show callback that closes the refresh header calls this, handing both frame animations
     * to ImageUtils.releaseDisplays.
     */
    private void releaseAnimations() {
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    /**
     * Returns the fragment with an empty argument bundle; nothing in this class reads its
     * arguments.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new OccupationHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The live-status failure path uses this to toast the server's message, after calling
     * initListeners.
     */
    public void showMessage(String message) {
        initListeners();
        ToastUtils.show(message);
    }

    /**
     * This is a sticky subscriber that runs on the main thread. Because bindView registers with
     * EventBus, a FavoriteHolder posted before registration is still delivered at that moment.
     * Each non-null holder reloads the course list for the name "0".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if (null != favoriteHolder) {
            presenter.loadCourseByName("0");
        }
    }

    /**
     * Shared handler for the views that initViews wires to this fragment. An id not listed in the
     * switch falls through and does nothing.
     */
    @Override
    public void onClick(View view) {
        Bundle bd = new Bundle();
        switch (view.getId()) {
            case R.id.fragment_home_shiting_one:
            case R.id.fragment_home_shiting_bofang:
                // Without a stored token, tapping the trial card does nothing and shows no toast.
                // With a token, a trial whose id is non-empty goes on to loadTeacher. A null
                // trial, or one with an empty id, shows the toast instead.
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {
                    if (trialCurriculum != null && StringUtils.isNotEmpty(trialCurriculum.getId())) {
                        initView();
                        presenter.loadTeacher(trialCurriculum.getId());
                    } else {
                        ToastUtils.show("暂无直播,请正在直播时进入");
                    }
                }
                break;
            case R.id.fragment_home_top_rl_search:
                navigate(SearchActivity.class);
                break;
            // The payment text and the customer-service icon share one action: both open the
            // dialer.
            case R.id.fragment_home_top_zhifu:
            case R.id.home_kefu:
                dialCustomerService();
                break;
            case R.id.fragment_thinking_dengduo:
                navigate(ArticleListActivity.class);
                break;
            case R.id.fragment_vip_dengduo:
                navigate(OccupationCurriculumActivity.class);
                break;
            case R.id.home_knowledge_gengduo:
                navigate(ArticleListActivity.class);
                break;
            // The steps run in this order: show the popup under the title, turn the activity
            // overlay on, then attach the dismiss handling and flip the arrow. The mainActivity
            // stored here is the same reference the popup's dismiss listener checks later.
            case R.id.activity_tv_cen_title_ll:
                View popcouserView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_course, null);
                CustomPopupWindow customPopWind = new CustomPopupWindow.Builder(getActivity())
                        .setView(popcouserView)
                        .setFocusable(true)
                        .setClippingEnabled(false)
                        .setOutsideTouchable(true)
                        .build()
                        .showAsDropDown(titleContainer, 0, 0);
                mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.setMongoliaVisible(true);
                }
                setupCoursePopup(popcouserView, customPopWind);
                rotateArrow();
                break;
        }
    }

    /**
     * This flag is shared by the lifecycle callbacks and pollRunnable. The runnable reposts itself
     * only while the flag is true, so clearing it ends the loop after at most one more run.
     */
    private boolean pollingActive = true;
    private Handler handler = new Handler();

    /**
     * Each run calls presenter.refresh when a presenter exists, then reschedules itself 6000 ms
     * later. A single post from onResume or setUserVisibleHint therefore starts a chain that
     * repeats every six seconds until pollingActive turns false.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (pollingActive) {
                if (presenter != null) {
                    LogUtil.debug(TAG, "正在轮训访问");
                    presenter.refresh();
                }
                handler.postDelayed(this, 6 * 1000);
            }
        }
    };

    /**
     * Disposes any pending live-status request, hands the network callback to
     * unregisterNetworkCallback and stops polling. handler and pollRunnable are cleared last, so
     * nothing may post to them after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        pollingActive = false;
        handler = null;
        pollRunnable = null;
    }

    /**
     * Clearing the flag is enough to stop polling. The runnable already queued sees false on its
     * next run and does not repost.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pollingActive) {
            LogUtil.debug(TAG, "onPause :停止轮训访问了");
            pollingActive = false;
        }
    }

    /**
     * Polling restarts only when it was stopped, with a first delay of 500 ms. A resume while
     * polling is already active therefore never starts a second chain.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!pollingActive) {
            LogUtil.debug(TAG, "onResume :开始轮训访问了");
            pollingActive = true;
            handler.postDelayed(pollRunnable, 500);
        }
    }

    /**
     * Banner autoplay follows the visible lifecycle: it starts here and is stopped in onStop. The
     * null check covers a call made before bindView has found the banner.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * The trial rows themselves are not displayed. This callback stops playback in the host
     * activity, which it assumes is a MainActivity, and then closes the refresh.
     */
    @Override
    public void showTrialList(List<HomeTrialCurriculumBean.DataBean> list) {
        initListeners();
        ((MainActivity) getActivity()).stopPlayback();
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    /**
     * Visibility inside a pager uses the same start rule as onResume, posting only when polling
     * was stopped. Becoming hidden always clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!pollingActive) {
                LogUtil.debug(TAG, "isVisibleToUser :开始轮训访问了");
                pollingActive = true;
                handler.postDelayed(pollRunnable, 500);
            }
        } else {
            pollingActive = false;
            LogUtil.debug(TAG, "isVisibleToUser :停止轮训访问了");
        }
    }

    /**
     * Banner data is applied only once the view exists, but the refresh header is closed in either
     * case.
     */
    @Override
    public void showBanners(List<BannerBean> bannerBeans) {
        if (banner != null) {
            banner.setAutoPlayAble(true);
            banner.setIsClipChildrenMode(true);
            banner.setBannerData(bannerBeans);
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    /**
     * Registers listeners on views that bindView found, so bindView must run before this method.
     */
    @Override
    protected void initViews() {
        // initData turns load-more off, which leaves onLoadMore with nothing to do.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.initBanner(getActivity(), banner);
                presenter.loadTrial();
                presenter.loadArticles();
                presenter.loadHomeData();
                presenter.stop();
            }
        });
        /**
         * 监听广告轮播条
         */
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean mode = (BannerBean) model;
                Bundle bd;
                bd = new Bundle();
                switch (mode.getFenlei()) {
                    case "4"://VIP
                        bd.putString("vip_id", mode.getKeid());
                        navigateWithBundle(VipSuitDetailsdActivity.class, bd);
                        break;
                    case "5"://知识库
                        bd.putString("article_id", mode.getKeid());
                        navigateWithBundle(ArticleDetailsActivity.class, bd);
                        break;
                    case "6":
                        bd.putString("webview_url", StringUtils.toAbsoluteUrl(mode.getH5()));
                        bd.putString("mshareimage", StringUtils.toAbsoluteUrl(mode.getPhotopath()));
                        navigateWithBundle(CourseDetailsActivity.class, bd);
                        break;
                }
            }
        });

        /**
         * 知识库监听
         */
        knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBean.ArticleDataBean item = knowledgeAdapter.getData().get(position);
                Bundle bd = new Bundle();
                bd.putString("article_id", item.getId());
                navigateWithBundle(ArticleDetailsActivity.class, bd);
            }
        });

        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeVipCurriculumBean.DataBean dataBean = vipAdapter.getData().get(position);
                Bundle bd = new Bundle();
                bd.putString("vip_id", dataBean.getId());
                navigateWithBundle(OccupationVipSuitDetailsdActivity.class, bd);
            }
        });

        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Only the collection icon is handled. Its position and type 3 travel through
            // loadCourseList so that showCourseList can find the same row when the reply returns.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_hoem_open_iv_collection:
                        HomeVipCurriculumBean.DataBean item = vipAdapter.getData().get(position);
                        initView();
                        presenter.loadCourseList(3, position, item.getId(), item.getZt());
                        break;
                }
            }
        });

        teacherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The teacher screen receives getUser_id, not a separate teacher id field.
                HomeTeacher.DataBean item = teacherAdapter.getData().get(position);
                Bundle bd = new Bundle();
                bd.putString("teacher_id", item.getUser_id());
                navigateWithBundle(TeacherDetailsActivity.class, bd);
            }
        });

        paymentButton.setOnClickListener(this);
        shitingOneLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        knowledgeMoreText.setOnClickListener(this);
        vipMoreText.setOnClickListener(this);
        shitingPlayButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
        titleContainer.setOnClickListener(this);
        thinkingMoreText.setOnClickListener(this);
        // The network callback is registered only on API 24 and above. On older versions
        // networkCallback stays null and the offline layout is never toggled here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // The callback is assigned to the field within the same call, so onDestroy can
                // later unregister the exact instance passed to requestNetwork.
                manager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // Connectivity callbacks are not delivered on the UI thread, so the view
                        // change goes through runOnUiThread. The getActivity check skips the
                        // change once the fragment is detached.
                        super.onAvailable(network);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    networkLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    // These overrides only call super and change no view.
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
                        // This mirrors onAvailable: losing the network shows the offline layout
                        // again.
                        super.onLost(network);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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
    }

    @Override
    public void showOpenCurriculum(List<HomeOpenCurriculumBean.DataBean> openCurriculums) {
        // Whether the list is null or not, the outcome is the same: the refresh header closes and
        // the animations are released.
        try {
            int sizes = 0;
            if (openCurriculums != null) {
                sizes = openCurriculums.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void showOpenCurriculumList(List<HomeOpenCurriculumBean.DataBean> openCurriculums) {
        if (openCurriculums != null) {
            try {
                openCurriculums.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void showArticleList(List<ArticleBean.ArticleDataBean> articleList) {
        // The list goes to the thinking adapter as is, including null or empty input. showArticles
        // differs: it keeps the old rows when the list is empty.
        try {
            if (articleList != null) articleList.size();
            thinkingAdapter.setNewData(articleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void showTeacherWorks(List<TeacherWorksBean> worksBeanList) {
        initListeners();
    }

    @Override
    public void showNotice(String notice) {
        initListeners();
        // Confirming opens AuditionPlayActivity; cancelling does nothing.
        new ConfirmDialog.ConfirmBuilder(getActivity())
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    /**
     * showMessages appends to this list and never clears it, so repeated deliveries collect
     * duplicate titles.
     */
    List<CharSequence> messageTitles = new ArrayList<>();

    @Override
    public void showMessages(List<MessageBean> messageBeanList) {
        // A null list throws NullPointerException here, because the loop has no null check.
        for (MessageBean messageBean : messageBeanList) {
            messageTitles.add(messageBean.getTitle());
        }
    }

    @Override
    public void showArticles(List<ArticleBean.ArticleDataBean> articleBeanList) {
        try {
            // Only a non-empty list replaces the knowledge rows; null or empty input leaves the
            // previous rows on screen.
            if (articleBeanList != null && articleBeanList.size() > 0) {
                knowledgeAdapter.setNewData(articleBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void showVipCurriculum(List<HomeVipCurriculumBean.DataBean> curriculums) {
        try {
            // Null or empty input keeps the previous VIP rows, paging state and indicator dots.
            if (curriculums != null && curriculums.size() > 0) {
                vipAdapter.setNewData(curriculums);
                // After new rows arrive, paging is reset and both the helper and the RecyclerView
                // return to the first page. This keeps the indicator, which starts at 0, in line
                // with what is shown.
                pagingHelper.reset();
                vipAdapter.notifyDataSetChanged();
                pagingHelper.scrollToPage(0);
                vipRecycler.scrollToPosition(0);
                // The indicator is rebuilt inside post, so getPageCount runs after the
                // RecyclerView has laid out the new rows.
                vipRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        indicator.createIndicators(
                                pagingHelper.getPageCount(),
                                0
                        );
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void bindView(View view) {
        // View lookups come first because initViews and initData use these fields directly.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        banner = view.findViewById(R.id.fragemnt_home_banner);
        teacherRecycler = view.findViewById(R.id.activity_fragment_rv);
        scrollView = view.findViewById(R.id.scrollView);
        vipRecycler = view.findViewById(R.id.home_gridview_vip);
        knowledgeRecycler = view.findViewById(R.id.home_gridview_knowledge);
        auditionLayout = view.findViewById(R.id.fragment_home_udition);
        teachLayout = view.findViewById(R.id.fragment_home_teach);
        paymentButton = view.findViewById(R.id.fragment_home_top_zhifu);
        shitingOneLayout = view.findViewById(R.id.fragment_home_shiting_one);
        shitingImage = view.findViewById(R.id.fragment_home_shiting_iv_one);
        searchLayout = view.findViewById(R.id.fragment_home_top_rl_search);
        shitingStatusText = view.findViewById(R.id.fragment_home_shiting_status_one);
        shitingNameText = view.findViewById(R.id.fragment_home_shiting_name_one);
        shitingNumText = view.findViewById(R.id.fragment_home_shiting_num_one);
        shitingDataText = view.findViewById(R.id.fragment_home_shiting_one_data);
        shitingStatusLayout = view.findViewById(R.id.fragment_home_shiting_one_status);
        shitingTeacherText = view.findViewById(R.id.fragment_home_shiting_one_teacher);
        shitingStatusTv = view.findViewById(R.id.fragment_home_shiting_one_status_tv);
        shitingStatusContainer = view.findViewById(R.id.fragment_home_shiting_status_one_ll);
        knowledgeMoreText = view.findViewById(R.id.home_knowledge_gengduo);
        titleLayout = view.findViewById(R.id.home_title);
        loadingImage = view.findViewById(R.id.iv_loading);
        shitingPlayButton = view.findViewById(R.id.fragment_home_shiting_bofang);
        audioColumnViewOne = view.findViewById(R.id.ac_main_av_one);
        audioColumnView = view.findViewById(R.id.ac_main_av);
        refreshImage = view.findViewById(R.id.iv_refresh);
        networkLayout = view.findViewById(R.id.home_wangluo);
        vipMoreText = view.findViewById(R.id.fragment_vip_dengduo);
        // The frame animations wrap refreshImage and loadingImage, so these lines must follow the
        // lookups of those two views.
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);
        indicator = view.findViewById(R.id.indicator);
        customerServiceButton = view.findViewById(R.id.home_kefu);
        titleContainer = view.findViewById(R.id.activity_tv_cen_title_ll);
        paymentArrow = view.findViewById(R.id.activity_payment_arrow);
        titleText = view.findViewById(R.id.activity_tv_cen_title);
        thinkingMoreText = view.findViewById(R.id.fragment_thinking_dengduo);
        thinkingRecycler = view.findViewById(R.id.home_gridview_thinking);
        titleText.setText("职业学院");
        contentViewPager = view.findViewById(R.id.contentViewPager);
        tabSegment = view.findViewById(R.id.activity_main_tiyan_btabs);
        // Registering here delivers any sticky FavoriteHolder at once, which calls
        // presenter.loadCourseByName. The presenter must therefore already exist when bindView
        // runs.
        EventBus.getDefault().register(this);
        indicator.setVisibility(View.GONE);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It places no call, so it needs
     * no call permission.
     */
    public void dialCustomerService() {
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-0000-0000")); // 跳转到拨号界面，同时传递电话号码
        startActivity(phoneIntent);
    }

    @Override
    public void showError(String errorMsg) {
        initListeners();
        // Session expiry is detected by comparing the whole error message with this exact string.
        // A match goes to AppHelper.handleSessionExpired; any other message is shown as a toast.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showLoginExpired(String message) {
        // Logs the user out before showing the server's message.
        initListeners();
        AppHelper.logout(getActivity());
        ToastUtils.show(message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Load-more is switched off, so the refresh listener's onLoadMore is never triggered.
        refreshLayout.setEnableLoadMore(false);

        // With a horizontal layout and a span of 2, items fill two rows column by column. For
        // example, 5 items give columns holding positions 0 and 1, 2 and 3, and 4 alone.
        GridLayoutManager manager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        vipRecycler.setLayoutManager(manager);

        // The cast assumes the default item animator is still installed. Turning off change
        // animations stops showCourseList's setData from crossfading the toggled row.
        DefaultItemAnimator animator = (DefaultItemAnimator) vipRecycler.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        vipRecycler.setAdapter(vipAdapter);
        // The helper is attached before reset and scrollToPage, and it reports pages back to this
        // fragment through onPageChange.
        pagingHelper.attachToRecyclerView(vipRecycler);
        pagingHelper.reset();
        pagingHelper.scrollToPage(0);
        pagingHelper.setOnPageChangeListener(this);

        vipRecycler.setHorizontalScrollBarEnabled(true);

        // At this point the adapter has no rows yet. showVipCurriculum rebuilds the dots once data
        // arrives.
        vipRecycler.post(new Runnable() {
            @Override
            public void run() {
                indicator.createIndicators(
                        pagingHelper.getPageCount(),
                        0
                );
            }
        });

        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(context));
        knowledgeRecycler.setAdapter(knowledgeAdapter);

        thinkingRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        thinkingRecycler.setAdapter(thinkingAdapter);

        teacherRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        teacherRecycler.setAdapter(teacherAdapter);

        // autoRefresh fires the onRefresh listener set in initViews, which starts the first load
        // of every section. initTabs and initCourseList then run within the same call.
        refreshLayout.autoRefresh();
        initTabs();
        initCourseList();
    }

    @Override
    public void showTrialList(TrialShowBean trialShow) {
        // The request passes an empty session token and isTrail true. The live-status reply then
        // decides between audio-only and normal mode before entering the room.
        requestLiveStatus(trialShow.getChannelno(), "", trialShow.getCoursedetail_id(), trialShow.getClassmat_id(), trialShow.getId(), trialShow.isIs_sign(), trialShow.getUser_id(), true);
    }

    @Override
    public void onPageChange(int position) {
        // Moves the selected dot to the page pagingHelper has just settled on.
        indicator.animatePageSelected(position);
    }

    @Override
    public void showTeacher(HomeTeacher teacher) {
        // A null teacher leaves the current strip unchanged, but the refresh header is closed
        // either way.
        if (teacher != null) {
            List<HomeTeacher.DataBean> data = teacher.getData();
            teacherAdapter.replaceData(data);
        }
        refreshLayout.finishRefresh();
        releaseAnimations();
    }

    @Override
    public void showTeacherShow(HomeTeacherShow.DataBean teacherShow) {

    }

    @Override
    public void showCourseList(int type, int position, String msg) {
        initListeners();
        ToastUtils.show(msg);
        // This relies on the VIP row still sitting at the position captured when the icon was
        // tapped. The collection flag is inverted, for example true becomes false, and setData
        // rebinds just that row.
        HomeVipCurriculumBean.DataBean dataBean = vipAdapter.getData().get(position);
        dataBean.setCollection(!dataBean.isCollection());
        vipAdapter.setData(position, dataBean);
    }

    /**
     * 查询直播状态后进入直播间
     */
    private void requestLiveStatus(String channelNumber, String sessionToken, String courseId,
                                   String classId, String curriculumId, final boolean isSign, String userId, final boolean isTrail) {
        // The subscription is kept in a field so that enterLiveRoom and onDestroy can dispose it.
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelNumber),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network and HTTP failures go to handleRequestError for a toast.
                        handleRequestError(e);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> errorBean) {
                        super.onFailure(errorBean);
                        // API-level failures show the server's message through showMessage.
                        showMessage(errorBean.getMessage());
                    }

                    @Override
                    public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                        String status = polyvLiveStatusVO.getData();
                        // The status text is split on commas, and its second field alone decides
                        // audio-only mode. For example, "x,alone" gives true and "x,y" gives
                        // false. A value with no comma throws ArrayIndexOutOfBoundsException.
                        boolean isPuresound = "alone".equals(status.split(",")[1]);
                        enterLiveRoom(channelNumber, "YOUR_POLYV_USER_ID", isPuresound, sessionToken, courseId, classId, curriculumId, isSign, userId, isTrail);
                    }
                });
    }

    /**
     * For an HTTP error, the raw error body is shown. Reading that body can throw IOException,
     * which is only printed. Any other Throwable shows its message.
     */
    public void handleRequestError(Throwable e) {
        initListeners();
        PolyvCommonLog.exception(e);
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            try {
                ToastUtils.show(((retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    /**
     * The status subscription is disposed before the live room opens. Every argument goes to
     * PolyvCloudClassHomeActivity.start unchanged.
     */
    private void enterLiveRoom(String channelNumber, String defuaV, boolean puresound, String sessionToken, String courseId,
                               String classId, String curriculumId, boolean isSign, String userId, boolean isTrail) {
        if (this.liveStatusDisposable != null) {
            this.liveStatusDisposable.dispose();
        }
        initListeners();
        PolyvCloudClassHomeActivity.start(getActivity(), channelNumber, defuaV, puresound, sessionToken, courseId, classId, curriculumId, isSign, userId, isTrail);
    }

    /**
     * The course list is built fresh each time the popup opens, using courseList as its data.
     */
    private void setupCoursePopup(View popcouserView, CustomPopupWindow popupWindow) {
        RecyclerView cList = (RecyclerView) popcouserView.findViewById(R.id.activity_course_rl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cList.setLayoutManager(linearLayoutManager);
        CourseListAdapter courseAdapter = new CourseListAdapter(courseList);
        cList.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();

        // Dismissing turns the overlay off and calls rotateArrow a second time. Together with the
        // call in onClick, this returns the arrow to its closed look.
        popupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null) {
                    mainActivity.setMongoliaVisible(false);
                    rotateArrow();
                }
            }
        });
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing here also runs the dismiss listener above, so a pick resets the
                // overlay and the arrow as well.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                CourseListHomeBean course = courseList.get(position);
                // Only the course with id "1" posts anything, a sticky TextHolder, so subscribers
                // that register later still receive it. Picking id "2" just closes the popup.
                if (course.getId().equals("1")) {
                    EventBus.getDefault().postSticky(new TextHolder("paintingCollege"));
                }
            }
        });
    }

    /**
     * When true, the next rotateArrow turns 0 to 180 degrees; when false, it turns 180 to 360.
     */
    private boolean arrowExpanded = true;

    /**
     * Each call starts from an explicit angle, so the animations never depend on the current
     * rotation. Opening turns 0 to 180 and dismissing turns 180 to 360, which looks the same as 0.
     * Both last 200 ms.
     */
    public void rotateArrow() {
        ObjectAnimator animator;
        if (arrowExpanded) {
            animator = ObjectAnimator.ofFloat(paymentArrow, "rotation", 0f, 180f);
            arrowExpanded = false;
        } else {
            animator = ObjectAnimator.ofFloat(paymentArrow, "rotation", 180f, 360f);
            arrowExpanded = true;
        }
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_occupation;
    }

    /**
     * Left empty: request Throwables from the live-status call go through handleRequestError
     * instead.
     */
    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void hideLoading() {

    }
}
