/*
 * Shows a paged list of students for one list type given at creation, where pull-to-refresh
 * restarts at page 1 and load-more asks the presenter for the next page. bindView finds the views
 * and builds two frame animations. initData then reads the type, attaches the adapter and starts
 * an automatic refresh, whose listener sends the first request. showOnlineStudents and showError
 * both use pageIndex to choose between ending the refresh and ending the load-more, and both then
 * release the two animations. Tapping a student's avatar asks the presenter for user info, and
 * showUserAvatar opens a detail popup anchored on that image.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.OnlineStudentAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.bean.OnlineStudentBean;
import com.minotor.app.contract.OnlineStudentContract;
import com.minotor.app.presenter.OnlineStudentPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.UserDetailPopup;

import java.util.List;

public class OnlineStudentFragment extends BaseMvpFragment<OnlineStudentContract.View2,OnlineStudentPresenter>implements OnlineStudentContract.View2 {

    /**
     * Read from the arguments in initData and sent unchanged with every load request.
     */
    private String listType ;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    /**
     * Starts with null data, so the list stays empty until the first page replaces it.
     */
    OnlineStudentAdapter adapter =new OnlineStudentAdapter(null);
    /**
     * One-based page counter shared by the listeners and the result callbacks; the callbacks read
     * it to tell a refresh result from a load-more result, so it must be set before each request
     * is sent.
     */
    private int pageIndex =1;

    /**
     * The type goes into the arguments under "listType" so it survives fragment recreation;
     * initData reads it back from there.
     */
    public static Fragment newInstance(String type) {
        Bundle args = new Bundle();
        Fragment fragment = new OnlineStudentFragment();
        args.putString("listType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so showOnlineStudents sees a page above 1 and
                // appends; after pages 1 and 2 are shown, the next load-more asks for "3".
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnimation);
                presenter.loadStudents(listType,pageIndex+"");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.loadStudents(listType,pageIndex+"");
                // Turns load-more back on, since an empty page or a failed load-more switches it
                // off.
                refreshlayout.setEnableLoadMore(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                OnlineStudentBean.OnlineStudentEntityBean item = (OnlineStudentBean.OnlineStudentEntityBean) OnlineStudentFragment.this.adapter.getData().get(i);
                if (view.getId() == R.id.activity_my_head){
                    // Only rows with a non-empty user id and user type "student" start the avatar
                    // lookup; other avatar taps do nothing.
                    if (StringUtils.isNotEmpty(item.getUserId())&&"student".equals(item.getUserType())){
                        initView();
                        presenter.loadAvatar((ImageView) view,item.getUserId());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rfresh_white;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData(Bundle bundle) {
        listType = getArguments().getString("listType");
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // autoRefresh fires onRefresh, so the first page loads through the same path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);
        refreshImage = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) view.findViewById(R.id.iv_loading);

        // Builds the animations from the two image views; this has to happen before any listener
        // cancels or releases them.
        refreshAnimation =ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimation = ImageUtils.buildQuickOptionsB(loadingImage);


    }



    @Override
    public void onError(Throwable t) {


    }

    @Override
    public void showOnlineStudents(List<OnlineStudentBean.OnlineStudentEntityBean> list) {
        // On page 1 the result replaces the data even when it is null or empty, which clears old
        // rows; an empty first page also turns load-more off.
        if (pageIndex == 1){
            if (list != null && list.size() >0 ){
                adapter.replaceData(list);
            }else {
               adapter.replaceData(list);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (list != null && list.size() >0 ){
                adapter.addData(list);
            } else {
                // An empty later page keeps the rows already shown, shows a toast and turns
                // load-more off; pageIndex stays at that page until a refresh resets it to 1.
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // Ends whichever indicator matches the request, because refresh and load-more are finished
        // separately.
        if (pageIndex > 1){
            refreshLayout.finishLoadMore();

        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimation,loadingAnimation);
    }

    @Override
    public void showUserAvatar(ImageView ivAvatar, GetUserInfoBean responseBody) {
        initListeners();
        new UserDetailPopup(getActivity(),ivAvatar,responseBody);

    }

    @Override
    public void showError(String msg) {
        // A failed first page only ends the refresh; a failed later page also turns load-more off
        // until the next refresh turns it back on.
        if (pageIndex ==1){
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimation,loadingAnimation);
    }
}
