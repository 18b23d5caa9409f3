/*
 * Runs the user's points page. init first fills the header from values cached in SpUtils, then
 * starts presenter requests. Their results come back through the show* callbacks, which refill the
 * totals, the rank panel, the three task lists and the sign-in grid. Taps on task items and
 * sign-in cells call initView() and then send a claim or sign request. The reward callbacks write
 * the new totals back to SpUtils and reload the affected data. initContentViews must bind every
 * view before init and initListener run, because both use the views without null checks.
 */
package com.minotor.app.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.SignCoreAdapter;
import com.minotor.app.adapter.TaskDayAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.DayTaskBean;
import com.minotor.app.bean.IntegralBean;
import com.minotor.app.bean.IntegralSortBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.contract.IntegralContract2;
import com.minotor.app.event.CheckHolder;
import com.minotor.app.presenter.TaskPresenter2;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.widget.JudgeNestedScrollView;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.LuckDrawDialogs.LuckDrawDialog;
import com.minotor.app.widget.LuckDrawDialogs.LuckDrawListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分
 */

public class MyIntegralActivity extends BaseMvpActivity<IntegralContract2.View2, TaskPresenter2>
        implements IntegralContract2.View2 {
    QMUIRadiusImageView headImage;
    ImageView backRightImage;
    ImageView shareImage;
    TextView nameText;
    ImageView vipImage;
    TextView totalText;
    TextView availableText;
    TextView rankingText;
    TextView spendRankingText;
    TextView rankingNumberText;
    TextView weekNumberText;
    TextView spendNumberText;
    TextView rankingTodayText;
    TextView totalNumText;
    TextView rankingWeekText;
    TextView rankingTotalText;
    ImageView progressImage1;
    ImageView progressImage2;
    ImageView progressImage3;
    ImageView progressImage4;
    ImageView progressImage5;
    TextView progressEndText;
    ImageView allOpenCloseImage;
    TextView allOpenNumberText;
    RelativeLayout allOpenLayout;
    RecyclerView newTaskList;
    ImageView allOpenImage;
    TextView exchangeText;
    RecyclerView dailyTaskList;
    TextView luckDrawText;
    TextView shareText;
    LinearLayout rankingLayout;
    LinearLayout weekLayout;
    LinearLayout spendLayout;
    RecyclerView dailyShareList;
    RecyclerView signList;
    RelativeLayout titleLayout;
    JudgeNestedScrollView scrollView;

    /**
     * Frame animation taken from allOpenImage in showIntegralSummary; it stays null until that
     * callback first runs.
     */
    AnimationDrawable luckAnimation;
    /**
     * Each adapter starts with no data, so listeners can be attached and replaceData called before
     * any list arrives from the presenter.
     */
    TaskDayAdapter dailyTaskAdapter, newTaskAdapter, shareTaskAdapter;
    SignCoreAdapter signAdapter;

    /**
     * Sent to requestIntegralSort and passed as "status" to IntegralRankActivity. In
     * showIntegralSort, 1 selects the earned-points labels and any other value selects the
     * spending labels. Nothing in this class reassigns it after initialisation.
     */
    int rankType = 1;

    /**
     * Builds all four adapters before any view exists, so the fields are non-null when
     * initContentViews sets their task types and attaches them to the lists.
     */
    public MyIntegralActivity() {
        this.dailyTaskAdapter = new TaskDayAdapter(null);
        this.newTaskAdapter = new TaskDayAdapter(null);
        this.shareTaskAdapter = new TaskDayAdapter(null);
        this.signAdapter = new SignCoreAdapter(null);
    }

    @Override
    public void init(Bundle paramBundle) {
        // Cached values fill the header at once. The defaults "" and 0 apply when nothing is
        // stored. Each cast assumes the key was stored with the same type, for example an Integer
        // under "level".
        String headico = (String) SpUtils.get("user_headico", "");
        String name = (String) SpUtils.get("user_name", "");
        int ztotal = (int) SpUtils.get("integral_total", 0);
        int remain = (int) SpUtils.get("integral", 0);
        int vipLevel = (int) SpUtils.get("level", 0);

        // Levels 1 to 6 each load their own badge image and make it visible. Any other value,
        // including the default 0, hides the badge.
        switch (vipLevel) {
            case 1:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj1, vipImage);
                break;
            case 2:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj2, vipImage);
                break;
            case 3:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj3, vipImage);
                break;
            case 4:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj4, vipImage);
                break;
            case 5:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj5, vipImage);
                break;
            case 6:
                vipImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.vipdj6, vipImage);
                break;
            default:
                vipImage.setVisibility(View.GONE);
                break;
        }

        nameText.setText(name);
        // Concatenating with "" turns the int into text. Passing the bare int to setText would be
        // read as a string resource id.
        totalText.setText(ztotal + "");
        availableText.setText(remain + "");
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(headico), headImage);
        initView();
        // The three requestDayTasks calls use types 1, 2 and 3. showIntegralTasks routes these to
        // the new, daily and share lists respectively.
        presenter.requestIntegralPage();
        // The fresh totals (showIntegral) and the rank panel (showIntegralSort).
        presenter.requestIntegralByKey((String) SpUtils.get("user_id", ""));
        presenter.requestIntegralSort(rankType);
        presenter.requestDayTasks(1);
        presenter.requestDayTasks(2);
        presenter.requestDayTasks(3);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        backRightImage = (ImageView) findViewById(R.id.activity_iv_back_right);
        shareImage = (ImageView) findViewById(R.id.image_banner_fenxiang);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        scrollView = (JudgeNestedScrollView) findViewById(R.id.scrollView);
        nameText = (TextView) findViewById(R.id.integral_name);
        vipImage = (ImageView) findViewById(R.id.integral_vip);
        totalText = (TextView) findViewById(R.id.integral_zong);
        availableText = (TextView) findViewById(R.id.integral_keyong);
        rankingText = (TextView) findViewById(R.id.integral_ranking);
        spendRankingText = (TextView) findViewById(R.id.integral_spend_ranking);
        rankingNumberText = (TextView) findViewById(R.id.integral_ranking_number);
        weekNumberText = (TextView) findViewById(R.id.integral_week_number);
        spendNumberText = (TextView) findViewById(R.id.integral_spend_number);
        rankingTodayText = (TextView) findViewById(R.id.integral_ranking_tv);
        totalNumText = (TextView) findViewById(R.id.integral_ranking_seppen_num_tv);
        rankingWeekText = (TextView) findViewById(R.id.integral_ranking_seppen_tv);
        rankingTotalText = (TextView) findViewById(R.id.integral_ranking_seppen__tv);
        progressImage1 = (ImageView) findViewById(R.id.task_progress_1);
        progressImage2 = (ImageView) findViewById(R.id.task_progress_2);
        progressImage3 = (ImageView) findViewById(R.id.task_progress_3);
        progressImage4 = (ImageView) findViewById(R.id.task_progress_4);
        progressImage5 = (ImageView) findViewById(R.id.task_progress_5);
        progressEndText = (TextView) findViewById(R.id.task_progress_end);
        allOpenCloseImage = (ImageView) findViewById(R.id.all_open_close);
        allOpenNumberText = (TextView) findViewById(R.id.all_open_number);
        allOpenLayout = (RelativeLayout) findViewById(R.id.all_open_ll);
        newTaskList = (RecyclerView) findViewById(R.id.home_new_task);
        allOpenImage = (ImageView) findViewById(R.id.all_open_iv);
        exchangeText = (TextView) findViewById(R.id.toactivity_exchange);
        dailyTaskList = (RecyclerView) findViewById(R.id.home_daily_task);
        luckDrawText = (TextView) findViewById(R.id.toactivity_luck_draw);
        shareText = (TextView) findViewById(R.id.to_share);
        rankingLayout = (LinearLayout) findViewById(R.id.integral_ranking_number_ll);
        weekLayout = (LinearLayout) findViewById(R.id.integral_week_number_ll);
        spendLayout = (LinearLayout) findViewById(R.id.integral_spend_number_ll);
        dailyTaskList = (RecyclerView) findViewById(R.id.home_daily_task);
        dailyShareList = (RecyclerView) findViewById(R.id.home_daily_share);
        signList = (RecyclerView) findViewById(R.id.rclv_sign_in);

        // mutate() gives this view its own drawable state, so the alpha changes made here and in
        // the scroll listener do not affect other views sharing the same background. Alpha 0
        // starts the title bar fully transparent.
        this.titleLayout.getBackground().mutate().setAlpha(0);
        newTaskList.setLayoutManager(new LinearLayoutManager(this));
        dailyTaskList.setLayoutManager(new LinearLayoutManager(this));
        dailyShareList.setLayoutManager(new LinearLayoutManager(this));

        // The sign-in grid lays out seven cells per row.
        signList.setLayoutManager(new GridLayoutManager(this, 7));

        // Tells each adapter which of the three task lists it renders.
        newTaskAdapter.setTaskType(0);
        dailyTaskAdapter.setTaskType(1);
        shareTaskAdapter.setTaskType(2);

        // Every adapter is attached here, before initListener adds click listeners to them.
        newTaskList.setAdapter(newTaskAdapter);
        dailyTaskList.setAdapter(dailyTaskAdapter);
        dailyShareList.setAdapter(shareTaskAdapter);
        signList.setAdapter(signAdapter);

        // The layout stays hidden until showIntegralSummary makes it visible and starts its
        // animation.
        this.allOpenLayout.setVisibility(View.GONE);
        // Registered as a sticky subscriber, so a CheckHolder posted before this point is still
        // delivered to getManageVisibilty on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        backRightImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        rankingText.setOnClickListener(this);
        allOpenCloseImage.setOnClickListener(this);
        spendRankingText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        spendLayout.setOnClickListener(this);
        rankingLayout.setOnClickListener(this);
        weekLayout.setOnClickListener(this);
        shareText.setOnClickListener(this);
        allOpenLayout.setOnClickListener(this);
        luckDrawText.setOnClickListener(this);
        scrollView.setScrollViewListener(new JudgeNestedScrollView.ScrollViewListener() {
            @Override
            public void onScroll(JudgeNestedScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Alpha follows the scroll offset and is clamped at 204. For example, y = 100
                // gives alpha 100 and y = 500 gives 204, so the bar never reaches the full 255.
                if (y < 204) {
                    titleLayout.getBackground().mutate().setAlpha(y);
                } else {
                    titleLayout.getBackground().mutate().setAlpha(204);
                }
                LogUtil.debug("setAlpha : " , "" + titleLayout.getBackground().getAlpha());
            }
        });

        //新手任务
        newTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped item is read from the adapter's current data, which is the list last
                // given to replaceData in showIntegralTasks.
                DayTaskBean dayTaskBean = (DayTaskBean) newTaskAdapter.getData().get(position);
                // Only a tap on the item_rc_qd child can claim. A claim needs the reward not yet
                // taken and isAble() true; otherwise the tap does nothing.
                if (view.getId() == R.id.item_rc_qd) {
                    // 用户是否领取 false:未
                    if (!dayTaskBean.isLq() && dayTaskBean.isAble()) {
                        initView();
                        // Type 1 matches the new-task case in showIntegralTasks. showIntegralItem
                        // reloads the day tasks for the type it receives.
                        presenter.requestIntegralItem(1, dayTaskBean.getId());
                    }
                }
            }
        });

        dailyTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                DayTaskBean dayTaskBean = (DayTaskBean) dailyTaskAdapter.getData().get(position);
                if (view.getId() == R.id.item_rc_qd) {
                    // 用户是否领取 false:未
                    if (!dayTaskBean.isLq() && dayTaskBean.isAble()) {
                        initView();
                        // Claims from the daily list use type 2, with the same conditions as the
                        // new-task handler.
                        presenter.requestIntegralItem(2, dayTaskBean.getId());
                    }
                }
            }
        });

        shareTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                DayTaskBean dayTaskBean = (DayTaskBean) shareTaskAdapter.getData().get(position);
                if (view.getId() == R.id.item_rc_qd) {
                    // 用户是否领取 false:未
                    if (!dayTaskBean.isLq() && dayTaskBean.isAble()) {
                        initView();
                        // Claims from the share list use type 3.
                        presenter.requestIntegralItem(3, dayTaskBean.getId());
                    }
                }
            }
        });

        signAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getSelectedPosition holds the num of the day flagged is_sign_day in
                // showIntegralSignList.
                SignListBean dayTaskBean = (SignListBean) signAdapter.getData().get(position);
                // Only unsigned cells act. For example, with selected position 4: tapping num 2
                // sends a make-up sign, tapping num 4 signs today, and tapping num 5 or any signed
                // cell does nothing.
                if (dayTaskBean.getNum() < signAdapter.getSelectedPosition()
                        && dayTaskBean.getIs_sign() == 0) {
                    initView();
                    // Make-up sign, sent with isToDay false and flag "0". showIntegralSignResult
                    // then shows the make-up toast.
                    presenter.requestIntegralSign(false, dayTaskBean.getCi(), dayTaskBean.getNum(), "0");
                } else if (dayTaskBean.getNum() == signAdapter.getSelectedPosition()
                        && dayTaskBean.getIs_sign() == 0) {
                    initView();
                    // Today's sign, sent with isToDay true and flag "1". On success,
                    // showIntegralSignResult opens the sign-success dialog.
                    presenter.requestIntegralSign(true, dayTaskBean.getCi(), dayTaskBean.getNum(), "1");
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is created per click. Only the three rank cases fill it.
        Bundle bundle = new Bundle();

        // Ids with no case, such as the ranking texts, the open/close image and allOpenLayout, do
        // nothing here even though initListener registers them.
        switch (v.getId()) {
            case R.id.activity_iv_back_right: {
                onBackClick();
                break;
            }
            case R.id.image_banner_fenxiang: {
                // Inflated with a null parent, so the content view gets no layout params from a
                // container. The popup sets its own size instead.
                View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_integral,
                        null);
                // 创建并显示popWindow
                CustomPopupWindow mCustomPopWindow = new CustomPopupWindow.Builder(this)
                        .setContentView(popupView)
                        .setSize(290, 381)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .build()
                        .showAsDropDown(shareImage, -DensityUtils.dp2px(this, 200), 0);
                // Wires the menu items to the popup just shown, so each tap can dismiss it.
                setupPopupMenu(popupView, mCustomPopWindow);
                break;
            }

            case R.id.integral_ranking_number_ll: {
                // "status" carries rankType, and "type" tells IntegralRankActivity which rank to
                // open: 0 for this layout, 1 for the week layout and 2 for the spend layout.
                bundle.putInt("status", rankType);
                bundle.putInt("type", 0);
                navigateWithBundle(IntegralRankActivity.class, bundle);
                break;
            }
            case R.id.integral_week_number_ll: {
                bundle.putInt("status", rankType);
                bundle.putInt("type", 1);
                navigateWithBundle(IntegralRankActivity.class, bundle);
                break;
            }
            case R.id.integral_spend_number_ll: {
                bundle.putInt("status", rankType);
                bundle.putInt("type", 2);
                navigateWithBundle(IntegralRankActivity.class, bundle);
                break;
            }
            case R.id.to_share: {
                navigate(ShareCoreActivity.class);
                break;
            }
            case R.id.toactivity_luck_draw: {
                navigate(LuckDrawActivity.class);
                break;
            }
            case R.id.toactivity_exchange: {
                navigate(ExchangeCoreActivity.class);
                break;
            }
        }
    }

    //设置tabs文字大小
    private void setTitleTextSize(TextView tv1, TextView tv2) {
        // TextView.setTextSize(float) uses scaled pixels, so the first view becomes 16sp and the
        // second 12sp.
        tv1.setTextSize(16F);
        tv2.setTextSize(12F);
    }

    /**
     * Attaches one shared listener to the three menu items of the inflated popup view. The
     * listener switches on the tapped id.
     */
    private void setupPopupMenu(View view, final CustomPopupWindow popupWindow) {

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before navigating, so it does not stay open over this
                // activity.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.pop_search_more_one: {
                        navigate(MyPrizeActivity.class);
                        break;
                    }
                    case R.id.pop_search_more_two: {
                        navigate(ExchangeRecordsActivity.class);
                        break;
                    }
                    case R.id.pop_search_xize: {
                        navigate(IntegralPurposeActivity.class);
                        break;
                    }

                }
            }
        };

        view.findViewById(R.id.pop_search_more_one).setOnClickListener(menuItemOnClickListener);
        view.findViewById(R.id.pop_search_more_two).setOnClickListener(menuItemOnClickListener);
        view.findViewById(R.id.pop_search_xize).setOnClickListener(menuItemOnClickListener);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showIntegral(IntegralBean integralBean) {
        // Writes the fresh values back to the same keys init reads, so the next visit starts from
        // them.
        SpUtils.put("integral", integralBean.getIntegral());
        SpUtils.put("integral_total", integralBean.getIntegral_total());
        totalText.setText(integralBean.getIntegral_total() + "");
        availableText.setText(integralBean.getIntegral() + "");
    }

    @Override
    public void showIntegralSort(IntegralSortBean integralSortBean) {
        initListeners();
        IntegralSortBean.IntegralSortData todayNumberBean = integralSortBean.getToday();
        IntegralSortBean.IntegralSortData totalNumberBean = integralSortBean.getTotal();
        IntegralSortBean.IntegralSortData weekNumberBean = integralSortBean.getWeek();
        // If any of the three periods is missing, all three counters show 0 and every label shows
        // a zero amount. No mix of real and empty values is shown.
        if (todayNumberBean == null || totalNumberBean == null || weekNumberBean == null) {
            rankingNumberText.setText("0");
            weekNumberText.setText("0");
            spendNumberText.setText("0");
            if (rankType == 1) {
                rankingTodayText.setText("今日累计:0分");
                rankingWeekText.setText("本周累计:0分");
                totalNumText.setText("总积分:0分");
                rankingTotalText.setText("总积分排名");
            } else {
                rankingTodayText.setText("今日花费:0分");
                rankingWeekText.setText("本周花费:0分");
                totalNumText.setText("总花费:0分");
                rankingTotalText.setText("总花费排名");
            }
            return;
        }

        // Each period's getNum is shown as its rank. Its getTotal goes through
        // StringUtils.formatCount to build the amount labels below.
        rankingNumberText.setText(todayNumberBean.getNum() + "");
        weekNumberText.setText(weekNumberBean.getNum() + "");
        spendNumberText.setText(totalNumberBean.getNum() + "");
        // rankType picks between the earned labels (1) and the spent labels (any other value).
        // Each label keeps the same layout.
        if (rankType == 1) {
            rankingTodayText.setText("今日累计:" + StringUtils.formatCount(String.valueOf(todayNumberBean.getTotal()), false) + "分");
            rankingWeekText.setText("本周累计:" + StringUtils.formatCount(String.valueOf(weekNumberBean.getTotal()), false) + "分");
            totalNumText.setText("总积分:" + StringUtils.formatCount(String.valueOf(totalNumberBean.getTotal()), false) + "分");
            rankingTotalText.setText("总积分排名");
        } else {
            rankingTodayText.setText("今日花费:" + StringUtils.formatCount(String.valueOf(todayNumberBean.getTotal()), false) + "分");
            rankingWeekText.setText("本周花费:" + StringUtils.formatCount(String.valueOf(weekNumberBean.getTotal()), false) + "分");
            totalNumText.setText("总花费:" + StringUtils.formatCount(String.valueOf(totalNumberBean.getTotal()), false) + "分");
            rankingTotalText.setText("总花费排名");
        }
    }

    @Override
    public void showIntegralError(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    @Override
    public void showIntegralTasks(int taskType, List<DayTaskBean> list) {
        initListeners();
        // Type 1 fills the new-task list, 2 the daily list and 3 the share list. Any other type
        // leaves all three unchanged.
        switch (taskType) {
            case 1:
                newTaskAdapter.replaceData(list);
                break;
            case 2:
                dailyTaskAdapter.replaceData(list);
                break;
            case 3:
                shareTaskAdapter.replaceData(list);
                break;
        }
    }

    @Override
    public void showIntegralSummary(IntegralBean integralBean) {
        initListeners();
        allOpenLayout.setVisibility(View.VISIBLE);
        // Casting getDrawable() to AnimationDrawable needs bg_animation to be a frame-animation
        // resource. A different drawable type would throw a ClassCastException here.
        allOpenImage.setImageResource(R.drawable.bg_animation);
        luckAnimation = (AnimationDrawable) allOpenImage.getDrawable();
        luckAnimation.start();
        // Stores the summary totals and shows them, the same way showIntegral does.
        SpUtils.put("integral", integralBean.getIntegral());
        SpUtils.put("integral_total", integralBean.getIntegral_total());
        totalText.setText(integralBean.getIntegral_total() + "");
        availableText.setText(integralBean.getIntegral() + "");
    }

    @Override
    public void showIntegralSignList(List<SignListBean> signList) {
        initListeners();
        // Scans every day. If several have is_sign_day 1, the last one wins. If none does, the
        // selected position keeps its previous value.
        for (int i = 0; i < signList.size(); i++) {
            SignListBean signListBean = signList.get(i);
            if (signListBean.getIs_sign_day() == 1) {
                this.signAdapter.setSelectedPosition(signListBean.getNum());
            }
        }
        // Data is replaced after the selected position is set, so the redraw already uses it and
        // the click handler compares against it.
        this.signAdapter.replaceData(signList);
    }

    @Override
    public void showIntegralItem(int taskType, IntegralBean integralBean) {
        SpUtils.put("integral", integralBean.getIntegral());
        SpUtils.put("integral_total", integralBean.getIntegral_total());
        totalText.setText(integralBean.getIntegral_total() + "");
        availableText.setText(integralBean.getIntegral() + "");
        // Reloads only the list the reward came from, so the claimed item can refresh its state.
        presenter.requestDayTasks(taskType);
    }

    @Override
    public void showIntegralSignResult(boolean isToDay, int remedyType, SignSuccessBean2 signSuccessBean2) {
        initListeners();
        if (isToDay) {
            ToastUtils.show("签到成功");
            showSignSuccessDialog();
        } else {
            ToastUtils.show("补签成功");
        }
        // Asks for the page data again. Meanwhile the available count is set directly from the
        // sign result.
        presenter.requestIntegralPage();
        SpUtils.put("integral", signSuccessBean2.getIntegral_total());
        availableText.setText(String.valueOf(signSuccessBean2.getIntegral_total()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getManageVisibilty(CheckHolder checkHolder) {
        // Only a selected CheckHolder triggers a reload, and only of the share list (type 3).
        if (checkHolder.getSelected()) {
            initView();
            presenter.requestDayTasks(3);
        }
    }

    public void showSignSuccessDialog() {
        // The listener ignores isWin and always opens LuckDrawActivity.
        new LuckDrawDialog(this).setListener(new LuckDrawListener() {
            @Override
            public void onLuckDraw(String isWin) {
                navigate(LuckDrawActivity.class);
            }
        }).create();
    }

}
