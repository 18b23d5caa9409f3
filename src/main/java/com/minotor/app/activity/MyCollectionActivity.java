/*
 * Shows a tabbed pager of three collection lists under a title, with the back button hidden.
 * initContentViews only looks up the pager and the tab bar. init then styles the tabs, adds three
 * fragments and three tabs in matching order, and links them. setFragments swaps in a new fragment
 * list but keeps the existing tabs, so tab i labels fragment i of whatever list is passed.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.TabContract;
import com.minotor.app.fragment.MyCollectionOpenFragment;
import com.minotor.app.fragment.MyCollectionTaskFragment;
import com.minotor.app.fragment.MyCollectionVipFragment;
import com.minotor.app.presenter.TabSegmentPresenter;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseMvpActivity<TabContract.View2, TabSegmentPresenter> implements TabContract.View2 {
    /**
     * Uses viewPager and tabSegment, so initContentViews must have run before this.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBarColor(R.color.white);
        setTitleText("我的收藏");
        setBackVisible(false);
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        // Fragment order matches the tab order below: the first fragment sits under the first tab,
        // and so on.
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MyCollectionOpenFragment.newInstance());
        fragmentList.add(MyCollectionVipFragment.newInstance());
        fragmentList.add(MyCollectionTaskFragment.newInstance());
        tabSegment.addTab(new QMUITabSegment.Tab("大讲堂"));
        tabSegment.addTab(new QMUITabSegment.Tab("正式课"));
        tabSegment.addTab(new QMUITabSegment.Tab("作业"));
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mainPageAdapter);
        viewPager.setScanScroll(true);
        // Passing false keeps the tabs added above rather than taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    @Override
    protected void initContentViews() {
        viewPager = findViewById(R.id.contentViewPager);
        tabSegment = findViewById(R.id.activity_main_btabs);
    }

    @Override
    public void setFragments(ArrayList<Fragment> mFragments) {
        // A new adapter replaces the one set in init. The tabs stay as they are, so the list's
        // order decides which page each tab shows.
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mainPageAdapter);
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
