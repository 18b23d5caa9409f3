/*
 * Shows a user's following and fans lists as two tabs over a view pager. Fragment 0 is following
 * and fragment 1 is fans, both for the user id taken from the intent extras. The tab titles show
 * counts read from the same extras. The activity registers on EventBus while binding views, and
 * each sticky CountHolder event adds its count to the following total and relabels the first tab.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.BlankContractF;
import com.minotor.app.event.CountHolder;
import com.minotor.app.fragment.FansDetailsFragment;
import com.minotor.app.presenter.MinePresenter;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 粉丝详情
 */
public class FansDetailsActivity extends BaseMvpActivity<BlankContractF.View2, MinePresenter> implements BlankContractF.View2 {

    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    private ImageView backIcon;
    private TextView titleText;
    /**
     * Read from the "fase" and "follw" extras. followCount is later changed by CountHolder events.
     */
    int fansCount;
    int followCount;
    String userId;

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        setToolbarVisible(false);
        // Makes the status bar translucent so the layout draws beneath it.
        QMUIStatusBarHelper.translucent(this);
        viewPager = (MyViewPager) findViewById(R.id.contentViewPager);
        tabSegment = (QMUITabSegment) findViewById(R.id.activity_main_btabs);
        backIcon = (ImageView) findViewById(R.id.activiy_backicon);
        titleText = (TextView) findViewById(R.id.activiy_tv_title);
        // Registered before init runs. Sticky CountHolder events are delivered on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fans_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Without extras, no tabs or pages are created and the title stays unset.
        if (extras != null) {
            fansCount = extras.getInt("fase");
            followCount = extras.getInt("follw");
            userId = extras.getString("id");
            String name = extras.getString("name");
            int type = extras.getInt("type");
            titleText.setText(name);
            tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_838383));
            tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.white));
            tabSegment.setHasIndicator(true);
            tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
            ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
            // Fragment order must match tab order: index 0 is following and index 1 is fans.
            fragmentArrayList.add(FansDetailsFragment.newInstance(0, userId));
            fragmentArrayList.add(FansDetailsFragment.newInstance(1, userId));
            tabSegment.addTab(new QMUITabSegment.Tab("关注" + StringUtils.formatCount(followCount + "", false)));
            tabSegment.addTab(new QMUITabSegment.Tab("粉丝" + StringUtils.formatCount(fansCount + "", false)));
            MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), fragmentArrayList);
            viewPager.setAdapter(adapter);
            viewPager.setScanScroll(true);
            // false keeps the two tabs added above instead of taking titles from the adapter.
            tabSegment.setupWithViewPager(viewPager, false);
            // A type other than 0 or 1 leaves the tab segment's default selection.
            if (type == 0) {
                tabSegment.selectTab(0);
            } else if (type == 1) {
                tabSegment.selectTab(1);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(CountHolder countHolder) {
        if (countHolder != null) {
            QMUITabSegment.Tab followTab = tabSegment.getTab(0);
            followCount = followCount + countHolder.getCount();
            followTab.setText("关注" + StringUtils.formatCount(followCount + "", false));
            tabSegment.notifyDataChanged();
        }
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activiy_backicon:
                onBackClick();
                break;
        }
    }
}
