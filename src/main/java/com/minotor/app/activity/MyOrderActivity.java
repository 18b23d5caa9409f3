/*
 * Runs the order screen as a tabbed pager. init styles the QMUITabSegment and passes it to the
 * presenter. showTabFragments later wraps the fragments in a MainPageAdapter and links the tabs to
 * the pager. Views are bound in initContentViews, which must run before init uses them.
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
import com.minotor.app.contract.TabFragmentContract;
import com.minotor.app.presenter.TabPresenter;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseMvpActivity<TabFragmentContract.View2, TabPresenter>
        implements TabFragmentContract.View2 {
    /**
     * Static reference to the latest activity that ran init, so code outside this class can reach
     * it.
     */
    public static MyOrderActivity instance;

    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    private ImageView backImage;

    @Override
    public void init(Bundle paramBundle) {
        setToolbarVisible(false);
        instance = this;
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Unselected tabs use the theme's gray attribute colour, selected tabs the primary colour,
        // and the bottom_tab image is drawn as the indicator.
        int mDefaultTextColor = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        this.tabSegment.setDefaultNormalColor(mDefaultTextColor);//设置默认颜色
        this.tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        this.tabSegment.setHasIndicator(true);
        this.tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        // The presenter receives the segment only after it is styled. Pages arrive through
        // showTabFragments.
        presenter.bindTabSegment(this.tabSegment);
        this.viewPager.setScanScroll(true);
    }

    @Override
    protected void initListener() {
        this.backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
            default:
                return;
        }
    }

    @Override
    protected void initContentViews() {
        this.viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        this.tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        this.backImage = (ImageView) findViewById(R.id.activity_iv_back);
    }

    @Override
    public void showTabFragments(ArrayList<Fragment> fragments) {
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        this.viewPager.setAdapter(mainPageAdapter);
        // false tells QMUITabSegment not to build tabs from the adapter's titles, so the tabs
        // already added to the segment are kept.
        this.tabSegment.setupWithViewPager(this.viewPager, false);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_order;
    }
}
