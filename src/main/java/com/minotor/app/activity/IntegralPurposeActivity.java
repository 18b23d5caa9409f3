/*
 * Static screen that sets up the status bar and a back button calling goBack(); it is typed on
 * MorePresenter but makes no requests, and its remaining callbacks are empty.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.PlaceholderContract2;
import com.minotor.app.presenter.MorePresenter;

public class IntegralPurposeActivity extends BaseMvpActivity<PlaceholderContract2.View2, MorePresenter> implements PlaceholderContract2.View2 {

    ImageView backButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_integral_purpose;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initContentViews() {
        setFullScreen(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        // Back is wired here with its own listener, so the activity-level onClick has nothing to
        // handle.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void initListener() {

    }
    @Override
    public void onClick(View view) {

    }
    @Override
    public void onError(Throwable e) {

    }
}
