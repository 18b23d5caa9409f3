/*
 * Shows the user's course study statistics, with a VIP course page and an experience course page
 * held in a pager that cannot be swiped, a diagram fragment above them and a panel that slides
 * open and shut. init adds the fragments, asks the presenter for today's study and picks the
 * starting page from the stored ZSK flag. Page 0 pairs with request argument 1 and page 1 with
 * argument 0 for the detail, count, rank and history requests. The presenter answers through the
 * View2 callbacks, which fill the text views or pass the seven-day records to the diagram
 * fragment. The tab buttons, the page listener and the app bar offset listener keep the button
 * selection, compact title and panel state in step.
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
import com.minotor.app.contract.StudyStatisticsContract;
import com.minotor.app.fragment.MyDiagramFragment;
import com.minotor.app.fragment.OccupationMyCourseExperienceFragment;
import com.minotor.app.fragment.OccupationMyCourseVipFragment;
import com.minotor.app.presenter.StudyCountPresenter;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的--我的课程
 */
public class OccupationMyTripActivity extends BaseMvpActivity<StudyStatisticsContract.View2, StudyCountPresenter> implements StudyStatisticsContract.View2 {
    ImageView backButton;
    CoordinatorLayout scrollView;
    ImageView tripArrowIv;
    LinearLayout scrollLayout;
    Button tyButton;
    Button vipButton;
    private MyViewPager contentPager;
    RelativeLayout buttonTabLayout;
    LinearLayout tripTitleLayout;
    AppBarLayout appBar;
    TextView zjxxText;
    ImageView titleBackIv;
    TextView centerTitleView;

    TextView zpmText;
    TextView jrpmText;
    TextView jrxxText;
    TextView xxzsText;

    /**
     * True while the panel is slid down and the arrow is turned; toggleScrollPanel is the only
     * place that flips it.
     */
    boolean expanded = false;
    MyDiagramFragment diagramFragment;
    MainPageAdapter pageAdapter;       //底层viewpager适配器
    //本地保存的ZSK标记，为"1"时默认显示VIP页
    String zskValue = (String) SpUtils.get("ZSK","0");

    /**
     * 展开/收起弹栏
     */
    private void toggleScrollPanel() {

        // The panel moves 560 px down to open and back to 0 to close, while the arrow turns 0 to
        // 180 to open and 180 to 360 to close, so each cycle leaves it at a whole turn. The flag
        // is flipped when the animations start, so a second tap within the 300 ms runs the
        // opposite animation from its fixed start values.
        ObjectAnimator tupAnimator;
        ObjectAnimator jiantouAnimator;

        if (expanded) {
            tupAnimator = ObjectAnimator.ofFloat(scrollLayout, "translationY", 560f, 0f);
        } else {
            tupAnimator = ObjectAnimator.ofFloat(scrollLayout, "translationY", 0f, 560f);
        }

        if (expanded) {
            jiantouAnimator = ObjectAnimator.ofFloat(tripArrowIv, "rotation", 180f, 360f);
            expanded = false;
        } else {
            jiantouAnimator = ObjectAnimator.ofFloat(tripArrowIv, "rotation", 0f, 180f);
            expanded = true;
        }

        tupAnimator.setDuration(300);
        jiantouAnimator.setDuration(300);
        tupAnimator.start();
        jiantouAnimator.start();
    }

    @Override
    public void showTotalRank(String msg) {
        zpmText.setText(msg);
    }

    @Override
    public void showNoRecentCourse(String msg) {
        // The message argument is ignored and a fixed text is shown.
        zjxxText.setText("最近没有学习课程");
    }

