/*
 * Course-study screen with a collapsing AppBarLayout header holding study stats and a
 * MyDiagramFragment. Below it is a pager that cannot be swiped, with the VIP course page at index
 * 0 and the experience course page at index 1. The stored "ZSK" value picks the starting page.
 * Selecting a page reloads four study figures through StudyStatPresenter, using argument 1 for
 * page 0 and 0 for page 1. The presenter replies through the show methods, which fill the text
 * views and pass seven-day records to the diagram fragment. expanded is shared by toggleExpand,
 * the arrow click and the app-bar offset listener.
 */
package com.minotor.app.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.StudyContract;
import com.minotor.app.fragment.MyCourseExperienceFragment;
import com.minotor.app.fragment.MyCourseVipFragment;
import com.minotor.app.fragment.MyDiagramFragment;
import com.minotor.app.presenter.StudyStatPresenter;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程
 */
public class MyTripActivity extends BaseMvpActivity<StudyContract.View2, StudyStatPresenter> implements StudyContract.View2 {

    ImageView expandIv;
    LinearLayout scrollLayout;
    Button tyButton;
    Button vipButton;
    private MyViewPager viewPager;
    RelativeLayout tabLayout;
    CoordinatorLayout scrollView;
    AppBarLayout appBar;
    LinearLayout titleLayout;
    TextView titleTv;
    TextView zskTv;
    ImageView titleBackIv;
    /**
     * True while the panel is moved down by 560 and the arrow sits at 180 degrees. Only
     * toggleExpand changes it.
     */
    boolean expanded = false;

