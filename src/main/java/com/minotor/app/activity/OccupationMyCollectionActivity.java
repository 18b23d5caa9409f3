/*
 * Hosts the collection list by placing one OccupationMyCollectionVipFragment in a container view.
 * The activity itself makes no presenter calls and ignores clicks, so all list behaviour lives in
 * that fragment.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.EmptyContract;
import com.minotor.app.fragment.OccupationMyCollectionVipFragment;
import com.minotor.app.presenter.NoticePresenter;

/**
 * 收藏页面
 */
public class OccupationMyCollectionActivity extends BaseMvpActivity<EmptyContract.View2, NoticePresenter> implements EmptyContract.View2 {

    FrameLayout vipContainer;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_collection_occupation;
    }

    @Override
    protected void initContentViews() {
        vipContainer = findViewById(R.id.my_occupation_collection);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void init(Bundle savedInstanceState) {

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleText("我的收藏");
        setTitleDividerVisible(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        android.support.v4.app.Fragment vipFragment = OccupationMyCollectionVipFragment.newInstance();
        // When the activity is recreated, the fragment manager restores the earlier fragment in
        // this container, and the check keeps a second copy from being stacked on top of it. The
        // new instance is then simply not used.
        if (fm.findFragmentById(R.id.my_occupation_collection) == null) {
            transaction.add(R.id.my_occupation_collection, vipFragment);
        }

        // The commit is made even when nothing was added; an empty transaction has no effect.
        transaction.commit();
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onClick(View v) {

    }
}
