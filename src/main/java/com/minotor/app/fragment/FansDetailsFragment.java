/*
 * Shows a paged, searchable list of fan rows for one user and lets the viewer open a row's profile
 * or switch following on a row. The fragment is the view side of FansPresenter: initData,
 * pull-to-refresh, load-more and each search edit all call loadFansPage with the shared page
 * counter, listType, the trimmed keyword and targetUserId. showFans and showFailure read that same
 * page value when the response arrives, to decide whether rows are replaced or appended and which
 * refresh state to close. Follow changes go out through loadFollow or loadUnfollow and come back
 * by adapter position. newInstance puts type and target into both the fields and the arguments
 * bundle, and bindView reads the bundle again.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.StudentSpaceActivity;
import com.minotor.app.adapter.FansDetailsListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.FansDetailsListBean;
import com.minotor.app.contract.FansContract;
import com.minotor.app.event.CountHolder;
import com.minotor.app.presenter.FansPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;
import com.minotor.app.widget.MyViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FansDetailsFragment extends BaseMvpFragment<FansContract.View2, FansPresenter> implements FansContract.View2 {

    /**
     * Passed unchanged to every loadFansPage call and to the adapter's setPosition; it stays 0
     * until newInstance or the arguments set it.
     */
    int listType = 0;
    QMUITabSegment tabSegment;
    MyViewPager viewPager;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Created with null data when the fragment is constructed, so it already exists when bindView
     * attaches it to the RecyclerView.
     */
    FansDetailsListAdapter adapter = new FansDetailsListAdapter(null);
    ClearEditText searchEditText;
    /**
     * Compared with the stored user_id in the follow callbacks to decide whether a fan-count event
     * is posted.
     */
    String targetUserId;
    /**
     * One-based page of the latest request. A value of 1 means the response replaces the list, and
     * any higher value means it is appended.
     */
    int page = 1;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;

    /**
     * Type and target id are set on fields, and kept in the arguments bundle, before any view or
     * data callback runs.
     */
    public static Fragment newInstance(int type, String targetUserId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("target_user_id", targetUserId);
        Fragment fragment = new FansDetailsFragment();
        fragment.setArguments(args);
        ((FansDetailsFragment) fragment).initArguments(type, targetUserId);
        return fragment;
    }

    private void initArguments(int type, String targetUserId) {
        this.listType=type;
        this.targetUserId = targetUserId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_details;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request, so after pages 1 and 2 have been shown,
                // the next load-more asks for page 3.
                page += 1;
                String keyword = searchEditText.getText().toString().trim();
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.loadFansPage(page, listType,keyword, targetUserId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes showFans replace the list. Load-more is switched back on
                // because showFans or showFailure may have turned it off at the end of the list or
                // after a failed page.
                page = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                String keyword = searchEditText.getText().toString().trim();
                refreshLayout.setEnableLoadMore(true);
                presenter.loadFansPage(page, listType,keyword, targetUserId);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request with the trimmed text for page 1, so the rows found
                // replace the list.
                String keyword = s.toString().trim();
                page = 1;
                presenter.loadFansPage(page, listType,keyword, targetUserId);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is sent to the presenter unchanged and comes back to
                // showFollowResult or showUnfollowResult, which use it to find the same row.
                FansDetailsListBean.FansDetailsListData item = (FansDetailsListBean.FansDetailsListData) FansDetailsFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.activity_my_head:
                        Bundle bundles = new Bundle();
                        bundles.putString("id", item.getId());
                        navigateWithBundle(StudentSpaceActivity.class, bundles);
                        break;
                    case R.id.studio_space_follow_big:
                        // The row's current isIs_gz value picks the request: true sends loadFollow
                        // and false sends loadUnfollow. The matching callback then sets the flag
                        // to true or false.
                        if (item.isIs_gz()) {
                            initView();
                            presenter.loadFollow(position, item.getId());
                        } else {
                            initView();
                            presenter.loadUnfollow(position, item.getId());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindView(View v) {
        tabSegment = v.findViewById(R.id.activity_main_curriculum_vip);
        viewPager = v.findViewById(R.id.contentViewPager);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        recyclerView = v.findViewById(R.id.fragment_myorder_all);
        refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) v.findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingIcon);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The empty view and the inflated search box are both attached to the adapter, so the
        // search field sits in the list as a header and scrolls with the rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        View searchView = LayoutInflater.from(context).inflate(R.layout.layout_search_ll, null);
        searchEditText =  searchView.findViewById(R.id.fragment_home_top_rl_search);
        adapter.addHeaderView(searchView);
        // Values in the arguments bundle win over the fields when present, and the fields only
        // serve as defaults for missing keys. A recreated fragment gets its arguments back but not
        // its fields, so it still finds its type and target.
        if (getArguments() != null) {
            listType = getArguments().getInt("type", listType);
            targetUserId = getArguments().getString("target_user_id", targetUserId);
        }
        // setPosition relies on listType, which newInstance has already set before views are
        // bound.
        adapter.setPosition(listType);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        // First load uses page 1 and an empty keyword.
        presenter.loadFansPage(page, listType ,"",targetUserId);
    }


    @Override
    public void showFans(FansDetailsListBean result) {
        initListeners();
        List<FansDetailsListBean.FansDetailsListData> datas = result.getList();
        // A null list leaves the current rows as they are in both branches, but the end-of-list
        // check below still runs.
        if (page == 1) {
            if (null != datas) {
                adapter.replaceData(datas);
            }
        } else {
            if (null != datas) {
                adapter.addData(datas);
            }
        }

        // A total count at or below the loaded row count ends paging. With a count of 25 and pages
        // of 20 and 5 rows, 25 <= 25 adds the end footer and turns load-more off until onRefresh
        // turns it on again.
        if (result.getCount() <= adapter.getData().size()) {
            View view = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.setFooterView(view);
            refreshLayout.setEnableLoadMore(false);
        }

        // The page value picks which refresh state to close, matching the gesture that started the
        // request.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showFailure(String message) {
        initListeners();
        // One specific server message is handled as an expired session instead of being shown as a
        // toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            // After a failed later page, load-more stays off until onRefresh enables it again.
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showFollowResult(int position, String message) {
        initListeners();
        ToastUtils.show(message);
        // The row is updated in place through setData at the same position, without reloading the
        // page.
        FansDetailsListBean.FansDetailsListData item = (FansDetailsListBean.FansDetailsListData) adapter.getData().get(position);
        item.setIs_gz(true);
        adapter.setData(position, item);

        //增加粉丝数
        String selfId = (String) SpUtils.get("user_id", "");
        // A sticky CountHolder of +1 is posted only when both ids are non-empty and targetUserId
        // equals the stored user_id, meaning the list is the signed-in user's own. Because the
        // event is sticky, subscribers that register later also receive it.
        if (StringUtils.isNotEmpty(selfId) && StringUtils.isNotEmpty(targetUserId) && targetUserId.equals(selfId)) {
            EventBus.getDefault().postSticky(new CountHolder(1));
        }
    }

    @Override
    public void showUnfollowResult(int position, String message) {
        initListeners();
        ToastUtils.show(message);
        FansDetailsListBean.FansDetailsListData item = (FansDetailsListBean.FansDetailsListData) adapter.getData().get(position);
        item.setIs_gz(false);
        adapter.setData(position, item);

        //减少粉丝数
        String selfId = (String) SpUtils.get("user_id", "");
        // Same own-list check as in showFollowResult, posting -1 instead.
        if (StringUtils.isNotEmpty(selfId) && StringUtils.isNotEmpty(targetUserId) && targetUserId.equals(selfId)) {
            EventBus.getDefault().postSticky(new CountHolder(-1));
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
