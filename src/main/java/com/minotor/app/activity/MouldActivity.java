/*
 * Shows a screen with a fixed title and a white, light-mode status bar over the
 * activity_my_ccurriculum layout, but adds no content, listeners or click handling.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ExtraContract;
import com.minotor.app.presenter.CartPresenter;

public class    MouldActivity  extends  BaseMvpActivity<ExtraContract.View2, CartPresenter> implements ExtraContract.View2 {
    @Override
    public void init(Bundle savedInstanceState) {

        setTitleText("点播课");

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initContentViews() {
        // Light mode gives dark status-bar icons, so they stay visible on the white status bar set
        // next.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBarColor(R.color.white);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_ccurriculum;
    }

    @Override
    public void onError(Throwable ex) {

    }

}
