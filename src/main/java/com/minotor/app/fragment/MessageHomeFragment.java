package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.R;
import com.minotor.app.adapter.MainPageAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.contract.InformationDetailContract;
import com.minotor.app.event.BadgeEvent;
import com.minotor.app.presenter.InformationPresenter2;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.CustomPopupWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Message home screen with two tabs over a pager, each backed by a MyInformationFragment. Tab
 * badges are driven by sticky BadgeEvents and by the detail page result.
 */
public class MessageHomeFragment extends BaseMvpFragment<InformationDetailContract.View2,
        InformationPresenter2> implements InformationDetailContract.View2{

    private MyViewPager contentViewPager;
    private QMUITabSegment tabSegment;
    private ImageView backView;
    private ImageView menuView;
    /**
     * Order matches the tabs. Only MyInformationFragment may be added, because the batch result
     * callbacks cast every entry to that type.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    public static Fragment newInstance(){
        Bundle args = new Bundle();
        MessageHomeFragment fragment = new MessageHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        contentViewPager=view.findViewById(R.id.contentViewPager);
        tabSegment=view.findViewById(R.id.activity_main_btabs);
        backView=view.findViewById(R.id.activity_iv_back);
        menuView=view.findViewById(R.id.activity_iv_menu);

        backView.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int colorAttr = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        tabSegment.setDefaultNormalColor(colorAttr);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.colorPrimary));
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorDrawable(getResources().getDrawable(R.mipmap.bottom_tab));

        // Fragment indexes 0 and 1 line up with the two tabs added below.
        fragments.add(MyInformationFragment.newInstance(0));
        fragments.add(MyInformationFragment.newInstance(1));


        // Add tabs in the same order as the fragments. Index 0 and index 1 are read back by
        // position in getManageVisibilty and showDetailPage, so reordering moves the badges to the
        // wrong tab.
        tabSegment.addTab(new QMUITabSegment.Tab("消息"));
        tabSegment.addTab(new QMUITabSegment.Tab("通知"));

        contentViewPager.setScanScroll(true);
        MainPageAdapter adapter=new MainPageAdapter(getChildFragmentManager(),fragments);
        contentViewPager.setAdapter(adapter);
        tabSegment.setupWithViewPager(contentViewPager,false);

        // The detail request is only sent when a saved token is non-empty. Without one, the tab 1
        // badge is left as it is until a BadgeEvent arrives.
        if (StringUtils.isNotEmpty((String) SpUtils.get("token",""))){
            presenter.requestDetailPage(1,1);
        }
    }

    @Override
    protected void initViews() {
        menuView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_iv_menu) {

            final View fiterView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_my_information_all, null);
            final CustomPopupWindow popupWindow =
                    new CustomPopupWindow.Builder(getActivity())
                            .setView(fiterView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .setTouchable(true)
                            .create()
                            .showAsDropDown(menuView, -DensityUtils.dp2px(getActivity(), 150), 0);
            // Binds the item clicks on the same inflated view that the popup is showing.
            showMoreMenu(fiterView, popupWindow);
        }
    }


    /**
     * 设置更多弹窗内各项的点击事件
     */
    private void showMoreMenu(View view, final CustomPopupWindow popupWindow) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.pop_search_more_two:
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

        // 设置弹窗内可点击项
        view.findViewById(R.id.pop_search_more_two).setOnClickListener(listener);
        view.findViewById(R.id.pop_search_more_three).setOnClickListener(listener);

    }


    /**
     * Ends the refresh state on every child list so they are all done after a batch action.
     */
    @Override
    public void onDeleteAllResult(String message) {
        hideLoading();
        ToastUtils.show(message);
        for (int i = 0; i < fragments.size(); i++) {
            ((MyInformationFragment) fragments.get(i)).stopRefresh();
        }
    }

    @Override
    public void onMarkAllReadResult(String message) {
        hideLoading();
        ToastUtils.show(message);
        for (int i = 0; i < fragments.size(); i++) {
            ((MyInformationFragment) fragments.get(i)).stopRefresh();
        }
    }

    @Override
    public void showDetailError(String message) {
        hideLoading();
        // Only this exact message ends the session. Other failures just hide the loading state.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(getActivity());
        }
    }

    /**
     * Sticky, so an event posted before this subscriber is registered is still delivered. It reads
     * tabSegment, so tabSegment must already be bound when delivery can happen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(BadgeEvent eventBean) {
        if (eventBean != null){
            QMUITabSegment.Tab tab0 = tabSegment.getTab(0);
            QMUITabSegment.Tab tab1 = tabSegment.getTab(1);

            // A count above zero shows the badge on the named tab, and zero or less clears it. An
            // index other than 0 or 1 clears both badges. If the named tab is missing, nothing
            // changes.
            if (eventBean.getTabIndex() == 0 && tab0!= null) {
                if (eventBean.getCount() > 0){
                    tab0.setSignCountMargin(0, 0);
                    tab0.showSignCountView(getActivity(), 0);
                } else {
                    tab0.hideSignCountView();
                }

            } else if (eventBean.getTabIndex() == 1 && tab1!= null) {
                if (eventBean.getCount() > 0){
                    tab1.setSignCountMargin(0, 0);
                    tab1.showSignCountView(getActivity(), 0);
                } else {
                    tab1.hideSignCountView();
                }
            } else if (tab1!= null && tab0!= null) {
                tab0.hideSignCountView();
                tab1.hideSignCountView();
            }
            tabSegment.notifyDataChanged();
        }
    }

    @Override
    public void showDetailPage(InformationPageBean bean) {
        hideLoading();
        // Only a positive wd shows the tab 1 badge. Zero or negative clears it, and tab 0 is never
        // touched here.
        int wd=bean.getWd();
        QMUITabSegment.Tab tab1 = tabSegment.getTab(1);
        if (wd > 0) {
            tab1.showSignCountView(getActivity(), 0);
        }else {
            tab1.hideSignCountView();
        }
        tabSegment.notifyDataChanged();
    }

}
