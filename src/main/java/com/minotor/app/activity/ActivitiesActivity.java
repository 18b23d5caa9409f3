/*
 * Lists activities page by page with a horizontal row of keyword filters, a popup that switches
 * courseType between 0 and 2, and pull-to-refresh and load-more gestures. Every request goes
 * through presenter.loadActivities with the shared state pageIndex, courseType and keyword. The
 * presenter answers through showTypes, showActivities or showError, and the last two read
 * pageIndex to decide whether the list was replaced or extended and which gesture to finish. init
 * reads titleText and the adapters wired in initContentViews, so the views must be bound first.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.ActivitiesAdapter;
import com.minotor.app.adapter.ActivitiesListAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ActivitiesListBean;
import com.minotor.app.contract.ActivitiesListContract;
import com.minotor.app.presenter.ActivityListPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;

import java.util.List;

public class ActivitiesActivity extends BaseMvpActivity<ActivitiesListContract.View2, ActivityListPresenter> implements ActivitiesListContract.View2 {

    ImageView backButton;
    TextView titleText;
    ImageView menuButton;
    RecyclerView typeRecycler;
    RecyclerView courseRecycler;
    SmartRefreshLayout refreshLayout;
    ImageView refreshImage;
    ImageView loadingImage;

    /**
     * Frame animations built from refreshImage and loadingImage in initContentViews, then handed
     * to ImageUtils when a gesture starts and when a response or error arrives.
     */
    FrameAnimationManager.FrameAnimation refreshHeader;
    FrameAnimationManager.FrameAnimation loadingHeader;

    /**
     * Rebuilt on every menu tap; only the latest popup is kept here.
     */
    CustomPopupWindow popup;

    private int pageIndex = 1; //列表页码
    private int courseType = 0; //0 为全部
    /**
     * Becomes null when the launching intent has no "type" extra, since getStringExtra returns
     * null for a missing key.
     */
    private String keyword = ""; //筛选类型

    /**
     * Both adapters start empty and are filled later by showTypes and showActivities.
     */
    ActivitiesAdapter typeAdapter = new ActivitiesAdapter(null);
    ActivitiesListAdapter listAdapter = new ActivitiesListAdapter(null);

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_activitieslist;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {//下拉刷新
                // Back to page 1, so showActivities replaces the list instead of appending to it.
                pageIndex = 1;
                presenter.loadActivities(courseType, pageIndex, keyword);
                ImageUtils.cancelDisplay(refreshHeader);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {//上拉加载更多
                // The page is advanced before the request goes out. showActivities and showError
                // then compare it with 1 to decide how to finish.
                pageIndex++;
                presenter.loadActivities(courseType, pageIndex, keyword);
                ImageUtils.cancelDisplay(loadingHeader);
            }
        });

        // Tapping the highlighted filter clears it and tapping any other filter selects it. With
        // keyword "A", tapping "A" sets it to "" and tapping "B" sets it to "B". Either way the
        // list reloads from page 1 with the same courseType.
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String filterName = typeAdapter.getData().get(position);
                if (!StringUtils.isEmpty(keyword) && keyword.equals(filterName)) {
                    keyword = "";
                    typeAdapter.setSelectedTitle(keyword);
                } else {
                    typeAdapter.setSelectedTitle(filterName);
                    keyword = typeAdapter.getData().get(position);
                }

                pageIndex = 1;
                presenter.loadActivities(courseType, pageIndex, keyword);
            }
        });

        // An item with a non-empty h5 link opens in WebViewActivity with the link made absolute.
        // Any other item opens ActivitiesDetailsActivity by its id.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitiesListBean.ActivitiesBean bean = listAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                if (StringUtils.isNotEmpty(bean.getH5())) {
                    Intent intent = new Intent(ActivitiesActivity.this, WebViewActivity.class);
                    intent.putExtra("webview_url", StringUtils.toAbsoluteUrl(bean.getH5()));
                    startActivity(intent);
                } else {
                    bundle.putString("id", bean.getId());
                    navigateWithBundle(ActivitiesDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;

            case R.id.activity_iv_menu:
                // The popup content is inflated fresh for each tap, so showFilterMenu must wire
                // its listeners again every time.
                View conentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_activities, null);
                popup = new CustomPopupWindow.Builder(this)
                        .setView(conentView)
                        .setSize(309, 375)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .enableBackgroundDark(true)
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        }).create();
                // showAsDropDown returns the popup, which is stored back. The negative x offset of
                // 200dp moves it left of the menu button.
                popup = popup.showAsDropDown(menuButton, -DensityUtils.dp2px(this, 200), 0);
                showFilterMenu(conentView, popup);
                break;
        }
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The default toolbar is hidden because the layout supplies its own back button, title and
        // menu icon.
        setToolbarVisible(false);

        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        menuButton = (ImageView) findViewById(R.id.activity_iv_menu);
        typeRecycler = (RecyclerView) findViewById(R.id.fragment_course_type);
        courseRecycler = (RecyclerView) findViewById(R.id.course_context_rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);

        refreshHeader = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingHeader = ImageUtils.buildQuickOptionsB(loadingImage);

        // Filters scroll horizontally in a single row, and activities use a vertical list.
        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeRecycler.setAdapter(typeAdapter);
        courseRecycler.setLayoutManager(new LinearLayoutManager(this));
        courseRecycler.setAdapter(listAdapter);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleText.setText("活动列表");

        initView();
        // The caller can pre-select a keyword under "type", as ActivitiesDetailsActivity does. It
        // is set before the type list is requested, so showTypes can highlight it.
        keyword = getIntent().getStringExtra("type");
        // Types and the first page are requested together. pageIndex is still 1 and courseType 0,
        // so the first response replaces the empty list.
        presenter.getType();
        presenter.loadActivities(courseType, pageIndex, keyword);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // A failed first page only ends the refresh. A failed later page undoes the increment from
        // onLoadMore, so 3 becomes 2 and the next load-more retries page 3. Load-more is then
        // switched off.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }

        ImageUtils.releaseDisplays(refreshHeader, loadingHeader);
    }

    @Override
    public void showTypes(List<String> data) {
        // The current keyword is passed along with the data so that a filter preselected by the
        // intent shows as highlighted.
        typeAdapter.setSelectedTitleAndData(keyword, data);
    }

    /**
     * Both options dismiss the popup, reset to page 1 and keep the current keyword. tv sets
     * courseType 2 and tv_all sets it back to 0.
     */
    private void showFilterMenu(View popupView, final CustomPopupWindow popWindow) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.tv:
                        initView();
                        pageIndex = 1;
                        courseType = 2;
                        presenter.loadActivities(courseType, pageIndex, keyword);
                        break;
                    case R.id.tv_all:
                        initView();
                        pageIndex = 1;
                        courseType = 0;
                        presenter.loadActivities(courseType, pageIndex, keyword);
                        break;
                }
            }
        };
        popupView.findViewById(R.id.tv_all).setOnClickListener(listener);
        popupView.findViewById(R.id.tv).setOnClickListener(listener);
    }

    @Override
    public void showActivities(ActivitiesListBean bean) {
        hideLoading();
        List<ActivitiesListBean.ActivitiesBean> data = bean.getData();
        // Null data leaves the adapter untouched, but the end-of-list check and gesture completion
        // below still run. A first page drops the last list's end footer and lets it load more.
        if (pageIndex == 1) {
            listAdapter.removeAllFooterView();
            refreshLayout.setEnableLoadMore(true);
            if (data != null) {
                listAdapter.replaceData(data);
            }
        } else {
            if (data != null) {
                listAdapter.addData(data);
            }
        }

        // The end of the list is reached once the loaded count meets the server total. With a
        // total of 25, 20 loaded items still allow more, but 25 add the no-data footer and disable
        // load-more. This check runs even when data was null.
        if (bean.getTotal() <= listAdapter.getData().size()) {
            View nodatas = LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null);
            listAdapter.setFooterView(nodatas);
            refreshLayout.setEnableLoadMore(false);
        }

        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }

        ImageUtils.releaseDisplays(refreshHeader, loadingHeader);
    }


}
