/*
 * Shows a first-run guide as a banner filled by the presenter, with an enter button that appears
 * only on the page at index 3. Tapping that button stores isGuidePage as true, opens MainActivity
 * and closes the guide. Back must be pressed twice within two seconds to leave the app.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.BannerContract;
import com.minotor.app.presenter.GuidePresenter;
import com.minotor.app.util.SpUtils;
import com.stx.xhb.xbanner.XBanner;

/**
 * desc : 引导页页面
 */
public class GuidePageActivity extends BaseMvpActivity<BannerContract.View2, GuidePresenter> implements BannerContract.View2 {

    @Override
    public void init(Bundle savedInstanceState) {
// 设置banner样式
        banner.setHandLoop(false);
        // The banner is bound in initContentViews, so it exists when the presenter fills it here.
        presenter.initBanner(this, banner);
    }

    @Override
    protected void initListener() {
        enterButton.setOnClickListener(this);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Checked when the pager starts settling after a release, so the button follows
                // the page the swipe lands on. Index 3, the fourth page, shows it, and every other
                // page hides it.
                if (state == ViewPager.SCROLL_STATE_SETTLING) { // 松手后被调用
                    if (banner.getBannerCurrentItem() == 3)
                        enterButton.setVisibility(View.VISIBLE);
                    else enterButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long backPressTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last recorded one only warns and records its time,
        // while a quicker second press calls exitApp. Presses at 0 and 1500 ms exit; presses at 0
        // and 2500 ms warn twice.
        if ((backPressTime - lastBackPressTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = backPressTime;
        } else exitApp();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.activity_guide_page_bt) {//进入主界面
            // Stored before navigating, so the flag is set even though the guide finishes right
            // after.
            SpUtils.put("isGuidePage", true);
            navigate(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.clearAnimation();
        banner = null;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void initContentViews() {
        setSwipeBackEnable(false);
        banner = findViewById(R.id.activity_guide_page_banner);
        enterButton = findViewById(R.id.activity_guide_page_bt);
    }

    private String tag = GuidePageActivity.class.getSimpleName();
    XBanner banner;
    TextView enterButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guide_page;
    }
}
