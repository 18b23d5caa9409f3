/*
 * Shows a full-screen splash advert with a five-second countdown, then opens MainActivity, passing
 * on any extras the launch intent carried. initContentViews shows the starting seconds and
 * schedules countdownTask on handler. Each run lowers countdown and either schedules itself again
 * or navigates. Tapping ignoreLayout navigates at once and cancels the pending run.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.BaseContract;
import com.minotor.app.presenter.SettingsPresenter;

public class AdvertisingActivity extends BaseMvpActivity<BaseContract.View2, SettingsPresenter> implements BaseContract.View2 {
    TextView secondsText;
    ImageView adImageView;
    LinearLayout ignoreLayout;
    /**
     * The no-argument Handler posts to the looper of the thread that builds the activity;
     * countdownTask and all three removeCallbacks calls share this one instance.
     */
    Handler handler = new Handler();

    @Override
    protected void initListener() {
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ignoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping passes on the same extras as the timeout path, and removing the pending
                // task stops the countdown from opening MainActivity a second time.
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    navigateWithBundle(MainActivity.class, extras);
                } else {
                    navigate(MainActivity.class);
                }
                handler.removeCallbacks(countdownTask);
            }
        });
    }

    int countdown = 5;//倒计时时长
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Worked example: from 5, the first run after one second makes it 4, schedules itself
            // again and shows "4秒"; the fifth run makes it 0 and navigates, so the advert stays up
            // for about five seconds.
            countdown--;
            if (countdown > 0) {
                startCountdown();
                secondsText.setText(countdown + "秒");
            } else {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    navigateWithBundle(MainActivity.class, extras);
                } else {
                    navigate(MainActivity.class);
                }
                handler.removeCallbacks(countdownTask);
            }
        }
    };

    private void startCountdown() {
        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void initContentViews() {
        setToolBarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        adImageView = findViewById(R.id.ad_imageView);
        ignoreLayout = findViewById(R.id.ignore_layout);
        secondsText = findViewById(R.id.sec_tv);
        secondsText.setText(countdown + "秒");
        startCountdown();
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.launch_ad_layout;
    }

    @Override
    public void onDestroy() {
        // Drops any queued run so the task cannot fire and navigate after the activity is gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

}
