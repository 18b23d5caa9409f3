/*
 * Splash screen that waits briefly, then opens the main screen or, on first run, asks the user to
 * agree to the terms. init starts the presenter and schedules showLoading after 600 ms. The skip
 * button cancels that schedule and calls showLoading at once. showLoading opens MainActivity when
 * the guide flag is stored, forwarding any launch extras. Otherwise it shows the agreement dialog,
 * whose accept path stores consent, registers push and opens the guide page.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.HomeContract3;
import com.minotor.app.presenter.LessonPresenter2;
import com.minotor.app.push2.PushInitializer;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.PrivacyPrefs;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.UserAgreementDialogs;

public class StartActivity extends BaseMvpActivity<HomeContract3.View2, LessonPresenter2> implements HomeContract3.View2 {

    private String tag = StartActivity.class.getSimpleName();

    LinearLayout ignoreLayout;

    TextView secText;

    /**
     * Shared countdown singleton; showLoading cancels it before leaving this screen.
     */
    CountDownHelper sharedStore = CountDownHelper.getInstance();

    /**
     * Created with the activity on the main thread, so the delayed showLoading runs on the UI
     * thread.
     */
    private Handler delayHandler = new Handler();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        ignoreLayout = findViewById(R.id.ignore_layout);
        secText = findViewById(R.id.sec_tv);

        // 从启动器重复启动且已有任务栈时直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Only a plain launcher start is closed; other intents that reach a non-root
                // instance carry on.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter.load();
        presenter.init();

        // After 600 ms the splash moves on by itself, unless the skip button got there first.
        delayHandler.postDelayed(new Runnable() {
            @Override public void run() {
                showLoading();
            }
        }, 600);
    }

    @Override
    protected void initListener() {
        ignoreLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ignore_layout) {
            // A null token removes every pending callback, so the timed showLoading cannot start a
            // second navigation.
            delayHandler.removeCallbacksAndMessages(null);
            showLoading();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean allow = isAgreed();
        Log.i(tag, "checkAgreement=" + allow);
    }

    private boolean isAgreed(){
        return PrivacyPrefs.getInstance(this).isPrivacyAgreed();
    }

    @Override
    public void showGreeting(String content) {
        
    }

    @Override
    public void showNotice(String content) {
        
    }

    @Override
    public void showLoading() {
        sharedStore.cancel();
        // 这里做跳转到引导页或主页面的逻辑
        if ((Boolean) SpUtils.get("isGuidePage", false)) {
            // Launch extras are forwarded to MainActivity when present.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                navigateWithBundle(MainActivity.class, bundle);
            }else {
                navigate(MainActivity.class);
            }
        } else {
            // 显示用户协议弹窗
            new UserAgreementDialogs.UserAgreementDialog(this).setListener(new UserAgreementDialogs.UserAgreementListener() {
                @Override public void onAgree() {
                    // 记录同意状态
                    PrivacyPrefs.getInstance(StartActivity.this).setPrivacyAgreed(true);
                    // 同意后进入引导页
                    PushInitializer.registerUmeng(StartActivity.this);
                    navigate(GuidePageActivity.class);
                    StartActivity.this.finish();
                }

                @Override public void onCancel() {
                    // 用户不同意，直接退出当前页
                    StartActivity.this.finish();
                }
            }).create();
        }
    }

    @Override
    public void onError(Throwable error) {
    }

}
