/*
 * Builds the home screen: an image banner, a row of tabs that each host a
 * HomePaintingExperienceFragment, a scrolling message marquee, a sign-in dialog and a strip that
 * shows while the device has no network. It is the view of HomePresenter4. initData binds the
 * banner and calls requestHomeData, and the presenter answers through the show* callbacks, of
 * which showBanners, showSchoolSizes, showMessages and the sign-in ones change the screen. A
 * full-screen loading overlay made visible in bindView is hidden only by showSchoolSizes or
 * showFailure. Pull-to-refresh repeats the banner and search requests and asks the selected tab's
 * fragment to reload. The network watcher is tied to the fragment's whole life rather than to its
 * view.
 */
package com.minotor.app.fragment;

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
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.ArticleDetailsActivity;
import com.minotor.app.activity.ArticleListActivity;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.CourseDetailsActivity;
import com.minotor.app.activity.CurriculumActivity;
import com.minotor.app.activity.LuckDrawActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.SearchActivity;
import com.minotor.app.activity.TeacherWorksActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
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
import com.minotor.app.presenter.HomePresenter4;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.MarqueeView;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.QMUITabSegment;
import com.minotor.app.widget.SignInDialog;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseMvpFragment<HomeContract2.View2, HomePresenter4> implements HomeContract2.View2 {

    private static final String TAG = HomeFragment2.class.getSimpleName();
    XBanner banner;
    TextView paymentButton;

    MainActivity mainActivity;
    RelativeLayout searchLayout;
    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    SignInDialog.SignInBuilder signDialog;
    private boolean firstLoad = true;
    /**
     * Becomes true in bindView. onResume calls checkSignStatus only after that, and only while the
     * fragment's user-visible hint is set.
     */
    private boolean viewReady = false;
    private MarqueeView marqueeView;
    LinearLayout networkLayout;
    /**
     * Kept so that onDestroy can unregister the same callback object that was passed to
     * requestNetwork. It stays null below API 24 or when no ConnectivityManager is returned.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    RefreshLayout refreshLayout;
    ImageView refreshIcon;
    RelativeLayout loadingLayout;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation refreshAnimatorSecond;


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void bindView(View v) {
        banner = v.findViewById(R.id.fragemnt_home_banner);
        paymentButton = v.findViewById(R.id.fragment_home_top_zhifu);
        searchLayout = v.findViewById(R.id.fragment_home_top_rl_search);
        viewPager = v.findViewById(R.id.mContentViewPager);
        tabSegment = v.findViewById(R.id.activity_main_tiyan_btabs);
        networkLayout = v.findViewById(R.id.home_wangluo);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        viewReady = true;
        marqueeView = v.findViewById(R.id.marqueeView);
        loadingLayout = v.findViewById(R.id.loading_home_rl);
        loadingIcon = (ImageView) v.findViewById(R.id.loading_home_iv);


        refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh);
        // Two animators drive two icons: refreshAnimatorSecond the pull-to-refresh header and
        // refreshAnimator the full-screen loading overlay. Responses release one or both,
        // depending on whether the overlay can still be on screen.
        refreshAnimatorSecond = ImageUtils.buildQuickOptionsA(refreshIcon);
        refreshAnimator = ImageUtils.buildLoginOptions(loadingIcon);

        // The loading overlay stays visible until showSchoolSizes or showFailure hides it.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        // Load-more is turned off, so only the refresh gesture of this layout is used and
        // onLoadMore stays empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull binds the banner again and repeats the search request. The tab reload
                // below is skipped while the pager or its adapter is missing, and the adapter is
                // only set once showSchoolSizes has run.
                presenter.bindBanner(getActivity(), banner);
                presenter.requestSearch("0");
                if (viewPager == null) {
                    return;
                }
                MainPageAdapter pageAdapter = (MainPageAdapter) viewPager.getAdapter();
                if (tabSegment == null || pageAdapter == null) {
                    return;
                }
                // The selected tab index doubles as the pager page index because showSchoolSizes
                // adds tabs and fragments in the same order. The cast holds because only
                // HomePaintingExperienceFragment instances are put into that adapter.
                HomePaintingExperienceFragment curFragment = (HomePaintingExperienceFragment) pageAdapter.getItem(tabSegment.getSelectedIndex());
                if (curFragment != null) {
                    curFragment.refreshData();
                }
                ImageUtils.cancelDisplay(refreshAnimatorSecond);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean t_b = (BannerBean) model;
                Bundle bundle = new Bundle();
                // Routing follows the banner's getFenlei value. "4" opens the VIP suit page with
                // getKeid, "5" opens the article page with getKeid, and "6" opens the course page
                // with absolute H5 and image URLs. Any other value does nothing.
                switch (t_b.getFenlei()) {
                    case "4":
                        bundle.putString("vip_id", t_b.getKeid());
                        navigateWithBundle(VipSuitDetailsdActivity.class, bundle);    //suit
                        break;
                    case "5":
                        bundle.putString("article_id", t_b.getKeid());
                        navigateWithBundle(ArticleDetailsActivity.class, bundle);
                        break;
                    case "6":
                        bundle.putString("webview_url", StringUtils.toAbsoluteUrl(t_b.getH5()));
                        bundle.putString("mshareimage", StringUtils.toAbsoluteUrl(t_b.getPhotopath()));
                        navigateWithBundle(CourseDetailsActivity.class, bundle);
                        break;
                }
            }
        });
        paymentButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // Below API 24 no watcher is registered, so nothing in this class ever changes the
        // no-network strip's visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager manager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                // The callback is stored in networkCallback in the same expression, so onDestroy
                // can hand exactly this object to unregisterNetworkCallback.
                manager.requestNetwork(new NetworkRequest.Builder().build(), networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        FragmentActivity itemActivity = getActivity();
                        if (itemActivity != null) {
                            // ConnectivityManager delivers these callbacks off the main thread, so
                            // the view change is posted to the UI thread. A null activity means
                            // the fragment is detached, and the update is dropped.
                            itemActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    networkLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        FragmentActivity itemActivity = getActivity();
                        if (itemActivity != null) {
                            itemActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Losing the network shows the strip again, and onAvailable
                                    // hides it.
                                    networkLayout.setVisibility(View.VISIBLE);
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
                    public void onUnavailable() {
                        super.onUnavailable();
                    }

                });
            }
        }


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first load: the banner is bound and the bulk home request is sent while the
        // loading overlay from bindView is still visible.
        ImageUtils.cancelDisplay(refreshAnimator);
        presenter.bindBanner(getActivity(), banner);
        presenter.requestHomeData();
    }

    @Override
    public void showBanners(List<BannerBean> result) {
        // Skipped when the banner view was never bound.
        if (banner != null) {
            banner.setAutoPlayAble(true);
            banner.setIsClipChildrenMode(true);
            banner.setBannerData(result);
        }
    }

    @Override
    public void showSchoolSizes(List<SchoolSizeBean> result) {


        tabSegment.setDefaultNormalColor(QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.home_xiahua));

        int size = result.size();
        // Tab mode depends on the entry count: four or more entries set mode 0, and three or fewer
        // set mode 1. For example, 5 school sizes give mode 0 and 2 give mode 1.
        if (size > 3) {
            tabSegment.setMode(0);
        } else {
            tabSegment.setMode(1);
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            SchoolSizeBean schoolSizeBean = result.get(i);
            String name = schoolSizeBean.getName();
            QMUITabSegment.Tab item = new QMUITabSegment.Tab(name);
            tabSegment.addTab(item);
            // Tab i gets a HomePaintingExperienceFragment built from the same entry's id and
            // course id, which keeps tab and page indexes aligned.
            fragments.add(HomePaintingExperienceFragment.newInstance(schoolSizeBean.getId(), schoolSizeBean.getCourse_id()));
        }
        // The child fragment manager scopes the tab fragments to this fragment's lifecycle.
        final MainPageAdapter pageAdapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        viewPager.setScanScroll(false);
        // The pager is linked only after the tabs above have been added by hand.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }

            // A tab that loses selection has its fragment scrolled back to the top, so returning
            // to it starts at the first item.
            @Override
            public void onTabUnselected(int index) {
                if (pageAdapter != null) {
                    HomePaintingExperienceFragment curFragment = (HomePaintingExperienceFragment) pageAdapter.getItem(index);
                    if (curFragment != null) {
                        curFragment.scrollToTop();
                    }
                }

            }
        });
        // This response ends the first load: the refresh is closed, both animators are released
        // and the loading overlay is hidden.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplay(refreshAnimator);
        ImageUtils.releaseDisplay(refreshAnimatorSecond);
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void showPageResult(int id, int pageIndex, String result) {}


    @Override
    public void showMessages(List<MessageBean> result) {
        // Titles are appended to the messageTitles field, and the whole list is then handed to the
        // marquee.
        for (MessageBean bean : result) {
            messageTitles.add(bean.getTitle());
        }
        marqueeView.setMessages(messageTitles);
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplay(refreshAnimatorSecond);
    }

    @Override
    public void showVipCourses(List<HomeVipCurriculumBean.DataBean> result) {

    }

    @Override
    public void showOpenCourses(List<HomeOpenCurriculumBean.DataBean> result) {

    }

    @Override
    public void showOpenCourseList(List<HomeOpenCurriculumBean.DataBean> result) {

    }

    @Override
    public void showTeacher(HomeTeacher result) {
    }

    @Override
    public void showTeacherDetail(HomeTeacherShow.DataBean result) {
    }

    @Override
    public void showArticles(List<ArticleBean.ArticleDataBean> result) {
    }

    @Override
    public void showTrial(TrialShowBean trialShowBean) {
    }

    // 试听课
    @Override
    public void showTrialCourses(List<HomeTrialCurriculumBean.DataBean> result) {
        initListeners();
        // Only closes the refresh state and releases the header animation; the trial course list
        // itself is not shown here.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplay(refreshAnimatorSecond);
    }


    private void checkSignStatus() {
        String token = (String) SpUtils.get("token", "");
        String is_sign = (String) SpUtils.get("is_sign", "");
        if (StringUtils.isNotEmpty(token) && "0".equals(is_sign)) {
            if (AppConfig.featureFlag) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The payment button and home_kefu both open the phone dialer.
            case R.id.fragment_home_top_zhifu:
            case R.id.home_kefu:
                callCustomerService();
                break;
            case R.id.fragment_gongkai_gengduo:
            case R.id.fragment_forum_gd:
                // The two CurriculumActivity routes differ only in their mId and name extras, with
                // mId "2" here and "3" below.
                bundle.putString("mId", "2");
                bundle.putString("name", "大讲堂");
                navigateWithBundle(CurriculumActivity.class, bundle);
                break;
            case R.id.fragment_vip_dengduo:
                bundle.putString("mId", "3");
                bundle.putString("name", "正式课");
                navigateWithBundle(CurriculumActivity.class, bundle);
                break;
            case R.id.fragment_vip_tc_works:
                navigate(TeacherWorksActivity.class);
                break;
            case R.id.home_knowledge_gengduo:
                navigate(ArticleListActivity.class);    //knowledgesharing
                break;
            case R.id.fragment_home_top_rl_search:
                navigate(SearchActivity.class);
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop, so it pauses while the fragment
        // is not started.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (viewReady) {
                checkSignStatus();
            }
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
     * The network watcher is registered once per instance in initViews, which a recreated view does
     * not run again, so it is unregistered here rather than with the view.
     */
    @Override
    public void onDestroy() {
        unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        super.onDestroy();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSignList(List<SignListBean> signListBeans) {
        initListeners();
        // A new dialog builder is made for each sign list. It is kept in signDialog so that
        // showSignSuccess can report into the same dialog.
        signDialog = new SignInDialog.SignInBuilder(getActivity());
        signDialog.setSignList(signListBeans);
        signDialog.setListener(new SignInDialog.SignInListener() {
            @Override
            public void onSignDay(SignListBean t_bean) {
                initView();
                // Choosing a day sends requestTabContent with that day's getCi and getNum and the
                // fixed value "1".
                presenter.requestTabContent(t_bean.getCi(), t_bean.getNum(), "1");
            }

            @Override
            public void onLottery() {
                navigate(LuckDrawActivity.class);
            }
        });
        signDialog.show();
        // AppConfig.featureFlag is set after the dialog is shown, and checkSignStatus reads the
        // same flag.
        AppConfig.featureFlag = true;
    }

    @Override
    public void showSignSuccess(int type, SignSuccessBean2 t_avilibilityBean) {
        initListeners();
        if (signDialog != null) {
            signDialog.showSignSuccess(type, t_avilibilityBean);
        }
    }

    @Override
    public void showEmpty(String message) {
        initListeners();
        // The message argument is not used. Confirming opens AuditionPlayActivity, and cancelling
        // does nothing.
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
    public void showWarningText(String message) {
        initListeners();
        // The user is logged out before the message is shown.
        AppHelper.logout(getActivity());
        ToastUtils.show(message);
    }

    @Override
    public void showFailure(String message) {
        initListeners();
        // The same specific server message as in the fans list is handled as an expired session,
        // and any other message becomes a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
        // A failure ends every loading state at once, including the refresh, both animators and
        // the overlay, so a failed first load does not leave the overlay on screen.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplay(refreshAnimatorSecond);
        ImageUtils.releaseDisplay(refreshAnimator);
        loadingLayout.setVisibility(View.GONE);
    }

    public void callCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in and the user still places
        // the call, so no call permission is required.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Holds every title that showMessages has added, for the marquee.
     */
    List<CharSequence> messageTitles = new ArrayList<>();

    @Override
    public void showTeacherWorks(List<TeacherWorksBean> result) {
        // The works list passed in is not displayed by this view.
        initListeners();
    }

}
