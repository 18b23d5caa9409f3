/*
 * Shows the about page inside a WebViewFragment placed in the activity_about_webview container,
 * under a white toolbar with a light status bar. initContentViews adds the fragment only when the
 * fragment manager does not already hold one there. showError sends one exact server message to
 * session-expiry handling and toasts any other message, while the remaining view callbacks do
 * nothing.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.AboutBean;
import com.minotor.app.contract.AboutContract;
import com.minotor.app.fragment.WebViewFragment;
import com.minotor.app.presenter.AboutPresenter;
import com.minotor.app.util.AppHelper;

public class AboutActivity extends BaseMvpActivity<AboutContract.View2, AboutPresenter> implements AboutContract.View2 {

    WebViewFragment webViewFragment;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initContentViews() {
        setToolbarColor(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleText("关于我们");

        // The fragment manager restores added fragments after a configuration change, so the
        // existing one is reused here; adding another would stack a second web view in the same
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.activity_about_webview) instanceof WebViewFragment) {
            webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.activity_about_webview);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        webViewFragment = WebViewFragment.newInstance("https://www.company.example/static/index/gywm.html");
        fragmentTransaction.add(R.id.activity_about_webview, webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void showAbout(AboutBean.Data about) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // The match is exact, so any other wording, even with extra spaces, falls through to a
        // plain toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }
}
