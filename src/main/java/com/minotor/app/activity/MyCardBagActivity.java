/*
 * Builds a three-page swipeable view with a matching tab bar in initContentViews, one
 * MyCardBagFragment per tab, under the shown title with the back button hidden. Pages and tabs are
 * paired by position, so fragment i and tab i must be added in the same order. The other lifecycle
 * hooks do nothing.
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
import com.minotor.app.contract.BlankContract;
import com.minotor.app.fragment.MyCardBagFragment;
import com.minotor.app.presenter.ConfigPresenter;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

public class MyCardBagActivity extends BaseMvpActivity<BlankContract.View2, ConfigPresenter> implements BlankContract.View2 {
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBarColor(R.color.white);
        setTitleText("我的卡包");
        setBackVisible(false);

        viewPager = findViewById(R.id.contentViewPager);
        tabSegment = findViewById(R.id.activity_main_btabs);

        // Unselected tabs use the theme's gray, and the selected tab uses colorPrimary with the
        // bottom_tab image as its indicator.
        int normalColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        viewPager.setScanScroll(true);
        final ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Arguments 1, 2 and 3 go to the first, second and third tab, in that order.
        fragmentList.add(MyCardBagFragment.newInstance(1));
        fragmentList.add(MyCardBagFragment.newInstance(2));
        fragmentList.add(MyCardBagFragment.newInstance(3));
        tabSegment.addTab(new QMUITabSegment.Tab("可用券"));
        tabSegment.addTab(new QMUITabSegment.Tab("已使用"));
        tabSegment.addTab(new QMUITabSegment.Tab("已过期"));
        MainPageAdapter mainPageAdapter=new MainPageAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(mainPageAdapter);
        // With false, the three tabs added above are kept instead of being rebuilt from the
        // adapter's page titles.
        tabSegment.setupWithViewPager(viewPager,false);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_card_bag;
    }
    @Override
    public void onError(Throwable ex) {

    }

}
