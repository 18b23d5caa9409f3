/*
 * Hosts two lists, messages and notices, as MyInformationFragment pages in a pager linked to a tab
 * bar. The menu button opens a popup with two actions that call the presenter. Results arrive in
 * onDeleteAllResult or onMarkAllReadResult, which call initListeners, show the message and tell
 * each fragment to stop refreshing. Marking all read also posts a BadgeEvent on EventBus. A token
 * failure reported through showDetailError hands the session to AppHelper.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.contract.InformationDetailContract;
import com.minotor.app.event.BadgeEvent;
import com.minotor.app.fragment.MyInformationFragment;
import com.minotor.app.presenter.InformationPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.MyViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 我的消息界面
 */
public class InformationActivity extends BaseMvpActivity<InformationDetailContract.View2, InformationPresenter2> implements InformationDetailContract.View2 {

    @Override
    public void onDeleteAllResult(String msg) {
        initListeners();
        ToastUtils.show(msg);
        // Each page is cast to MyInformationFragment, which holds because init adds only that
        // type. stopRefresh reaches both tabs, not just the visible one.
        for (int i = 0; i < fragments.size(); i++)
            ((MyInformationFragment) fragments.get(i)).stopRefresh();
    }

    @Override
    public void onMarkAllReadResult(String msg) {
        initListeners();
        ToastUtils.show(msg);
        for (int i = 0; i < fragments.size(); i++)
            ((MyInformationFragment) fragments.get(i)).stopRefresh();
        // Posted on the default EventBus so subscribers can update their badges once everything is
        // marked read; the delete-all result posts nothing.
        EventBus.getDefault().post(new BadgeEvent(0, 2));
    }

    @Override
    public void showDetailError(String msg) {
        initListeners();
        // Only the token message triggers a response. Any other error text is dropped without a
        // toast after initListeners runs.
        if ("token不正确".equals(msg))
            AppHelper.handleSessionExpired(this);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.activity_iv_back == i) onBackClick();
        else if (R.id.activity_iv_menu == i) {
            View popupView = LayoutInflater.from(this)
                    .inflate(R.layout.popupwindow_my_information_all, null);
            // Built fresh on each menu tap; it is focusable, closes on an outside touch, and dims
            // the background while shown.
            CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                    .setView(popupView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .enableBackgroundDark(true)
                    .create();
            // 在菜单按钮下方展示PopupWindow
            bindPopupActions(popupView, popupWindow.showAsDropDown(menuButton, -DensityUtils.dp2px(this, 150), 0));
        }
    }

    private void bindPopupActions(View contentView, CustomPopupWindow popupWindow) {
        View.OnClickListener menuItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the request, so it does not stay over the page
                // while the request runs.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                switch (view.getId()) {
                    case R.id.pop_search_more_two:
                        // Each initView here pairs with initListeners in the matching result
                        // callback; both menu items pass "0" to the presenter.
                        initView();
                        presenter.requestDetailD("0");
                        break;
                    case R.id.pop_search_more_three:
                        initView();
                        presenter.requestDetailE("0");
                        break;
                }
            }
        };
        contentView.findViewById(R.id.pop_search_more_two).setOnClickListener(menuItemClickListener);
        contentView.findViewById(R.id.pop_search_more_three).setOnClickListener(menuItemClickListener);
    }

    @Override
    public void showDetailPage(InformationPageBean bean) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    private MyViewPager viewPager;
    private QMUITabSegment tabSegment;
    private ImageView backButton;
    private ImageView menuButton;

    @Override
    protected void initContentViews() {
        viewPager = findViewById(R.id.contentViewPager);
        tabSegment = findViewById(R.id.activity_main_btabs);
        backButton = findViewById(R.id.activity_iv_back);
        menuButton = findViewById(R.id.activity_iv_menu);
    }

    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Unselected tab text takes the theme gray and selected tab text the primary color, with a
        // drawable indicator under the selected tab.
        @ColorInt int colorInt = QMUIResHelper.getAttrColor(this, R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(colorInt);
        @ColorInt int colorInt2 = getResources().getColor(R.color.colorPrimary);
        tabSegment.setDefaultSelectedColor(colorInt2);
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));
        // Fragment order must match tab order: index 0 pairs with 消息 and index 1 with 通知. The
        // result callbacks reach both pages through this list.
        fragments.add(MyInformationFragment.newInstance(0));
        fragments.add(MyInformationFragment.newInstance(1));
        tabSegment.addTab(new QMUITabSegment.Tab("消息"));
        tabSegment.addTab(new QMUITabSegment.Tab("通知"));
        viewPager.setScanScroll(true);
        MainPageAdapter pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        // Passing false keeps the two tabs added above instead of taking titles from the adapter.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_information;
    }
}
