/*
 * Shows a paged list of coupons in one of three adapters, chosen by an integer type of 1, 2 or 3,
 * and loads each page through the presenter's loadCoupons. newInstance stores the type both in the
 * field and in the arguments Bundle, and initData reads it back, attaches the matching adapter and
 * requests page 1. The refresh and load-more listeners change the shared pageIndex before each
 * request. onCouponPageLoaded and onRequestFailed then use that same counter to decide whether to
 * finish the refresh or the load-more state, and both end by releasing the two frame animations
 * built in bindView.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.MyCardBagAdapter;
import com.minotor.app.adapter.MyCardBagOverdueAdapter;
import com.minotor.app.adapter.MyCardBagUsedAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.CouponBeanPage;
import com.minotor.app.contract.CouponContract2;
import com.minotor.app.presenter.CouponPresenter2;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;

import java.util.List;

public class MyCardBagFragment extends BaseMvpFragment<CouponContract2.View2, CouponPresenter2> implements CouponContract2.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshIcon;
    ImageView loadingIcon;
    /**
     * The two animations are built from the icons in bindView, cancelled when a pull gesture
     * starts, and released at the end of both result callbacks.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    /**
     * Set through setType from newInstance and read back from the arguments Bundle in initData.
     */
    private int type = 0;

    /**
     * All three adapters start with no data, and only the one matching type is attached to the
     * RecyclerView, yet initData gives each of them the same empty view.
     */
    MyCardBagAdapter cardAdapter = new MyCardBagAdapter(null);
    MyCardBagUsedAdapter usedAdapter = new MyCardBagUsedAdapter(null);
    MyCardBagOverdueAdapter overdueAdapter = new MyCardBagOverdueAdapter(null);

    /**
     * One-based page counter shared by the listeners and the callbacks; a value above 1 means the
     * pending request is a load-more rather than a refresh.
     */
    int pageIndex = 1;

    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCardBagFragment fragment = new MyCardBagFragment();
        fragment.setArguments(args);
        // The type goes into the arguments as well as the field, because a fragment the framework
        // recreates through its no-argument constructor starts with type 0 and only gets the
        // Bundle back.
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);
        refreshIcon = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingIcon);

    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载下一页
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the callbacks take their load-more branch; if
                // the request fails, onRequestFailed steps it back so the next load-more asks for
                // the same page again.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadCoupons(pageIndex, type);
            }

            // 下拉刷新，从第一页重新加载
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadCoupons(pageIndex, type);
                // Load-more is turned back on because onCouponPageLoaded switches it off once
                // every item is shown.
                refreshLayout.setEnableLoadMore(true);
            }

        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onError(Throwable e) {
        
    }

    @Override
    public void onRequestFailed(String msg) {
        hideLoading();
        // The failure message is compared with an exact server string; only that message triggers
        // session handling, and any other text is not shown.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        // The check comes before the decrement. For example, with a failed page 2 request the
        // load-more is finished and pageIndex drops from 2 to 1.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            pageIndex--;
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If the key is missing, the value already in the field, set by setType, is kept.
            type = getArguments().getInt("type", type);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A type outside 1 to 3 attaches no adapter, but the request below still runs.
        if (type == 1) {
            recyclerView.setAdapter(cardAdapter);
        } else if (type == 2) {
            recyclerView.setAdapter(usedAdapter);
        } else if (type == 3) {
            recyclerView.setAdapter(overdueAdapter);
        }
        cardAdapter.setEmptyView(R.layout.fg_no_coupon, recyclerView);
        usedAdapter.setEmptyView(R.layout.fg_no_coupon, recyclerView);
        overdueAdapter.setEmptyView(R.layout.fg_no_coupon, recyclerView);
        initView();
        // pageIndex is still 1 here, so the response is handled as a refresh and finishes the
        // refresh state.
        presenter.loadCoupons(pageIndex, type);
    }

    @Override
    public void onCouponPageLoaded(CouponBeanPage model) {
        List<CouponBean> list = model.getList();
        hideLoading();
        // On page 1 the list replaces the previous contents even when it is null or empty. On later
        // pages the list is passed on even when empty.
        if (pageIndex == 1) {
            if (type == 1) {
                cardAdapter.replaceData(list);
            } else if (type == 2) {
                usedAdapter.replaceData(list);
            } else if (type == 3) {
                overdueAdapter.replaceData(list);
            }
        } else {
            if (type == 1) {
                cardAdapter.setNewData(list);
            } else if (type == 2) {
                usedAdapter.setNewData(list);
            } else if (type == 3) {
                overdueAdapter.setNewData(list);
            }
        }
        // Load-more stops once the attached adapter holds at least the server's total count. For
        // example, count 12 with 12 rows adds the no-more-data footer and disables load-more,
        // while count 30 with 10 rows leaves it enabled.
        if (type == 1) {
            if (model.getCount() <= cardAdapter.getData().size()) {
                cardAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
                refreshLayout.setEnableLoadMore(false);
            }
        } else if (type == 2) {
            if (model.getCount() <= usedAdapter.getData().size()) {
                usedAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
                refreshLayout.setEnableLoadMore(false);
            }
        } else if (type == 3) {
            if (model.getCount() <= overdueAdapter.getData().size()) {
                overdueAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // Same page test as in the listeners: above 1 means this response answers a load-more.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }
}
