/*
 * Shows the user's tasks on two tabs: a QMUITabSegment drives a MyViewPager, and MainPageAdapter
 * holds the submitted and not-submitted task fragments. The tabs are added in the same order as
 * the fragments, so tab index and page index match. The "notice_id" extra chooses which tab opens
 * first. Only the back arrow has a click listener.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ExtraContract;
import com.minotor.app.fragment.MyTaskAlreadyFragment;
import com.minotor.app.fragment.MyTaskNotFragment;
import com.minotor.app.presenter.CartPresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 我的任务
 */

public class MyTaskActivity extends BaseMvpActivity<ExtraContract.View2, CartPresenter>
        implements ExtraContract.View2 {
    private ImageView backIv;
    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;


    @Override
    protected void initContentViews() {

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);

        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        backIv = findViewById(R.id.activity_iv_back);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Unselected tabs take their colour from a QMUI theme attribute, the selected tab uses
        // colorPrimary, and the indicator is drawn with the bottom_tab image.
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));


        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment alreadyFragment = MyTaskAlreadyFragment.newInstance();
        Fragment notFragment = MyTaskNotFragment.newInstance();

        // Index 0 is MyTaskAlreadyFragment and index 1 is MyTaskNotFragment. This must match the
        // order of the tabs added below, because the tab segment selects pages by position.
        fragments.add(alreadyFragment);
        fragments.add(notFragment);


        tabSegment.addTab(new QMUITabSegment.Tab("已提交"));
        tabSegment.addTab(new QMUITabSegment.Tab("未提交"));

        viewPager.setScanScroll(true);
        MainPageAdapter pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // With false, the two tabs added above are kept instead of titles being taken from the
        // adapter.
        tabSegment.setupWithViewPager(viewPager, false);

        // Only the exact value "1" opens tab 1. A missing, empty or any other value opens tab 0,
        // and isNotEmpty runs before equals so a missing extra never reaches equals.
        String  notice_id = getIntent().getStringExtra("notice_id");
        if (StringUtils.isNotEmpty(notice_id) && notice_id.equals("1")) {
            tabSegment.selectTab(1);
        }else{
            tabSegment.selectTab(0);
        }

    }

    @Override
    protected void initListener() {

        backIv.setOnClickListener(this);

    }


    @Override
    public void onError(Throwable e) {

    }

    /**
     * Only the back arrow is registered, so it is the one id handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_iv_back:
                onBackClick();
                break;

        }

    }

}
