/*
 * Shows the user's collected tasks as a paged list with pull-to-refresh and load-more. initData
 * requests page 1, onRefresh resets page to 1 and onLoadMore raises it. showCollectionList and
 * showError then read that shared page field to choose between replacing and appending rows, and
 * between finishing a refresh and finishing a load-more. Tapping a row opens DetailsWorksActivity
 * for a result, and onActivityResult drops the row if it comes back as no longer collected. A
 * child tap requests task detail, and onLoadFailed removes that row when the request fails.
 */
package com.minotor.app.fragment;

import android.content.Intent;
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
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.adapter.MyCollectionTaskAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.MyCollectionTaskBean;
import com.minotor.app.contract.CollectionTaskContract;
import com.minotor.app.presenter.TaskPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;

import java.util.List;

/**
 * initViews and initData use the views and animations that bindView looks up, so they rely on
 * bindView having run first.
 */
public class MyCollectionTaskFragment extends BaseMvpFragment<CollectionTaskContract.View2, TaskPresenter> implements CollectionTaskContract.View2 {

    RefreshLayout refreshLayout;

    RecyclerView recyclerView;

    /**
     * Starts with no rows; the first page fills it through replaceData.
     */
    MyCollectionTaskAdapter adapter = new MyCollectionTaskAdapter(null);

    /**
     * Page number of the latest request: 1 after initData or a refresh, raised by one on each
     * load-more; the reply handlers read it to tell those cases apart.
     */
    int page = 1;

    ImageView refreshImage;

    ImageView loadingImage;

    /**
     * Built in bindView from the header and footer images; cancelDisplay is called on the matching
     * one when a request starts, and releaseDisplays on both when a reply or error arrives.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;

    FrameAnimationManager.FrameAnimation loadMoreAnim;


    /**
     * Tags the DetailsWorksActivity launch, so onActivityResult acts only on the result of that
     * launch.
     */
    int requestCode = 101;


    /**
     * Returns a new instance with an empty argument Bundle.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyCollectionTaskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving before the task loads returns no data, and the row stays.
        if (requestCode == this.requestCode && data != null && data.getExtras() != null) {

            // works_position is the row index sent out in onItemClick. When the returned
            // "collection" flag is false or absent, that row is passed to adapter.remove.
            int works_position = data.getExtras().getInt("works_position");
            boolean collection = data.getBooleanExtra("collection", false);
            if (!collection) {
                adapter.remove(works_position);
            }
        }
    }

    @Override
    public void showCollectionList(MyCollectionTaskBean collectionTaskBean) {

        List<MyCollectionTaskBean.Data> list = collectionTaskBean.getList();
        hideLoading();
        // On the first page the list goes to adapter.replaceData even when it is null or empty, so a
        // refresh that returns nothing still replaces the old rows.
        if (page == 1) {
            if (list != null && list.size() > 0) {
                adapter.replaceData(list);
            } else {
                adapter.replaceData(list);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            } else {
                // A later page with no rows means paging has passed the end, so load-more stays
                // off until onRefresh turns it back on.
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // When the server's total count is no larger than the rows now held, the list is complete.
        // For example, count 12 with 12 rows after two pages adds the no-more footer and turns
        // load-more off. The check runs on every reply, so a first page that already holds every
        // row ends paging at once.
        if (collectionTaskBean.getCount() <= adapter.getData().size()) {
            View foot = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.setFooterView(foot);
            refreshLayout.setEnableLoadMore(false);
        }

        // page > 1 means this answers the onLoadMore() callback. page 1 means it answers initData
        // or the onRefresh() callback.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }

        // Runs after every reply, pairing with the cancelDisplay call made when the request began.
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
                // page is raised before the request so that showCollectionList and showError
                // see the page being loaded.
                page++;
                ImageUtils.cancelDisplay(loadMoreAnim);
                presenter.loadCollectionTasks(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadCollectionTasks(page);
                // Re-enables load-more, which an earlier end of list or a failed later page may
                // have switched off.
                refreshlayout.setEnableLoadMore(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyCollectionTaskBean.Data data = (MyCollectionTaskBean.Data) MyCollectionTaskFragment.this.adapter.getData().get(position);
                showLoading();
                // position is passed so that onLoadFailed can hand the same row to adapter.remove.
                presenter.loadTaskDetail(position, data.getId(), "0");
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyCollectionTaskBean.Data data = (MyCollectionTaskBean.Data) MyCollectionTaskFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("works_id", data.getId());
                bundle.putInt("works_position", position);
                Intent intent = new Intent(getActivity(), DetailsWorksActivity.class);
                intent.putExtras(bundle);
                // Started for a result with requestCode, so the outcome returns through
                // onActivityResult.
                startActivityForResult(intent, requestCode);

            }
        });
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showError(String reason) {
        hideLoading();
        // A reason equal to the token-error string is handed to AppHelper.handleSessionExpired;
        // other reasons show nothing here.
        if ("token不正确".equals(reason))
            AppHelper.handleSessionExpired(context);

        // A failure on page 1 only ends the refresh. A failed later page ends the load-more and
        // also turns load-more off, while page keeps its raised value until onRefresh sets it back
        // to 1.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadMoreAnim);
    }

    /**
     * Answers a failed loadTaskDetail: clears the loading view started by the child tap, shows the
     * message and removes the row at pos.
     */
    @Override
    public void onLoadFailed(int pos, String msg) {
        hideLoading();
        ToastUtils.show(msg);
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
        // The empty view shows whenever the adapter holds no rows, including after a first page
        // that came back null or empty.
        adapter.setEmptyView(R.layout.fg_no_collection, recyclerView);

        showLoading();
        // page is still 1 here, so the reply takes the replaceData and finishRefresh path.
        presenter.loadCollectionTasks(page);
    }
}
