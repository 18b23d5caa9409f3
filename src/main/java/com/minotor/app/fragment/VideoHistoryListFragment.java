/*
 * Shows a refreshable list of video history entries for a selection that arrives as a sticky
 * EventBus ArticleHolder. initData registers for events, attaches the adapter and starts an
 * automatic refresh. The refresh listener asks the presenter to load the history using the
 * subtitle and title taken from the event. The presenter then calls back showHistory to replace
 * the list, or showError to clear it and report the failure.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.VideoHistorySubListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.VoideoHistoryListBean;
import com.minotor.app.contract.VideoHistoryContract;
import com.minotor.app.event.ArticleHolder;
import com.minotor.app.presenter.VideoHistoryPresenter;
import com.minotor.app.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoHistoryListFragment extends BaseMvpFragment<VideoHistoryContract.View2,VideoHistoryPresenter> implements VideoHistoryContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Created with no data when the field is initialised, so the event handler can call
     * setSelectedId before the view is bound; rows are only ever supplied later through
     * setNewData.
     */
    VideoHistorySubListAdapter adapter=new VideoHistorySubListAdapter(null);



    /**
     * Taken from the event's subtitle and passed as the second argument to loadVideoHistory; it
     * stays null if no ArticleHolder has been received.
     */
    private String manageVisibility;

    @Override
    public void onError(Throwable e) {

    }
    private String manageParam;
    /**
     * Sticky delivery means the most recent ArticleHolder posted this way reaches this method even
     * if it was posted before register was called, and MAIN runs it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)  //定义接收方法
    public void getManageVisibilty(ArticleHolder event) {
        //处理消息
        if (event != null) {
            manageVisibility=event.getSubtitle();
            manageParam=event.getTitle();
            // The title is used both as the query parameter above and as the adapter's selected
            // id, so the highlighted row follows the same selection as the loaded data.
            adapter.setSelectedId(manageParam);
        }

    }
    public static Fragment newInstance() {
        Bundle args = new Bundle();

        VideoHistoryListFragment fragment = new VideoHistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }





    @Override
    public void bindView(View v) {
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);

        recyclerView = (RecyclerView) v.findViewById(R.id.frgament_curriculum_vip_my_rl);

    }

    @Override
    protected void initViews() {
        super.initViews();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Each refresh reloads the whole list with whatever parameters the last event set.
                presenter.loadVideoHistory(context, manageVisibility, manageParam);
                // onLoadMore does nothing, so load-more is switched off after each refresh and the
                // list has no paging.
                refreshlayout.setEnableLoadMore(false);

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the outer adapter field rather than the adapter passed in
                // as a parameter.
                VoideoHistoryListBean.Liebiao curriculumVipBean = (VoideoHistoryListBean.Liebiao)
                        VideoHistoryListFragment.this.adapter.getData().get(position);
            }
        });
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // A failure clears the list, and finishRefresh stops the pull-to-refresh spinner in either
        // branch below.
        this.adapter.setNewData(null);
        refreshLayout.finishRefresh();
        // Only a message equal to this exact text goes to session-expired handling; every other
        // message is shown as a toast.
        if ("token不正确".equals(msg)) {

            AppHelper.handleSessionExpired(context);
        } else {
            hideLoading();

            ToastUtils.show(msg);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering before autoRefresh lets a stored sticky ArticleHolder set manageVisibility
        // and manageParam before the first load reads them.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // autoRefresh triggers the onRefresh listener set in initViews, which makes the first
        // request.
        refreshLayout.autoRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    public void showHistory(VoideoHistoryListBean.Data data) {
        hideLoading();

        // Replaces all rows with the result's list; data is dereferenced directly, so it must not
        // be null.
        adapter.setNewData(data.getLiebiao());
        refreshLayout.finishRefresh();


    }
}
