/*
 * Settings screen with two rows that open the registration agreement and the privacy policy in
 * WebViewActivity. initContentViews binds the rows, initListener sends their clicks to onClick,
 * and onClick picks the fixed page address by view id.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseToolBarActivity;

public class AgreementActivity extends BaseToolBarActivity {


    RelativeLayout xieyiLayout;
    RelativeLayout yinsiLayout;

    @Override
    protected void initListener() {
        xieyiLayout.setOnClickListener(this);
        yinsiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both rows use this activity as their listener, so the view id decides which page opens;
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.ac_setting_xieyi:
                openWebView("https://www.edu-site.example/static/index/fwxy.html","注册协议");
                break;
            case R.id.ac_setting_yinsi:
                openWebView("https://www.edu-site.example/static/index/yszc.html","隐私政策");
                break;
        }
    }

    private void openWebView(String webUrl, String webTitle) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The address reaches WebViewActivity as the "webview_url" extra.
        intent.putExtra("webview_url",webUrl);
        startActivity(intent);
    }

    @Override
    protected void initContentViews() {
        // Sets a white status bar with dark icons and the screen title before the two rows are
        // looked up.
        setStatusBar(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleText("协议与隐私");
        xieyiLayout = findViewById(R.id.ac_setting_xieyi);
        yinsiLayout = findViewById(R.id.ac_setting_yinsi);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void onError(Throwable throwable) {

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_agreement;
    }


}
