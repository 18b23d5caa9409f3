/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. pageIndex
 * is the shared state: refresh resets it to 1 and load-more increments it. onRecordsLoaded and
 * showError both read it to decide whether to replace or append data and which finish call to
 * make. When the server total is no more than the number of loaded rows, a footer is added and
 * load-more is switched off until the next refresh turns it back on.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.ExchangeCoreAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ExchangeRecirdsLogBean;
import com.minotor.app.contract.ExchangeRecordsContract;
import com.minotor.app.presenter.ExchangeRecordPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

/**
 * Description: 兑换记录
 */
public class ExchangeRecordsActivity extends BaseMvpActivity<ExchangeRecordsContract.View2, ExchangeRecordPresenter> implements ExchangeRecordsContract.View2 {

    ImageView backIcon;
    TextView titleText;
    RefreshLayout refreshLayout;
    RecyclerView recordsList;
    ImageView refreshIcon;
    ImageView loadingIcon;
    /**
     * Frame animations built from the two icons in initContentViews. They are released after every
     * response or error.
     */
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;
    ExchangeCoreAdapter recordsAdapter = new ExchangeCoreAdapter(null);
    /**
     * Always 1 for the first load and for refresh; each load-more adds 1 before its request is
     * sent.
     */
    int pageIndex = 1; // 设置初始加载第一页

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        backIcon = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recordsList = (RecyclerView) findViewById(R.id.fragment_myorder_all);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.createRefreshAnimation(refreshIcon);
        loadingAnimator = ImageUtils.createLoadingAnimation(loadingIcon);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_exchange;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleText.setText("兑换记录");
        recordsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recordsList.setAdapter(recordsAdapter);
        // The empty layout appears whenever the adapter holds no rows, including after an error
        // clears it.
        recordsAdapter.setEmptyView(R.layout.fg_nodata, recordsList);
        showProgressWheel();
        presenter.loadExchangeRecords(pageIndex, null);
    }

    @Override
    public void showError(String msg) {
        hideProgressWheel();
        // An error on any page clears every row, including rows loaded from earlier pages.
        recordsAdapter.setNewData(null);      //加载错误的时候，清空所有数据
        // Only this exact message triggers session-expired handling. The list is still cleared and
        // the refresh state still finished.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        }
        // A failed first page only ends the refresh. A failed later page ends load-more and
        // disables it, so only a new refresh can resume paging.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request and kept on failure; the next refresh sets it
                // back to 1.
                pageIndex++;
                //加载动画
                ImageUtils.cancelDisplay(loadingAnimator);
                //请求数据
                presenter.loadExchangeRecords(pageIndex, null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                //刷新动画
                ImageUtils.cancelDisplay(refreshAnimator);
                //请求数据
                presenter.loadExchangeRecords(pageIndex, null);
                // Re-enables paging that an earlier end-of-list or error may have turned off.
                refreshLayout.setEnableLoadMore(true);//启用加载
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
        }
    }


    @Override
    public void onRecordsLoaded(ExchangeRecirdsLogBean list) {
        hideProgressWheel();
        List<ExchangeRecirdsLogBean.LogBean> data = list.getData();
        //数据加载成功
        if (pageIndex == 1) {
            // Page 1 replaces the list and later pages append. An empty page 1 clears the list;
            // an empty later page changes nothing.
            if (data != null && data.size() > 0)
                recordsAdapter.replaceData(data);
            else
                recordsAdapter.setNewData(null);
        } else {
            if (data != null && data.size() > 0)
                recordsAdapter.addData(data);
        }
        // For example, with a total of 25 and 25 rows loaded, the footer appears and load-more
        // stops. A total of 0 with an empty list also meets this condition.
        if (list.getTotal() <= recordsAdapter.getData().size()) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null);
            recordsAdapter.setFooterView(inflate);
            refreshLayout.setEnableLoadMore(false);
        }

        // Ends whichever gesture started the request, chosen by the same page number used above.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);

    }
}
