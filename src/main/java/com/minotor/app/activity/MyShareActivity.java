/*
 * Shows the user's shares in a list under a SmartRefresh layout, with one frame animation for
 * pull-to-refresh and another for load-more. init fills the adapter with eleven empty strings. The
 * refresh listener only adjusts pageIndex, the load-more flag and the animations. pageIndex is the
 * state the listener and showError share: the listener writes it, and showError reads it to choose
 * how to finish the gesture.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.MyShareAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.EmptyContract2;
import com.minotor.app.presenter.StubPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.FrameAnimationUtils;
import com.minotor.app.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends BaseMvpActivity<EmptyContract2.View2,
        StubPresenter>
        implements EmptyContract2.View2{
    RefreshLayout refreshLayout;
    RecyclerView contentRv;
    ImageView refreshIv;
    ImageView loadingIv;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    MyShareAdapter shareAdapter = new MyShareAdapter(null);
    /**
     * onRefresh resets this to 1 and onLoadMore increments it. For example, one load-more moves it
     * from 1 to 2, so a failure after that takes the finishLoadMore branch in showError. The next
     * pull-to-refresh sets it back to 1.
     */
    int pageIndex = 1;

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);

        setTitleDividerVisible(false);

        refreshLayout = findViewById(R.id.refreshLayout);
        contentRv = findViewById(R.id.course_context_rv);
        refreshIv = findViewById(R.id.iv_refresh);
        loadingIv = findViewById(R.id.iv_loading);

        // Both animations are built once here, so the listener and showError act on the same two
        // objects. refreshAnim drives iv_refresh and loadingAnim drives iv_loading.
        refreshAnim = FrameAnimationUtils.buildQuickOptionsA(refreshIv);
        loadingAnim = FrameAnimationUtils.buildQuickOptionsB(loadingIv);

        contentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentRv.setAdapter(shareAdapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的分享");

        // replaceData swaps in this list, so the adapter holds eleven rows. What each row shows
        // depends on MyShareAdapter.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        shareAdapter.replaceData(list);

    }


    @Override
    protected void initListener() {

        // One listener handles both gestures. onRefresh turns load-more back on because showError
        // turns it off after a later page fails, and without that reset load-more would stay off
        // after a refresh.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                FrameAnimationUtils.cancelDisplay(loadingAnim);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                FrameAnimationUtils.cancelDisplay(refreshAnim);
                refreshLayout.setEnableLoadMore(true);
            }
        });

    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public void onError(Throwable e) {

    }


    public void showError(String msg) {
        initListeners();

        // The list is cleared before the gesture is finished, so a failed refresh and a failed
        // load-more both leave an empty list.
        shareAdapter.setNewData(null);
        if ("token不正确".equals(msg)) {
            LoginUtils.handleSessionExpired(this);
        }

        // pageIndex 1 means the first page failed. Any later page gets a different finish call
        // plus setEnableLoadMore(false) instead.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }

        // Both animations are passed whichever gesture started the request.
        FrameAnimationUtils.releaseDisplays(refreshAnim,  loadingAnim);

    }

    /**
     * Ends by releasing both animations, as showError does.
     */
    public void showTaskPage(RecommendedTaskPageBean pageBean) {
        initListeners();
        pageBean.getList();
        FrameAnimationUtils.releaseDisplays(refreshAnim, loadingAnim);

    }
}
