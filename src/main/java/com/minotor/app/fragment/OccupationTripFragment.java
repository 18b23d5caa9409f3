/*
 * Shows a signed-in user's study statistics (total and today's rank, today's and total hours, a
 * recent course name and a seven-day chart) above a two-page pager of course lists that two
 * buttons switch between. Whether data or an empty state is shown depends on a non-empty "token"
 * preference: initData decides this once, and later FavoriteHolder events from EventBus decide it
 * again. Whenever a page is settled, the presenter is asked for detail, count, rank and history
 * with argument 1 for page 0 (btnVip) or 0 for page 1 (btnTy). The answers come back through the
 * View2 callbacks, which fill the text views and the chart. An arrow button slides a panel and
 * turns itself, and scrolling the app bar up closes that panel again.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.StudyStatisticsContract;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.presenter.StudyCountPresenter;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class OccupationTripFragment extends BaseMvpFragment<StudyStatisticsContract.View2,StudyCountPresenter> implements  StudyStatisticsContract.View2{
    ImageView ivBackDetails,ivBack;
    CoordinatorLayout coordinatorLayout;
    ImageView ivArrow;
    LinearLayout scrollLayout;
    Button btnTy, btnVip;
    private MyViewPager viewPager;
    MainPageAdapter pageAdapter;
    RelativeLayout tabLayout;
    LinearLayout titleLayout;
    AppBarLayout appBarLayout;
    /**
     * True while the panel is slid down and the arrow is turned; toggleMenu flips it and the app
     * bar listener reads it.
     */
    boolean expanded = false;
    TextView tvName;
    RelativeLayout dateLayout;
    TextView tvRank;
    TextView tvTodayRank;
    TextView tvTodayHours;
    TextView tvTotalHours;
    MyDiagramFragment diagramFragment;
    TextView tvTitle;
    FrameLayout emptyLayout;
    /**
     * Read once, when the fragment object is constructed, so this instance never sees a later
     * change to the "ZSK" preference; "1" selects page 0 at start and any other value selects page
     * 1.
     */
    String zskState = (String) SpUtils.get("ZSK","0");
    /**
     * The arguments bundle is left empty, and nothing in this class reads getArguments.
     */
    public static Fragment newInstance(){
        Bundle bundle = new Bundle();
        Fragment fragment = new OccupationTripFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTotalRank(String s) {
        tvRank.setText(s);
    }

    @Override
    public void showNoRecentCourse(String s) {
        // The argument is ignored; a fixed message takes the place of the course name that
        // showZkResult would set.
        tvName.setText("最近没有学习课程");
    }

    @Override
    public void showTodayRank(String s) {
        hideLoading();
        tvTodayRank.setText(s);
    }
    /**
     * Runs on the main thread because it touches views, and it only receives events after bindView
     * has registered this fragment with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if(favoriteHolder != null) {
            // The data is shown only with both a stored token and a true getFavorite(); in every
            // other case, an empty token included, the empty layout takes its place.
            if((StringUtils.isNotEmpty((String) SpUtils.get("token", ""))&&favoriteHolder.getFavorite())){
                dateLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                ArrayList<Fragment> items = new ArrayList<>();
                items.add(OccupationMyCourseVipFragment.newInstance());
                items.add(OccupationMyCourseExperienceFragment.newInstance());
                // Each such event builds a new adapter holding new page fragment instances,
                // replacing the pages that were set before.
                pageAdapter = new MainPageAdapter(getChildFragmentManager(), items);
                viewPager.setAdapter(pageAdapter);
                // Today's figures do not depend on the page, so they are requested once, outside
                // the page branch.
                presenter.requestStudyToday();
                if (StringUtils.isNotEmpty(zskState) && zskState.equals("1")) {
                    btnTy.setSelected(false);
                    btnVip.setSelected(true);
                    viewPager.setCurrentItem(0);
                    presenter.requestStudyDetail(1);
                    presenter.requestStudyCount(1);
                    presenter.requestStudyRank(1);
                    presenter.requestStudyHistory(1);
                } else {
                    btnTy.setSelected(true);
                    btnVip.setSelected(false);
                    viewPager.setCurrentItem(1);
                    presenter.requestStudyDetail(0);
                    presenter.requestStudyCount(0);
                    presenter.requestStudyRank(0);
                    presenter.requestStudyHistory(0);
                }
            }else{
                dateLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        hideLoading();
        if (e != null && StringUtils.isNotEmpty(e.getMessage())) {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons only change the selected page; when the page actually changes, the page
        // change listener in initViews makes the requests for it.
        switch (v.getId()){
            case R.id.button_vip:
                btnVip.setSelected(true);
                btnTy.setSelected(false);
                viewPager.setCurrentItem(0);
                break;
            case R.id.button_ty:
                btnTy.setSelected(true);
                btnVip.setSelected(false);
                viewPager.setCurrentItem(1);
                break;
            case R.id.my_trip_iv:
                toggleMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSevenDays(List<SevenBean> list) {
        hideLoading();
        // diagramFragment is assigned in initData, so this callback relies on initData having run
        // before it.
        diagramFragment.showRecords(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_trip2;
    }


    @Override
    public void bindView(View view) {
        ivBackDetails = view.findViewById(R.id.activity_open_details_back);
        ivBack = view.findViewById(R.id.activity_iv_back);
        coordinatorLayout = view.findViewById(R.id.scrollView);
        ivArrow = view.findViewById(R.id.my_trip_iv);
        scrollLayout = view.findViewById(R.id.scrollView_ll);
        btnTy = view.findViewById(R.id.button_ty);
        btnVip = view.findViewById(R.id.button_vip);
        viewPager = view.findViewById(R.id.contentViewPager);
        tabLayout = view.findViewById(R.id.button_tab_ll);
        appBarLayout = view.findViewById(R.id.appbar);
        titleLayout = view.findViewById(R.id.trip_title);
        tvName = view.findViewById(R.id.zjxx);
        tvRank = view.findViewById(R.id.trip_zpm);
        tvTodayRank = view.findViewById(R.id.trip_jrpm);
        tvTodayHours = view.findViewById(R.id.trip_jrxx);
        tvTotalHours = view.findViewById(R.id.trip_xxzs);
        tvTitle = view.findViewById(R.id.activity_tv_cen_title);
        dateLayout = view.findViewById(R.id.activity_date);
        emptyLayout = view.findViewById(R.id.activity_empty);
        tvTitle.setText("我的课程");
        viewPager.setScanScroll(false);
        ivBackDetails.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        // This registration is what lets getManageVisibilty receive FavoriteHolder events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        btnTy.setOnClickListener(this);
        btnVip.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // getTop is the tab row's position in the scrolled content and i is the app bar
                // offset, zero or negative; with the tab row at 300 px, an offset of -300 gives 0,
                // so the title bar appears once the tab row reaches the top.
                if ((tabLayout.getTop() + i) <= 0) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                // Scrolling the app bar up by more than 5 px while the panel is open closes it;
                // for example i = -6 calls toggleMenu, which also sets expanded back to false.
                if (expanded && i < -5) {
                    toggleMenu();
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // hideLoading is called from showTodayRank, showSevenDays and showStudyWarning.
                showLoading();
                // Page 0 pairs with btnVip and argument 1, and page 1 pairs with btnTy and
                // argument 0, the same pairing that initData and getManageVisibilty use.
                if (i == 0) {
                    btnVip.setSelected(true);
                    btnTy.setSelected(false);
                    presenter.requestStudyDetail(1);
                    presenter.requestStudyCount(1);
                    presenter.requestStudyRank(1);
                    presenter.requestStudyHistory(1);
                } else if (i == 1) {
                    btnTy.setSelected(true);
                    btnVip.setSelected(false);
                    presenter.requestStudyDetail(0);
                    presenter.requestStudyCount(0);
                    presenter.requestStudyRank(0);
                    presenter.requestStudyHistory(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showStudyWarning(String errorMsg) {
        hideLoading();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The token is read only here; a later sign-in reaches this fragment only through a
        // FavoriteHolder event.
        String token = (String) SpUtils.get("token", "");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        diagramFragment=MyDiagramFragment.newInstance();
        // Both child fragments are added in one transaction, which is committed after the pager
        // adapter is set.
        transaction.add(R.id.activity_my_trip_fl, diagramFragment);
        // The empty-state fragment lives inside emptyLayout, which is shown in place of dateLayout
        // when there is no token.
        transaction.add(R.id.activity_empty,OccupationTripEmptyFragment.newInstance());
        ArrayList<Fragment> items = new ArrayList<>();
        items.add(OccupationMyCourseVipFragment.newInstance());
        items.add(OccupationMyCourseExperienceFragment.newInstance());
        pageAdapter = new MainPageAdapter(getChildFragmentManager(), items);
        viewPager.setAdapter(pageAdapter);
        transaction.commit();
        if(StringUtils.isNotEmpty(token)){
            dateLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            presenter.requestStudyToday();
            if (StringUtils.isNotEmpty(zskState) && zskState.equals("1")) {
                btnTy.setSelected(false);
                btnVip.setSelected(true);
                viewPager.setCurrentItem(0);
                presenter.requestStudyDetail(1);
                presenter.requestStudyCount(1);
                presenter.requestStudyRank(1);
                presenter.requestStudyHistory(1);
            } else {
                btnTy.setSelected(true);
                btnVip.setSelected(false);
                viewPager.setCurrentItem(1);
                presenter.requestStudyDetail(0);
                presenter.requestStudyCount(0);
                presenter.requestStudyRank(0);
                presenter.requestStudyHistory(0);
            }
        }else{
            dateLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showZkResult(ZKBean zkBean) {
        tvName.setText(zkBean.getName());
    }

    @Override
    public void showStudyCount(StudyCountBean studyCountBean) {
        // Both values pass through DensityUtils.format and get an "h" suffix.
        tvTotalHours.setText(DensityUtils.format(studyCountBean.getTotal()) + "h");
        tvTodayHours.setText(DensityUtils.format(studyCountBean.getToday()) + "h");
    }

    /**
     * Each call reverses the current state: when closed, scrollLayout slides down 560 px and the
     * arrow turns from 0 to 180°; when open, the panel slides back and the arrow turns from 180 to
     * 360°, which looks the same as 0°, so the next opening starts from a matching angle.
     */
    private void toggleMenu() {
        ObjectAnimator moveIn=null;
        if (expanded) {
            moveIn = ObjectAnimator.ofFloat(scrollLayout, "translationY", 560f, 0f);
        } else {
            moveIn = ObjectAnimator.ofFloat(scrollLayout, "translationY", 0, 560f);
        }
        ObjectAnimator rotate=null;
        if (expanded) {
            rotate = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 360f);
            expanded = false;
        } else {
            rotate = ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180f);
            expanded = true;
        }
        // Both animations last 300 ms and start together, so the panel and the arrow move in step;
        // a call during an animation starts new ones from the fixed start values.
        moveIn.setDuration(300);
        rotate.setDuration(300);
        moveIn.start();
        rotate.start();
    }
}
