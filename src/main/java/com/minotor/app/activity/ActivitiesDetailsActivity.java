/*
 * Shows one activity, identified by the "id" extra, with a header filled by onDetailsLoaded and
 * three tabs of ActivitiesDetailsFragment pages in a ViewPager. details stays null until the
 * presenter answers, so the label and reward buttons do nothing before then. The upload button
 * only needs activityId. The keyword label reopens ActivitiesActivity filtered by that keyword.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ActivitiesDetailsBean;
import com.minotor.app.contract.ActivitiesDetailsContract;
import com.minotor.app.fragment.ActivitiesDetailsFragment;
import com.minotor.app.presenter.ActivityDetailPresenter2;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DateUtils;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.QFolderTextView;
import com.minotor.app.widget.RewardDialog;

import java.util.ArrayList;

/**
 * 活动作品详情页
 */
public class ActivitiesDetailsActivity extends BaseMvpActivity<ActivitiesDetailsContract.View2, ActivityDetailPresenter2> implements ActivitiesDetailsContract.View2 {

    QFolderTextView folderText;
    TextView titleText, timeText, labelText, viewsText, signsText, praiseText, rewardButton, addButton;
    ImageView backButton, shareButton;
    QMUITabSegment tabSegment;
    MyViewPager viewPager;

    /**
     * Read from the "id" extra in init. It is null when the extra is missing, and it is still
     * passed to the fragments, the presenter and the upload screen.
     */
    String activityId;

    /**
     * Set only by onDetailsLoaded, and it stays null if loading fails.
     */
    ActivitiesDetailsBean details;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_activites_details;
    }

    @Override
    protected void initListener() {
        rewardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        labelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One bundle serves every branch, and only the label and upload cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;

            case R.id.activity_activities_label:
                if (details == null) break;
                // ActivitiesActivity reads this "type" extra as its preselected keyword filter.
                bundle.putString("type", details.getKeyword());
                navigateWithBundle(ActivitiesActivity.class, bundle);
                break;

            //打赏
            case R.id.activity_rewards:
                if (details == null) break;
                new RewardDialog.RewardBuilder(this)
                        .setRewordText(details.getReward())
                        .setListener(new RewardDialog.OnRewardCloseListener() {
                            @Override
                            public void onClose() {

                            }
                        }).show();
                break;

            //上传作品
            case R.id.activity_add:
                bundle.putString("id", activityId);
                navigateWithBundle(AddActivitiesActivity.class, bundle);
                break;

            //分享
            case R.id.activity_open_details_share:
                ToastUtils.show("分享");
                break;

            default:
                break;
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);

        folderText = (QFolderTextView) findViewById(R.id.activity_qtv);
        titleText = (TextView) findViewById(R.id.activity_title);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        timeText = (TextView) findViewById(R.id.time_start_end);
        labelText = (TextView) findViewById(R.id.activity_activities_label);
        viewsText = (TextView) findViewById(R.id.activity_look);
        signsText = (TextView) findViewById(R.id.activity_number);
        praiseText = (TextView) findViewById(R.id.activity_dz);
        rewardButton = (TextView) findViewById(R.id.activity_rewards);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        shareButton = (ImageView) findViewById(R.id.activity_open_details_share);
        addButton = (TextView) findViewById(R.id.activity_add);

        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_black_333));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        viewPager.setScanScroll(true);

        // The "--" placeholder stays until the details arrive, and the text is folded to 2 lines.
        folderText.setText("--", null);
        folderText.setFoldLine(2);

        // Sets the paint flags to exactly 8, which is Paint.UNDERLINE_TEXT_FLAG, so the reward
        // text is underlined. Any other flags on the paint are replaced.
        rewardButton.getPaint().setFlags(8);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        activityId = getIntent().getStringExtra("id");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each fragment gets the same activity id plus a sort key, "0" to "2". The keys follow the
        // order of the tabs added below, so tab N shows fragment N.
        fragments.add(ActivitiesDetailsFragment.newInstance(activityId, "0"));
        fragments.add(ActivitiesDetailsFragment.newInstance(activityId, "1"));
        fragments.add(ActivitiesDetailsFragment.newInstance(activityId, "2"));
        tabSegment.addTab(new QMUITabSegment.Tab("最新上传"));
        tabSegment.addTab(new QMUITabSegment.Tab("人气最高"));
        tabSegment.addTab(new QMUITabSegment.Tab("评论最多"));
        MainPageAdapter pagerAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Passing false keeps the three tabs added above instead of taking titles from the pager
        // adapter.
        tabSegment.setupWithViewPager(viewPager, false);

        initView();
        presenter.loadActivityDetail(activityId);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }


    @Override
    public void onDetailsLoaded(ActivitiesDetailsBean bean) {
        hideLoading();
        this.details = bean;

        folderText.setText(bean.getContent(), null);
        titleText.setText(bean.getTitle());
        // Start and end times are shown as dates only, joined by "~".
        timeText.setText("活动时间：" + DateUtils.formatDateOnly(bean.getStart_time())
                + "~" + DateUtils.formatDateOnly(bean.getEnd_time()));
        // The keyword is wrapped in '#' for display. The raw value is what the label click passes
        // on as "type".
        labelText.setText("#" + bean.getKeyword() + "#");
        viewsText.setText(StringUtils.formatCount(bean.getViews(), false));
        signsText.setText(StringUtils.formatCount(bean.getSigns(), false));
        praiseText.setText(StringUtils.formatCount(bean.getParise(), false));
    }
}
