/*
 * Lists the user's works in a two-column paged grid, shares a tapped work as a web link, and
 * reports the share to the server. onRefresh and onLoadMore set page and call
 * presenter.loadResult. showTaskPage replaces or appends the returned items and stops paging once
 * the server count is reached, while showError empties the list and closes the refresh state. A
 * tap stores the work in selectedWork and opens the share sheet with its first image, name and
 * memo. hasShared is set when sharing starts, and the next onResume calls loadResultByKey for that
 * work, whose success opens the lucky-draw dialog.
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
import com.minotor.app.adapter.ShareWorksAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareResultContract;
import com.minotor.app.presenter.TaskPresenter4;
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
 * 我的作品页面
 */
public class ShareWorksActivity extends BaseMvpActivity<ShareResultContract.View2, TaskPresenter4> implements ShareResultContract.View2{
    RefreshLayout refreshLayout;

    RecyclerView worksRecyclerView;

    ImageView refreshImage;

    ImageView loadingImage;


    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * Starts with null data, which gives an empty list until the first page arrives.
     */
    ShareWorksAdapter adapter = new ShareWorksAdapter(null);
    /**
     * Page of the last loadResult call, starting at 1; showTaskPage and showError read it to tell
     * a refresh from a load-more.
     */
    int page = 1;
    private boolean hasShared = false;  // 用于标记是否已经分享
    /**
     * Work chosen in the click handler. onResume reads its id, and it is assigned before the share
     * sheet opens, so it is set whenever hasShared is true.
     */
    private RecommendedTaskBean selectedWork;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_share_works;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("我的作品");
        presenter.loadResult(page);
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);//设置底部分割线不可见
        refreshLayout = findViewById(R.id.refreshLayout);
        worksRecyclerView = findViewById(R.id.course_context_rv);
        refreshImage = findViewById(R.id.iv_refresh);
        loadingImage = findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);
        worksRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        worksRecyclerView.setAdapter(adapter);
        // Shown when the adapter holds no items, for example after showError clears it.
        adapter.setEmptyView(R.layout.fg_noworks, worksRecyclerView);
        worksRecyclerView.addItemDecoration(new RecyclerItemDecoration(30, 2));
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadResult(page);
                // Turned back on because a completed or failed later page may have disabled it.
                refreshLayout.setEnableLoadMore(true);
            }
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading, so showTaskPage takes the append branch for this
                // response.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadResult(page);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedWork = (RecommendedTaskBean) ShareWorksActivity.this.adapter.getData().get(position);
                // The first image is used as the thumbnail, so a work whose image list is empty
                // is not shared.
                if (selectedWork.getImages().isEmpty()) {
                    return;
                }
                // The first image (made absolute), the name, the memo and the link URL are passed
                // to AppHelper.shareWeb in that order.
                AppHelper.shareWeb(ShareWorksActivity.this, StringUtils.toAbsoluteUrl((String) selectedWork.getImages().get(0)),
                        selectedWork.getName(),
                        selectedWork.getMemo(),
                        selectedWork.getLink_url(), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                // Only the start of sharing is recorded, and onResume acts on this
                                // flag; the result callbacks below do nothing.
                                hasShared = true;
                            }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                            }
                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // 分享失败时的回调
                            }
                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                            }
                        });

            }});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per started share, because the flag is cleared right after the report request
        // and later resumes skip this block.
        if (hasShared) {
            initView();  // 如果标志为 true，调用 initView 方法
            // Reports the share of the selected work with the type value "0"; showShareSuccess or
            // showError handles the reply.
            presenter.loadResultByKey(selectedWork.getId(),"0");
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
    public void showTaskPage(RecommendedTaskPageBean recommendedTaskPageBean) {
        // Called first in each response handler, matching the initView call made before the share
        // report.
        initListeners();
        List<RecommendedTaskBean> recommendedTaskBeans = recommendedTaskPageBean.getList();
        if (page == 1) {
            //第一次请求
            if (recommendedTaskBeans != null && recommendedTaskBeans.size() > 0) {
                adapter.replaceData(recommendedTaskBeans);
            } else {
                adapter.setNewData(null);//清空列表数据
            }
        } else {
            if (recommendedTaskBeans != null && recommendedTaskBeans.size() > 0) {
                adapter.addData(recommendedTaskBeans);
            }
        }
        // When the server count is no more than the items held, say a count of 7 with 7 loaded,
        // the no-data footer is added and load-more is disabled. An empty first page with a count
        // of 0 also ends paging.
        if (recommendedTaskPageBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_no_data, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // A page above 1 means the request came from load-more, so that gesture is finished;
        // otherwise the pull-to-refresh is.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        //重置加载图
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void showShareSuccess(ShareSuccessBean shareSuccessBean) {
        initListeners();
        // No event is posted on this screen; the dialog is offered directly.
        showLuckDrawDialog();
    }

    @Override
    public void showError(String msg) {
        initListeners();
        // Every error empties the adapter, including a failed later page, so the empty view
        // replaces any loaded items.
        adapter.setNewData(null);//清空列表数据
        // Only this exact server text triggers session-expiry handling.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        }
        //下拉刷新刷新页面关闭
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // After a failed later page, load-more stays off until a refresh turns it back on.
            refreshLayout.setEnableLoadMore(false);
        }
        //重置刷新图
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onError(Throwable e) {
    }
}