    MainPageAdapter pageAdapter;
    TextView todayRankTv;
    TextView todayStudyTv;
    TextView totalStudyTv;
    TextView topRankTv;
    MyDiagramFragment diagramFragment;
    /**
     * Read once when the activity is created, with "0" as the default. Only "1" starts on the VIP
     * page.
     */
    String zskValue = (String) SpUtils.get("ZSK", "0");
    ImageView backIv;

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);


        backIv = findViewById(R.id.activity_open_details_back);

        scrollView = (CoordinatorLayout) findViewById(R.id.scrollView);
        expandIv = (ImageView) findViewById(R.id.my_trip_iv);
        scrollLayout = (LinearLayout) findViewById(R.id.scrollView_ll);
        tyButton = (Button) findViewById(R.id.button_ty);
        vipButton = (Button) findViewById(R.id.button_vip);
        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabLayout = (RelativeLayout) findViewById(R.id.button_tab_ll);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        titleLayout = (LinearLayout) findViewById(R.id.trip_title);
        zskTv = (TextView) findViewById(R.id.zjxx);
        titleBackIv = (ImageView) findViewById(R.id.activity_iv_back);
        titleTv = findViewById(R.id.activity_tv_cen_title);

        topRankTv = findViewById(R.id.trip_zpm);
        todayRankTv = findViewById(R.id.trip_jrpm);
        todayStudyTv = findViewById(R.id.trip_jrxx);
        totalStudyTv = findViewById(R.id.trip_xxzs);


        titleTv.setText("我的课程");

        //  禁止滑动
        viewPager.setScanScroll(false);

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_trip2;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The diagram fragment goes into activity_my_trip_fl in a transaction committed after the
        // pager adapter is set. commit is asynchronous, so the fragment's view is created later,
        // not at this line.
        FragmentManager fragmentManager = MyTripActivity.this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        diagramFragment = MyDiagramFragment.newInstance();
        transaction.add(R.id.activity_my_trip_fl, diagramFragment);


        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment vipFragment = MyCourseVipFragment.newInstance();
        Fragment experienceFragment = MyCourseExperienceFragment.newInstance();

        fragments.add(vipFragment);
        fragments.add(experienceFragment);

        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);


        transaction.commit();

        presenter.loadLatestZk();

        // For example, a stored "1" selects the VIP button, shows page 0 and loads with 1. Any
        // other value, including the default "0", selects the experience button, shows page 1 and
        // loads with 0. The load argument is the reverse of the page index.
        if (StringUtils.isNotEmpty(zskValue) && zskValue.equals("1")) {
            tyButton.setSelected(false);
            vipButton.setSelected(true);

            viewPager.setCurrentItem(0);

            presenter.loadStudyCount(1);
            presenter.loadStudyRecord(1);
            presenter.loadStudyDetail(1);
            presenter.loadSevenDays(1);
        }else{
            tyButton.setSelected(true);
            vipButton.setSelected(false);

            viewPager.setCurrentItem(1);

            presenter.loadStudyCount(0);
            presenter.loadStudyRecord(0);
            presenter.loadStudyDetail(0);
            presenter.loadSevenDays(0);
        }
    }


    @Override
    protected void initListener() {
        backIv.setOnClickListener(this);

        tyButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        expandIv.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        // verticalOffset is zero or negative as the header collapses. For example, if the tab
        // row's top is 400, an offset of -400 gives 0, and the compact title bar appears once the
        // tab row reaches the top edge.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset这个参数就是相对于屏幕顶部的偏移量

                if (tabLayout.getTop() + verticalOffset <= 0) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                // While the panel is open, scrolling the header more than 5 pixels closes it.
                // toggleExpand sets expanded to false at once, so later offsets do not trigger it
                // again.
                if (expanded == true && verticalOffset<-5) {
                    toggleExpand();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // This is where page changes load data. The buttons below only change the current
            // item, and the reload happens here.
            @Override
            public void onPageSelected(int position) {
                initView();
                if (position == 0) {
                    vipButton.setSelected(true);
                    tyButton.setSelected(false);

                    presenter.loadStudyCount(1);
                    presenter.loadStudyRecord(1);
                    presenter.loadStudyDetail(1);
                    presenter.loadSevenDays(1);


                } else if (position == 1) {

                    tyButton.setSelected(true);
                    vipButton.setSelected(false);

                    presenter.loadStudyCount(0);
                    presenter.loadStudyRecord(0);
                    presenter.loadStudyDetail(0);
                    presenter.loadSevenDays(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    public void onError(Throwable e) {


    }

    @Override
    public void onClick(View v) {
        // Both the compact title's back arrow and the header's back arrow leave the screen.
        switch (v.getId()) {
            case R.id.activity_iv_back:
            case R.id.activity_open_details_back:
                onBackClick();
                break;
            case R.id.my_trip_iv:
                toggleExpand();

                break;
            // Tapping a button selects it and moves the pager. The matching data load comes from
            // onPageSelected.
            case R.id.button_ty:

                tyButton.setSelected(true);
                vipButton.setSelected(false);

                viewPager.setCurrentItem(1);


                break;

            case R.id.button_vip:

                vipButton.setSelected(true);
                tyButton.setSelected(false);

                viewPager.setCurrentItem(0);


                break;


            default:
                break;
        }

    }

    // Slides the panel in or out and rotates the arrow accordingly
    private void toggleExpand() {

        // Opening animates translationY from 0 to 560 and closing from 560 to 0. Both use explicit
        // start values, so a tap during an animation makes the panel jump to the new start.
        ObjectAnimator scrollViewObjectAnimator;
        if (expanded) {
            scrollViewObjectAnimator = ObjectAnimator.ofFloat(scrollLayout, "translationY", 560.0f, 0.0f);
        } else {
            scrollViewObjectAnimator = ObjectAnimator.ofFloat(scrollLayout, "translationY", 0.0f, 560.0f);

        }
        final ObjectAnimator expandImageView;
        // The arrow turns 0 to 180 when opening and 180 to 360 when closing, so it keeps turning
        // the same way, and 360 looks the same as 0.
        if (expanded) {
            expandImageView = ObjectAnimator.ofFloat(expandIv, "rotation", 180f,360f);
            expanded = false;
        } else {
            expandImageView = ObjectAnimator.ofFloat(expandIv, "rotation", 0.0f,180f);
            expanded = true;
        }


        // The slide and the arrow turn both last 300 ms and start together.
        scrollViewObjectAnimator.setDuration(300);
        expandImageView.setDuration(300);

        scrollViewObjectAnimator.start();
        expandImageView.start();
    }



    @Override
    public void showError(String msg) {
        initListeners();

        ToastUtils.show(msg);

    }

    @Override
    public void showZkInfo(ZKBean zkBean) {

        // showNoRecentCourse overwrites this same view with a fixed text and ignores its msg.
        zskTv.setText(zkBean.getName());
    }

    @Override
    public void showSevenDays(List<SevenBean> list) {

        initListeners();

        // Relies on diagramFragment having been created in init.
        diagramFragment.showRecords(list);


    }

    @Override
    public void showTopRank(String toppm) {

        topRankTv.setText(toppm);

    }

    @Override
    public void showTodayRank(String toppm) {
        initListeners();

        todayRankTv.setText(toppm);

    }

    @Override
    public void showStudyCount(StudyCountBean bean) {

        // Both values go through DensityUtils.formatHours and are shown with an "h" suffix.
        totalStudyTv.setText(DensityUtils.formatHours(bean.getTotal()) + "h");
        todayStudyTv.setText(DensityUtils.formatHours(bean.getToday()) + "h");


    }

    @Override
    public void showNoRecentCourse(String msg) {
        zskTv.setText("最近没有学习课程");
    }
}
