/*
 * Shows VIP items in a two-column grid, filled page by page from the presenter, with
 * pull-to-refresh and load-more. The refresh listener, showVipList and showError all share page
 * and loadingMore. A refresh resets to page 1 and replaces the data, a load-more moves to the next
 * page and appends, and a failed load-more steps the page back. A row tap opens a details screen
 * chosen by the item's zt value, "4" or "3". A child tap sends an order request for that item, and
 * showOrderResult then removes the same row.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.adapter.HomeVIPdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract2;
import com.minotor.app.presenter.VipPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

/**
 *
 * 描述	    vip合集页面
 */
public class OccupationMyCollectionVipFragment extends BaseMvpFragment<VipContract2.View2,VipPresenter2> implements VipContract2.View2{


    RefreshLayout refreshLayout;

    RecyclerView recyclerView;

    ImageView ivRefresh;

    ImageView ivLoading;

    /**
     * Starts with no data; each page request fills it through showVipList.
     */
    HomeVIPdapter adapter = new HomeVIPdapter(null);

    /**
     * One-based number of the last page requested; onLoadMore raises it before it sends the
     * request.
     */
    int page = 1;

    /**
     * True only between a load-more request and its reply, so that showError knows whether to roll
     * page back. Example: on page 2, a load-more sets page to 3; if it fails, page returns to 2
     * and the next load-more asks for 3 again.
     */
    boolean loadingMore = false;

    FrameAnimationManager.FrameAnimation refreshAnim;

    FrameAnimationManager.FrameAnimation loadingAnim;


    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new OccupationMyCollectionVipFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                loadingMore = true;

                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadVipPage(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadingMore = false;

                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadVipPage(page);
                // Load-more is switched back on because showVipList turns it off once every item
                // is shown.
                refreshlayout.setEnableLoadMore(true);
            }

        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the field adapter through the outer-class reference, because the
                // listener's own parameter is also named adapter.
                HomeVipCurriculumBean.DataBean dataBean = OccupationMyCollectionVipFragment.this.adapter.getData().get(position);
                OccupationMyCollectionVipFragment.this.initView();
                // Only zt values "4" and "3" send an order request. The position is sent with it
                // so that showOrderResult can remove that row later.
                if (dataBean.getZt().equals("4")) {
                    presenter.loadVipOrder(position, dataBean.getId(), "4");
                } else if (dataBean.getZt().equals("3")) {
                    presenter.loadVipOrder(position, dataBean.getId(), "3");
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter basequickadapter, View view, int position) {
                // Here adapter means the field, since this parameter is named basequickadapter.
                HomeVipCurriculumBean.DataBean dataBean = adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("vip_id", dataBean.getId());
                // zt "4" opens VipSuitDetailsdActivity and "3" opens VipDetailsdActivity, each
                // given the item id under "vip_id"; any other value opens nothing.
                if (dataBean.getZt().equals("4")) {
                    navigateWithBundle(VipSuitDetailsdActivity.class, bundle);
                } else if (dataBean.getZt().equals("3")) {
                    navigateWithBundle(VipDetailsdActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        }
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);

        ivRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);

        refreshAnim = ImageUtils.buildQuickOptionsA(ivRefresh);
        loadingAnim = ImageUtils.buildQuickOptionsB(ivLoading);
    }

    @Override
    public void showVipList(ListVipBean vipBean) {
        List<HomeVipCurriculumBean.DataBean> list = vipBean.getList();
        loadingMore = false;

        initListeners();
        // On page 1, a null or empty list clears the previously shown items. On later pages, an
        // empty result adds nothing.
        if (page == 1) {
            adapter.replaceData(list);
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }

        // Once the adapter holds as many items as the server's count, a no-data footer is set and
        // load-more is turned off. Example: with count 25 and pages of 10, 10 and 5, the third
        // page brings the adapter to 25, so 25 <= 25 stops further paging.
        if (vipBean.getCount() <= adapter.getData().size()) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.setFooterView(footerView);

            refreshLayout.setEnableLoadMore(false);
        }

        // Ends the gesture that started the request: a page above 1 means load-more, and page 1
        // means a refresh or the first load.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }

        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    /**
     * position is the index sent with loadVipOrder on the child tap, so the row removed is
     * whichever sits at that index when the reply arrives.
     */
    @Override
    public void showOrderResult(int position, String msg) {
        initListeners();
        ToastUtils.show(msg);
        //移除
        adapter.remove(position);
    }

    @Override
    public void showError(String error) {
        initListeners();
        // The error text "token不正确" goes to session-expiry handling. The refresh state below is
        // still finished, and no toast is shown for any error here.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(context);
        }

        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Undoes the increment made in onLoadMore, so the failed page is requested again next
        // time.
        if (loadingMore) {
            page = page - 1;
            loadingMore = false;
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }


    @Override
    public void initData(Bundle paramBundle) {
        // Two columns; the empty layout shows while the adapter has no items.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_no_collection, recyclerView);
        initView();
        // The first load uses page 1, so showVipList replaces the data instead of appending.
        presenter.loadVipPage(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycollection_open_occupation;
    }
}
