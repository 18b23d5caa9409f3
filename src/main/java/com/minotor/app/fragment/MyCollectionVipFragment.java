/*
 * Shows the user's collected VIP courses as a paged list with pull-to-refresh and load-more. The
 * refresh listener and the reply handlers share the page field and the loadingMore flag.
 * showVipList uses page to replace or append rows, and showError uses loadingMore to roll page
 * back after a failed load-more. Each row's zt value of "4" or "3" picks both the detail kind sent
 * on a child tap and the activity opened on a row tap; other values do nothing. A failed detail
 * request removes its row through onLoadFailed.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.minotor.app.adapter.MyCollectionVIPdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract;
import com.minotor.app.presenter.VipPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionVipFragment extends BaseMvpFragment<VipContract.View2, VipPresenter> implements VipContract.View2 {

    RefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Starts with no rows; showVipList fills it.
     */
    MyCollectionVIPdapter adapter = new MyCollectionVIPdapter(null);

    /**
     * Set to 1 by initData or a refresh, raised by one on each load-more and lowered again if that
     * load-more fails.
     */
    int page = 1;

    /**
     * True while a load-more request is out. showError also answers a failed detail request, which
     * leaves page as it is.
     */
    boolean loadingMore = false;

    ImageView refreshImage;

    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation refreshAnim;

    FrameAnimationManager.FrameAnimation loadMoreAnim;


    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyCollectionVipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showVipList(ListVipBean listVipBean) {

        List<HomeVipCurriculumBean.DataBean> list = listVipBean.getList();
        // Cleared first because a successful reply ends any load-more in flight, so a later
        // showError from a detail request will not lower page.
        loadingMore = false;
        hideLoading();
        // A null or empty first page clears the rows; on later pages it leaves the current rows
        // untouched.
        if (page == 1) {
            if (list != null && list.size() > 0) {
                adapter.replaceData(list);
            } else {
                adapter.replaceData(new ArrayList<HomeVipCurriculumBean.DataBean>());
            }
        } else {
            // An empty later page adds nothing and shows no message; load-more stays on unless the
            // count check below turns it off.
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }


        // Example: count 30 with 30 rows held after the append adds the no-more footer and
        // disables load-more; count 30 with 20 rows leaves paging on.
        if (listVipBean.getCount() <= adapter.getData().size()) {
            View foot = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.setFooterView(foot);
            refreshLayout.setEnableLoadMore(false);
        }

        // page > 1 means this answers the onLoadMore() callback, which raised page before requesting.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }

        // Pairs with the cancelDisplay call made when the refresh or load-more began.
        ImageUtils.releaseDisplays(refreshAnim, loadMoreAnim);
    }


    @Override
    public void bindView(View contentView) {
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_myorder_all);
        refreshImage = (ImageView) contentView.findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) contentView.findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadMoreAnim = ImageUtils.buildQuickOptionsB(loadingImage);
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                // Set together with page++ so showError knows there is a page number to undo.
                loadingMore = true;
                ImageUtils.cancelDisplay(loadMoreAnim);
                presenter.loadVip(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clears any stale load-more mark, so a failed refresh does not lower page below
                // 1.
                loadingMore = false;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadVip(page);
                // Re-enables load-more, which the end-of-list check may have switched off.
                refreshlayout.setEnableLoadMore(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeVipCurriculumBean.DataBean dataBean = (HomeVipCurriculumBean.DataBean) MyCollectionVipFragment.this.adapter.getData().get(position);
                // zt "4" and "3" each send their own detail kind along with the row position; any
                // other zt leaves the tap unanswered and shows no loading view.
                if (dataBean.getZt().equals("4")) {
                    showLoading();
                    presenter.loadVipDetail(position, dataBean.getId(), "4");
                } else if (dataBean.getZt().equals("3")) {
                    showLoading();
                    presenter.loadVipDetail(position, dataBean.getId(), "3");
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeVipCurriculumBean.DataBean dataBean = (HomeVipCurriculumBean.DataBean) MyCollectionVipFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("vip_id", dataBean.getId());
                // Only vip_id is passed: zt "4" opens the suit details screen and "3" opens the
                // single details screen.
                if (dataBean.getZt().equals("4"))
                    navigateWithBundle(VipSuitDetailsdActivity.class, bundle);
                else if (dataBean.getZt().equals("3"))
                    navigateWithBundle(VipDetailsdActivity.class, bundle);
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showError(String reason) {
        hideLoading();
        if ("token不正确".equals(reason))
            AppHelper.handleSessionExpired(context);

        // page is read before any rollback, so a failed page 2 still ends the load-more rather
        // than the refresh.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Example: page 1, load-more raises it to 2, the request fails, and page returns to 1, so
        // the next pull asks for page 2 again.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        ImageUtils.releaseDisplays(refreshAnim, loadMoreAnim);
    }

    @Override
    public void onLoadFailed(int pos, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // pos is the row position sent with loadVipDetail in the child tap.
        adapter.remove(pos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycollection_open;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setEmptyView(R.layout.fg_no_collection, recyclerView);

        showLoading();
        // page is 1 and loadingMore is false, so the reply replaces rows and a failure only ends
        // the refresh.
        presenter.loadVip(page);
    }
}
