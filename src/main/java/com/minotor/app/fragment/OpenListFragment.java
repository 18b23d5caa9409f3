/*
 * Shows the open curriculum items in one unpaged list and tracks the selected item through sticky
 * EventBus events. A refresh, started automatically in initData, asks the presenter for the whole
 * list, and onSuccess or showError ends it. Tapping a different item posts a sticky QuadTextHolder
 * with the item's id, absolute video and photo URLs and name. The subscriber in this fragment,
 * registered in initData, receives these holders too and stores the label as currentId and as the
 * adapter's selected id.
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
import com.minotor.app.adapter.OpenSubListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.contract.OpenCurriculumContract;
import com.minotor.app.event.QuadTextHolder;
import com.minotor.app.presenter.HomeCurriculumPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenListFragment extends BaseMvpFragment<OpenCurriculumContract.View2, HomeCurriculumPresenter> implements OpenCurriculumContract.View2 {



    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    OpenSubListAdapter adapter = new OpenSubListAdapter(null);
    /**
     * Id of the selected item, set both by the sticky subscriber and by clicks; each click
     * compares against it so re-tapping the selected item posts nothing.
     */
    String currentId ;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new OpenListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onClick(View v) {
    }
    @Override
    public int getLayoutId() {
        return R.layout.frgament_curriculum_vip_my;
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.loadCurriculum();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                HomeOpenCurriculumBean.DataBean dataBean = (HomeOpenCurriculumBean.DataBean) OpenListFragment.this.adapter.getData().get(i);
                if (StringUtils.isNotEmpty(dataBean.getId()) && !OpenListFragment.this.currentId.equals(dataBean.getId())){
                    // Posted as sticky so subscribers that register later still get the last
                    // selection; file paths are made absolute before posting.
                    EventBus.getDefault().postSticky(
                            new QuadTextHolder(dataBean.getId(),StringUtils.toAbsoluteUrl(dataBean.getVideofile()),StringUtils.toAbsoluteUrl(dataBean.getPhotofile()),dataBean.getName()));
                    OpenListFragment.this.currentId = dataBean.getId();
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Load-more is off because one request returns the whole list, and onLoadMore is empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.autoRefresh();

        // Registering delivers any sticky QuadTextHolder already posted right away, so the
        // highlight follows the last selection.
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.frgament_curriculum_vip_my_rl);
    }

    @Override
    public void onError(Throwable t) {


    }

    @Override
    public void showError(String msg) {
        initListeners();
        // Clears the list on failure so stale rows are not left showing.
        adapter.setNewData(null);
        refreshLayout.finishRefresh();
        // This one fixed error message leads to session-expired handling instead of a toast.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        } else {
            initListeners();
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onSuccess(List<HomeOpenCurriculumBean.DataBean> dataBeans) {
        initListeners();
        refreshLayout.finishRefresh();
        adapter.setNewData(dataBeans);
    }

    /**
     * sticky makes the last posted holder arrive on registration, and MAIN runs it on the UI
     * thread because it touches the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(QuadTextHolder holder){
        if (holder != null){
            currentId = holder.getLabel();
            adapter.setSelectedId(currentId);
        }
    }
}
