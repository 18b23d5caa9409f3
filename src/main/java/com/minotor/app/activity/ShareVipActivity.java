/*
 * Shows the user's formal courses in a two-column grid with pull-to-refresh and paging, shares a
 * tapped course as a web link, and reports that share to the server. Each refresh or load-more
 * sets page and calls presenter.requestShareVipFinish, and the reply arrives in showShareVipList
 * or showShareVipError, which fill the adapter and close the refresh state. A tap stores the
 * course in selectedCourse and opens the share sheet. Once sharing starts, hasShared is set, and
 * the next onResume sends the share record for that course. A successful record lands in
 * showShareVipSuccess, which posts a sticky event and offers the lucky-draw dialog.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.MyCollectionVIPdapter2;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareVipContract;
import com.minotor.app.event.CheckHolder;
import com.minotor.app.presenter.VipPresenter3;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.LuckDrawDialogs;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 功能：
 * 分享正式课
 */
public class ShareVipActivity extends BaseMvpActivity<ShareVipContract.View2, VipPresenter3> implements ShareVipContract.View2 {
    RefreshLayout refreshLayout;
    RecyclerView courseRecyclerView;
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    /**
     * Created with null data so the list starts empty; it is bound to the RecyclerView in
     * initContentViews before any response arrives.
     */
    MyCollectionVIPdapter2 adapter = new MyCollectionVIPdapter2(null);
    /**
     * One-based page of the last request. onRefresh resets it to 1 and onLoadMore increments it,
     * and the response handlers read it to choose between replacing and appending.
     */
    int page = 1;
    private boolean hasShared = false;  // 用于标记是否已经分享
    /**
     * Course picked for sharing. onResume reads its id, and the click handler assigns it before
     * opening the share sheet, so it is set whenever hasShared is true.
     */
    private HomeVipCurriculumBean.DataBean selectedCourse;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_share_works;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("正式课");
        // Loads the first page on start; the reply comes back through showShareVipList or
        // showShareVipError.
        presenter.requestShareVipFinish(page);
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);//设置底部分割线不可见
        refreshLayout = findViewById(R.id.refreshLayout);
        courseRecyclerView = findViewById(R.id.course_context_rv);
        refreshImage = findViewById(R.id.iv_refresh);
        loadingImage = findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);
        courseRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        courseRecyclerView.setAdapter(adapter);
        // The adapter shows this layout whenever its data is empty, including after the error
        // handler clears it.
        adapter.setEmptyView(R.layout.fg_no_collection, courseRecyclerView);
        courseRecyclerView.addItemDecoration(new RecyclerItemDecoration(30, 2));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.requestShareVipFinish(page);
                // Paging is turned back on because the response handlers switch it off once every
                // item is loaded or a later page fails.
                refreshLayout.setEnableLoadMore(true);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so showShareVipList sees page > 1 and
                // appends instead of replacing.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.requestShareVipFinish(page);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the activity's adapter field, which the callback parameter
                // of the same name shadows.
                selectedCourse = (HomeVipCurriculumBean.DataBean) ShareVipActivity.this.adapter.getData().get(position);
                AppHelper.shareWeb(ShareVipActivity.this, StringUtils.toAbsoluteUrl(selectedCourse.getFilepath()),
                        selectedCourse.getName(),
                        selectedCourse.getName(),
                        selectedCourse.getLink_url(), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                // 分享开始时的回调
                                // 设置一个标记，用于在 onResume 中判断是否已经分享
                                hasShared = true;
                            }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // 分享成功时的回调
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // 分享失败时的回调
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                // 分享取消时的回调
                            }
                        });

            }});
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set from the share listener's onStart, so this runs on the first resume
        // after a share was started, whatever its result. Clearing it afterwards keeps later
        // resumes from sending the record again.
        if (hasShared) {
            initView();  // 如果标志为 true，调用 initView 方法
            // Reports the share for the chosen course with the type value "4"; the reply arrives
            // in showShareVipSuccess or showShareVipError.
            presenter.requestShareVipRecord(selectedCourse.getId(),"4");
            hasShared = false;  // 重置标记
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 分享成功弹出抽奖机会框
     */
    public void showLuckDrawDialog() {
        LuckDrawDialogs.LuckDrawDialog dialog = new LuckDrawDialogs.LuckDrawDialog(this);
        dialog.setListener(new LuckDrawDialogs.LuckDrawListener() {
            @Override
            public void onLuckDraw(String content) {
                //点击确定
                navigate(LuckDrawActivity.class);
            }
        }).create();
    }
    @Override
    public void showShareVipList(ListVipBean listVipBean) {
        // Each presenter callback begins with initListeners, matching the initView call made
        // before the share record request.
        initListeners();
        List<HomeVipCurriculumBean.DataBean> dataBeans = listVipBean.getList();
        if (page == 1) {
            //第一次请求
            if (dataBeans != null && dataBeans.size() > 0) {
                adapter.replaceData(dataBeans);
            } else {
                adapter.setNewData(null);//清空列表数据
            }
        } else {
            if (dataBeans != null && dataBeans.size() > 0) {
                adapter.addData(dataBeans);
            }
        }
        // Paging stops once the adapter holds as many items as the server count. With a count of
        // 12 and 12 items loaded, 12 <= 12 adds the no-data footer and disables load-more. An
        // empty first page with a count of 0 also meets this test.
        if (listVipBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_no_data, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // The page number tells which gesture started the request, so only that gesture is
        // finished.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        //重置加载图
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void showShareVipSuccess(ShareSuccessBean shareSuccessBean) {
        initListeners();
        // Posted sticky, so a subscriber that registers later still receives this
        // CheckHolder(true).
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CheckHolder(true));
        showLuckDrawDialog();
    }

    @Override
    public void showShareVipError(String msg) {
        initListeners();
        // The list is emptied on every error, on any page, so the empty view takes its place.
        adapter.setNewData(null);//清空列表数据
        // Only an exact match on this server message hands off to session-expiry handling; no
        // message is shown here.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        }
        //下拉刷新刷新页面关闭
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // A failed later page also turns load-more off until the next pull-to-refresh turns it
            // back on.
            refreshLayout.setEnableLoadMore(false);
        }
        //重置刷新图
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onError(Throwable e) {
    }
}
