/*
 * Shows the "my task" screen as a tab segment above a view pager whose pages come from the
 * presenter. initData styles the tabs with gray for normal, the primary color for selected, and an
 * indicator, then hands the tab segment to presenter.bindTabSegment. The page fragments later
 * arrive in showFragments, which builds the pager adapter and links the tabs to the pager.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.contract.TabSegmentContract;
import com.minotor.app.presenter.TabSegmentPresenter2;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

/**
 * 我的任务
 */

public class MyTaskFragment extends BaseMvpFragment<TabSegmentContract.View2, TabSegmentPresenter2> implements TabSegmentContract.View2 {
    QMUITabSegment tabSegment;
    MyViewPager viewPager;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_taks_my;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void bindView(View view) {
        tabSegment = view.findViewById(R.id.activity_main_curriculum_vip);
        viewPager = view.findViewById(R.id.contentViewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int normalColor = QMUIResHelper.getAttrColor(context, R.attr.qmui_config_color_gray_6);
        int selectColor = getResources().getColor(R.color.colorPrimary);
        tabSegment.setDefaultNormalColor(normalColor);
        tabSegment.setDefaultSelectedColor(selectColor);
        tabSegment.setHasIndicator(true);
        presenter.bindTabSegment(tabSegment);
        viewPager.setScanScroll(true);
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) {
        // The child fragment manager makes the page fragments nested children of this fragment, so
        // they follow its lifecycle.
        MainPageAdapter madapter = new MainPageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(madapter);
        tabSegment.setupWithViewPager(viewPager, false);
    }
}
