/*
 * Activity base whose layout is a fixed toolbar screen. getLayoutId turns off the window title and
 * returns that layout. initViews finds the toolbar widgets, installs the toolbar as the action
 * bar, inflates the subclass's content layout into the frame, then calls initContentViews. The
 * title, left title, right button, back icon and divider setters act on views found in initViews,
 * so they work only after it has run. Many alias methods map to the same few setters, and each
 * boolean visibility setter only hides its view, never showing it again.
 */
package com.minotor.app.base;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.util.StatusBarUtil;

/**
 * 功能：带有Title的Activity
 */
public abstract class BaseToolBarActivity extends BaseActivity {

    protected ImageView backIcon;
    protected TextView titleView;
    protected TextView rightButton;
    protected TextView leftTitle;
    protected View titleDivider;

    protected Toolbar toolbar;
    protected View contentView;
    protected FrameLayout contentLayout;


    /**
     * 分解出来的子类只需要实现该方法，而不需要重写整个 onCreate 方法
     */
    protected abstract int getContentLayoutId();

    /**
     * Called at the end of initViews, after the content layout has been inflated into the frame.
     */
    protected abstract void initContentViews();


    /**
     * 设置右边文字String
     *
     * @param text
     */
    protected void setRightTextNoListener(String text) {
        // Empty or null text leaves the right button untouched.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A color of -1 keeps the button's current text color, and a null listener clears any
        // earlier click listener.
        setRightText(text, -1, null);
    }

    protected void setRightTextWithListener(String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setRightText(text, -1, listener);
    }


    /**
     * 设置右边文字带字体颜色
     *
     * @param text
     */
    protected void setRightTextWithColor(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setRightText(text, color, null);
    }

    /**
     * 子类可以继承该方法来进行 toolbar 的特殊化定制
     */
    protected void setupToolbar(Toolbar toolbar) {
    }

    @Override
    public int getLayoutId() {
        // This must run before the content view is set. BaseActivity.onCreate calls getLayoutId as
        // the argument of setContentView, which meets that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.ac_basetoolbar;
    }

    protected void setToolbarBackground(@DrawableRes int colorRes) {
        // Needs the toolbar that initViews finds; initViews itself applies the white default.
        toolbar.setBackgroundResource(colorRes);
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }


    protected void setLeftTitle(String title) {
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(title);

    }

    protected void setLeftTitleWithColor(String title, int color) {
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(title);
        // color is a color resource id, resolved through getResources(), which BaseActivity
        // overrides for AutoSize.
        leftTitle.setTextColor(getResources().getColor(color));
    }

    protected void setStatusBar(@DrawableRes int colorRes) {
        StatusBarUtil.setStatusBarColor(this, colorRes);
    }


    protected void onBackClick() {
        finish();
        supportFinishAfterTransition();
    }

    protected void setTitleTextWithColor(String title, int color) {
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(color));
    }


    /**
     * 默认显示返回按钮和标题
     */
    @Override
    public void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        leftTitle = (TextView) findViewById(R.id.toolbar_tv_left_title);
        rightButton = (TextView) findViewById(R.id.btnRight);
        contentLayout = (FrameLayout) findViewById(R.id.frameLayout);
        titleView = (TextView) findViewById(R.id.toolbar_tv_title);
        titleDivider= (View) findViewById(R.id.v_title_d);
        backIcon = (ImageView) findViewById(R.id.backicon);
        // The back icon always goes through onBackClick, so a subclass can override that method to
        // change back behaviour.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackClick();
            }
        });


        setToolbarBackground(R.color.white);
        // setupToolbar runs after the toolbar becomes the support action bar, so customizations
        // there can use getSupportActionBar().
        setSupportActionBar(this.toolbar);
        setupToolbar(this.toolbar);
        // 隐藏 ActionBar 上的"应用名称"
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // With attachToRoot true, inflate returns the frame itself, so contentView holds the
        // FrameLayout rather than the root of the subclass layout.
        contentView = LayoutInflater.from(this).inflate(this.getContentLayoutId(), this.contentLayout, true);
        this.initContentViews();
    }



    protected void setBackIconBackground(int backStrId) {
        backIcon.setBackgroundResource(backStrId);
    }

    public View getContentView() {
        return contentView;
    }

    public void setToolbarVisible(boolean visible) {
        // Passing true does nothing, so a hidden toolbar stays hidden; hiding the toolbar also
        // hides the divider.
        if (!visible) {
            toolbar.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);

        }
    }

    public void setTitleDividerVisible(boolean visible) {
        if (!visible) {
            titleDivider.setVisibility(View.GONE);

        }
    }


    public void setBackIconVisible(boolean visible) {
        if (!visible) {
            backIcon.setVisibility(View.GONE);
        }
    }

    // The screens also call the methods above by these names.
    protected void goBack() {
        // goBack, finishPage and closePage all end in onBackClick, so overriding onBackClick
        // changes them too.
        onBackClick();
    }

    protected void finishPage() {
        onBackClick();
    }

    protected void closePage() {
        onBackClick();
    }

    /**
     * Every boolean alias from here through setDefaultStatusBar calls setToolbarVisible. Given
     * false, each hides the toolbar and divider; given true, each changes nothing.
     */
    public void setTitleBarVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setToolBarVisible(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setStatusBarEnabled(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setSwipeBackEnable(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setFullScreen(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setFitsSystemWindows(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setChangeStatusBar(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setDefaultStatusBar(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setBackVisible(boolean visible) {
        setBackIconVisible(visible);
    }

    public void setDividerVisible(boolean visible) {
        setTitleDividerVisible(visible);
    }

    protected void setStatusBarColor(@DrawableRes int colorRes) {
        setStatusBar(colorRes);
    }

    protected void setStatusBarColorRes(@DrawableRes int colorRes) {
        setStatusBar(colorRes);
    }

    protected void setToolbarColor(@DrawableRes int colorRes) {
        setToolbarBackground(colorRes);
    }

    protected void setPageTitle(String title) {
        setTitleText(title);
    }


    protected void setRightText(String text, int color, View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(text);
        // -1 means keep the current color; any other value is read as a color resource id.
        if (color != -1) {
            rightButton.setTextColor(getResources().getColor(color));
        }
        // Always set, so passing null removes a listener set by an earlier call.
        rightButton.setOnClickListener(listener);

    }


}
