/*
 * Shows a paged list of points detail records with pull-to-refresh and load-more. initContentViews
 * binds the views and attaches the adapter, and init asks the presenter for page 1. The refresh
 * listener resets page to 1 and the load-more listener increments it before each request. When
 * results arrive, the same page field decides whether rows are replaced or appended and which
 * finish call ends the spinner. Once the adapter holds exactly as many rows as the reported count,
 * a footer is added and load-more is switched off.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.IntegralDetailedAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.IntegralDetailedBean;
import com.minotor.app.contract.IntegralDetailContract;
import com.minotor.app.presenter.IntegralPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

public class IntegralDetailedActivity extends BaseMvpActivity<IntegralDetailContract.View2, IntegralPresenter2>implements IntegralDetailContract.View2{
	//退出图标
	ImageView backButton;
	SmartRefreshLayout refreshLayout;
	RecyclerView contextRecyclerView;
	ImageView refreshImage;
    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation refreshAnimation;
	FrameAnimationManager.FrameAnimation loadingAnimation;
	/**
	 * One-based page counter shared by the listeners and both result callbacks, so it must still
	 * hold the requested page when the response is handled.
	 */
	int page=1;
	IntegralDetailedAdapter adapter=new IntegralDetailedAdapter(null);
	@Override
	protected void initContentViews() {
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		setStatusBarColor(R.color.white);
		setFullScreen(false);
		backButton=(ImageView)findViewById(R.id.activity_iv_back);
		refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);
		contextRecyclerView=(RecyclerView)findViewById(R.id.course_context_rv);
		refreshImage=(ImageView)findViewById(R.id.iv_refresh);
		loadingImage=(ImageView)findViewById(R.id.iv_loading);
        // Header animations are cancelled when a request starts and released in both the success
        // and error callbacks.
        refreshAnimation=ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimation=ImageUtils.buildQuickOptionsB(loadingImage);
        contextRecyclerView.setLayoutManager(new LinearLayoutManager(this));
 		contextRecyclerView.setAdapter(adapter);
	}




	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page=1;
				ImageUtils.cancelDisplay(refreshAnimation);
				presenter.requestIntegralDetail(page);
				// Refresh turns load-more back on, because reaching the end or a load-more error
				// switches it off.
				refreshLayout.setEnableLoadMore(true);
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Incremented before the request so the response is treated as an append; for
				// example, page 1 becomes 2 and the new rows go after the existing ones.
				page++;
				ImageUtils.cancelDisplay(loadingAnimation);
				presenter.requestIntegralDetail(page);
			}
		});

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.activity_iv_back:
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_integral_detailed;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		initView();
		presenter.requestIntegralDetail(page);
	}


	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void showIntegralDetail(IntegralDetailedBean stringBaseResponseBean) {
		initListeners();
		List<IntegralDetailedBean.Data> data=  stringBaseResponseBean.getList();
		// On page 1 an empty or null list leaves the previous rows in place, because replaceData
		// is only called with a non-empty list.
		if(page==1){
			if(data!=null && data.size()>0){
				adapter.replaceData(data);
			}
		}else {
			if(data!=null && data.size()>0){
				adapter.addData(data);
			}
		}
		//全部数据已加载：显示无数据布局并关闭加载更多
		if(stringBaseResponseBean.getCount()==adapter.getData().size() && stringBaseResponseBean.getCount()>0){
			// Exact equality is required: with a count of 25 the footer appears only when the
			// adapter holds 25 rows, and a count of 0 never adds it.
			View view=LayoutInflater.from(this).inflate(R.layout.fg_nodatas,null);
			adapter.setFooterView(view);
			refreshLayout .setEnableLoadMore(false);
		}
		// page above 1 means this response answered a load-more, so the matching finish call ends
		// that spinner.
		if(page>1){
			refreshLayout.finishLoadMore();
		}else{
			refreshLayout.finishRefresh();
		}
		ImageUtils.releaseDisplays(refreshAnimation,loadingAnimation);
	}

	@Override
	public void showIntegralDetailError(String str) {
		initListeners();
		// Only this exact message leads to session-expiry handling, and the refresh or load-more
		// state is still finished below.
		if("token不正确".equals(str)){
			AppHelper.handleSessionExpired(this);
		}
		if(page==1){
			refreshLayout.finishRefresh();
		}else{
			refreshLayout.finishLoadMore();
			// A failed load-more disables further loading until a pull-to-refresh turns it back
			// on.
			refreshLayout .setEnableLoadMore(false);
		}
		ImageUtils.releaseDisplays(refreshAnimation,loadingAnimation);
	}

}
