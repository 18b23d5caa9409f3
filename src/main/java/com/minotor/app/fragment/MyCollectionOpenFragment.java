/*
 * Shows the user's collected open courses in a two-column grid, paging through the presenter's
 * loadList. Tapping an item opens OpenDetailsActivity for a result, passing the row position; when
 * it comes back with collection false, that row is dropped from the adapter. Tapping a child view
 * of a row sends that item's id and position to submitSelection with the value "2". The pageIndex
 * counter, changed by the refresh and load-more listeners, tells onListLoaded and showError
 * whether to finish the refresh or the load-more state, and both release the two frame animations
 * built in bindView.
 */
package com.minotor.app.fragment;

import android.content.Intent;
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
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.adapter.HomeOpenAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.contract.ListDataContract;
import com.minotor.app.presenter.ListPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionOpenFragment extends BaseMvpFragment<ListDataContract.View2, ListPresenter> implements ListDataContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * Starts empty; each row is cast to HomeOpenCurriculumBean.DataBean wherever the click
     * listeners read it.
     */
    HomeOpenAdapter adapter = new HomeOpenAdapter(null);

    int pageIndex = 1;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        MyCollectionOpenFragment fragment = new MyCollectionOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passed to startActivityForResult in onItemClick and matched in onActivityResult to recognise
     * the return from the details screen.
     */
    int requestCode = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // 取消收藏
            int position = data.getExtras().getInt("works_position");
            boolean isFavorite = data.getBooleanExtra("collection", false);
            if (!isFavorite) {
                adapter.remove(position);
            }
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onError(Throwable e) {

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
                // Unlike a refresh, a failed load-more does not roll this counter back; showError
                // turns load-more off instead.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadList(pageIndex);
            }

            // 下拉刷新，从第一页重新加载
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadList(pageIndex);
                // Re-enabled because onListLoaded and a failed load-more in showError can both
                // disable it.
                refreshLayout.setEnableLoadMore(true);
            }

        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeOpenCurriculumBean.DataBean dateBean = (HomeOpenCurriculumBean.DataBean) MyCollectionOpenFragment.this.adapter.getData().get(position);
                initView();
                // The position travels with the request so that onRemoveFailed can remove that
                // same row.
                presenter.submitSelection(position, dateBean.getId(), "2");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeOpenCurriculumBean.DataBean dateBean = (HomeOpenCurriculumBean.DataBean) MyCollectionOpenFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("open_id", dateBean.getId());
                bundle.putString("open_name", dateBean.getName());
                bundle.putString("open_count", dateBean.getCount());
                // Always true here, since every row on this screen is a collected item;
                // onActivityResult reads the same key back to see whether it changed.
                bundle.putBoolean("collection", true);
                bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(dateBean.getPhotofile()));
                bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(dateBean.getVideofile()));
                // Returned by the details screen so onActivityResult can remove the right row
                // without searching by id.
                bundle.putInt("works_position", position);
                bundle.putString("shareurl", dateBean.getLink_url());
                bundle.putString("msharecontent", dateBean.getContext());
                Intent intent = new Intent(getActivity(), OpenDetailsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mycollection_open;
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Clearing the data on a failed first page lets the fg_no_collection empty view set in
        // initData appear.
        if (pageIndex == 1)
            adapter.setNewData(null);
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // After a failed later page, load-more stays off until the next pull-to-refresh turns
            // it back on.
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onRemoveFailed(int position, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // The row at the given position is removed after the message is shown, so a later refresh
        // is what brings the list back in line with the server.
        adapter.remove(position);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(30, 2));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_no_collection, recyclerView);
        initView();
        // The first request uses page 1, so its response finishes the refresh state.
        presenter.loadList(pageIndex);
    }

    @Override
    public void onListLoaded(ListDataBean dateBean) {
        List<HomeOpenCurriculumBean.DataBean> list = dateBean.getList();
        hideLoading();
        // On page 1 a null or empty list is swapped for a new empty list, so the grid always ends
        // up holding exactly that page.
        if (pageIndex == 1) {
            // A null or empty first page clears the rows; on later pages it leaves the adapter
            // untouched.
            if (list != null && list.size() > 0) {
                adapter.replaceData(list);
            } else {
                adapter.replaceData(new ArrayList<HomeOpenCurriculumBean.DataBean>());
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
            }
        }
        // Load-more stops when the adapter holds at least the server's total. For example, count 8
        // with 8 rows adds the no-more-data footer and disables load-more, while count 20 with 10
        // rows keeps it on.
        if (dateBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }


}