    @Override
    public void showTodayRank(String msg) {
        hideLoading();
        jrpmText.setText(msg);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        tyButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        tripArrowIv.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        //监听滑动标题的显示
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative as the app bar collapses. For example, with
                // the tab row at top 400 an offset of -400 gives 0, so the compact title appears
                // just as the tab row reaches the top of the app bar.
                if (buttonTabLayout.getTop() + verticalOffset <= 0) {
                    tripTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    tripTitleLayout.setVisibility(View.GONE);
                }


                // Any collapse of more than 5 px closes an open panel; because the flag is cleared
                // at once, later offset calls do not toggle it again.
                if (expanded && verticalOffset < -5)
                    toggleScrollPanel();
            }
        });
        //ViewPager切换监听
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called on every page change, before the four requests for the new page are sent.
                initView();
                if (position == 0) {
                    //VIP课程页面
                    vipButton.setSelected(true);
                    tyButton.setSelected(false);
                    // Argument 1 asks for VIP data to match page 0; the experience branch below
                    // uses 0 for page 1.
                    presenter.requestStudyDetail(1);
                    presenter.requestStudyCount(1);
                    presenter.requestStudyRank(1);
                    presenter.requestStudyHistory(1);
                } else if (position == 1) {
                    //体验课页面
                    tyButton.setSelected(true);
                    vipButton.setSelected(false);
                    presenter.requestStudyDetail(0);
                    presenter.requestStudyCount(0);
                    presenter.requestStudyRank(0);
                    presenter.requestStudyHistory(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_iv_back:
            // Both the title bar back icon and the compact title back icon leave the screen.
            case R.id.activity_open_details_back:
                goBack();
                break;
            case R.id.my_trip_iv:
                toggleScrollPanel();
                break;
            case R.id.button_vip:
                //vip课程
                vipButton.setSelected(true);
                tyButton.setSelected(false);
                contentPager.setCurrentItem(0);
                break;
            case R.id.button_ty:
                //体验课
                tyButton.setSelected(true);
                vipButton.setSelected(false);
                contentPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void showSevenDays(List<SevenBean> mList) {
        hideLoading();
        // diagramFragment is created in init, so this result must not arrive before init has run.
        diagramFragment.showRecords(mList);
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleBarVisible(false);
        backButton = findViewById(R.id.activity_open_details_back);
        scrollView = findViewById(R.id.scrollView);
        tripArrowIv = findViewById(R.id.my_trip_iv);
        scrollLayout = findViewById(R.id.scrollView_ll);
        tyButton = findViewById(R.id.button_ty);
        vipButton = findViewById(R.id.button_vip);
        contentPager = findViewById(R.id.contentViewPager);
        buttonTabLayout = findViewById(R.id.button_tab_ll);
        appBar = findViewById(R.id.appbar);
        tripTitleLayout = findViewById(R.id.trip_title);
        zjxxText = findViewById(R.id.zjxx);
        titleBackIv = findViewById(R.id.activity_iv_back);
        centerTitleView = findViewById(R.id.activity_tv_cen_title);//中间标题
        centerTitleView.setText("我的课程");
        zpmText = findViewById(R.id.trip_zpm);
        jrpmText = findViewById(R.id.trip_jrpm);
        jrxxText = findViewById(R.id.trip_jrxx);
        xxzsText = findViewById(R.id.trip_xxzs);
        //禁止ViewPager滑动切换
        contentPager.setScanScroll(false);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        FragmentManager fm2 = getSupportFragmentManager();
        FragmentTransaction ft = fm2.beginTransaction();

        diagramFragment = MyDiagramFragment.newInstance();
        // The diagram fragment goes in its own container, apart from the pager; the transaction is
        // committed only after the pager adapter is set.
        ft.add(R.id.activity_my_trip_fl, diagramFragment);

        //初始化底层的VP
        ArrayList<Fragment> mList = new ArrayList<Fragment>();


        mList.add(OccupationMyCourseVipFragment.newInstance());
        mList.add(OccupationMyCourseExperienceFragment.newInstance());
        // The list order fixes page indexes: 0 is the VIP fragment and 1 is the experience
        // fragment, matching the button and request mapping used everywhere else.
        pageAdapter = new MainPageAdapter(this.getSupportFragmentManager(), mList);
        contentPager.setAdapter(pageAdapter);
        ft.commit();
        // Today's study is requested once, whatever page is shown first, unlike the four per-page
        // requests below.
        presenter.requestStudyToday();
        if (StringUtils.isNotEmpty(zskValue)) {
            // Only the exact value "1" opens the VIP page; "0", any other text and an empty value
            // all open the experience page.
            if (zskValue.equals("1")) {
                tyButton.setSelected(false);
                vipButton.setSelected(true);
                contentPager.setCurrentItem(0);//调到第一页 VIP
                presenter.requestStudyDetail(1);
                presenter.requestStudyCount(1);
                presenter.requestStudyRank(1);
                presenter.requestStudyHistory(1);
            } else {
                tyButton.setSelected(true);
                vipButton.setSelected(false);
                contentPager.setCurrentItem(1);//调到第二页 体验课
                presenter.requestStudyDetail(0);
                presenter.requestStudyCount(0);
                presenter.requestStudyRank(0);
                presenter.requestStudyHistory(0);
            }
        } else {
            tyButton.setSelected(true);
            vipButton.setSelected(false);
            contentPager.setCurrentItem(1);//调到第二页 体验课
            presenter.requestStudyDetail(0);
            presenter.requestStudyCount(0);
            presenter.requestStudyRank(0);
            presenter.requestStudyHistory(0);
        }

    }

    @Override
    public void showStudyWarning(String code) {
        hideLoading();
        ToastUtils.show(code);
    }

    @Override
    public void showZkResult(ZKBean bean) {
        zjxxText.setText(bean.getName());
    }

    @Override
    public void showStudyCount(StudyCountBean bean) {
        // Total and today's values are both passed through DensityUtils.toHours, and "h" is added
        // after each.
        xxzsText.setText(DensityUtils.toHours(bean.getTotal()) + "h");
        jrxxText.setText(DensityUtils.toHours(bean.getToday()) + "h");
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_trip2;
    }
}
