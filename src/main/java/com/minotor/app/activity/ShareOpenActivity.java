/*
 * Shows a paged two-column grid of open courses with pull-to-refresh and load-more, and lets the
 * user share any course as a web link. The page field ties the pieces together: onRefresh sets it
 * to 1 and onLoadMore increments it before each request, and the data and error callbacks read it
 * to choose between replacing and appending rows and between finishing a refresh and finishing a
 * load-more. A share listener marks a pending share, and onResume reports it with the fixed type
 * code "2". A successful report posts a sticky CheckHolder event and opens the lucky-draw dialog.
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
import com.minotor.app.adapter.HomeOpenAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareListContract;
import com.minotor.app.event.CheckHolder;
import com.minotor.app.presenter.SharePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.LuckDrawDialogs;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareOpenActivity extends BaseMvpActivity<ShareListContract.View2, SharePresenter> implements ShareListContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView courseRecycler;
    ImageView refreshImage;
    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    private HomeOpenCurriculumBean.DataBean selectedCourse;
    HomeOpenAdapter adapter = new HomeOpenAdapter(null);
    /**
     * Always the page number of the latest request; the response callbacks depend on it still
     * matching that request.
     */
    int page = 1;
    /**
     * Set in the share listener's onStart and cleared in onResume after the record request, so
     * each started share is reported once.
     */
    private boolean sharePending = false;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_share_works;
    }

    @Override
    protected void initListener() {


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Loads the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so showShareListData sees page greater
                // than 1 and appends rows.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.requestShareListPage(page);
            }

            // Reloads from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.requestShareListPage(page);
                // Load-more is switched back on because reaching the last page, or a failed later
                // page, turns it off.
                refreshLayout.setEnableLoadMore(true);
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedCourse = (HomeOpenCurriculumBean.DataBean) ShareOpenActivity.this.adapter.getData().get(position);
                AppHelper.shareWeb(ShareOpenActivity.this, StringUtils.toAbsoluteUrl(selectedCourse.getPhotofile()), selectedCourse.getName(), selectedCourse.getName(), selectedCourse.getLink_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // selectedCourse is assigned before shareWeb is called, so onResume always
                        // has the course that started this share.
                        sharePending = true;
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // A share was started; report it to the server once the user comes back
        if (sharePending) {
            initView();
            // The type code is fixed at "2" because this screen only lists open courses.
            presenter.requestShareListRecord(selectedCourse.getId(), "2");
            sharePending = false;
        }
    }


    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        courseRecycler = (RecyclerView) findViewById(R.id.course_context_rv);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);

        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);

        courseRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        courseRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_noworks, courseRecycler);
        courseRecycler.addItemDecoration(new RecyclerItemDecoration(30, 2));
    }

    public void showLuckDrawDialog() {
        LuckDrawDialogs.LuckDrawDialog dialog = new LuckDrawDialogs.LuckDrawDialog(this);
        dialog.setListener(new LuckDrawDialogs.LuckDrawListener() {
            @Override
            public void onLuckDraw(String tag) {
                navigate(LuckDrawActivity.class);
            }
        }).create();
    }


    @Override
    public void showShareListError(String response) {
        initListeners();

        // A token rejection still falls through to the page handling below, so the refresh or
        // load-more indicator is finished either way.
        if ("token不正确".equals(response)) {
            AppHelper.handleSessionExpired(this);
        }

        // The branch follows whether the failed request was for the first page or a later one. A
        // failed later page keeps the rows already loaded.
        if (page == 1) {
            adapter.setNewData(null);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        // Both frame animations are released, whichever request just finished.
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }


    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("大讲堂");
        presenter.requestShareListPage(page);
    }

    @Override
    public void showShareListData(ListDataBean httpResponse) {
        initListeners();
        List<HomeOpenCurriculumBean.DataBean> mDataBeans = httpResponse.getList();
        // An empty or null first page skips replaceData, so rows already shown stay in place, and
        // an empty later page adds nothing.
        if (page == 1) {
            if (mDataBeans != null && mDataBeans.size() > 0) {
                adapter.replaceData(mDataBeans);
            }
        } else {
            if (mDataBeans != null && mDataBeans.size() > 0) {
                adapter.addData(mDataBeans);
            }
        }
        // Everything is loaded: show the footer and stop loading more
        if (httpResponse.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(ShareOpenActivity.this).inflate(R.layout.fg_no_data, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // The finish call has to match the gesture that started the request, or that indicator
        // keeps spinning.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);

    }

    @Override
    public void showShareListSuccess(ShareSuccessBean httpResponse) {
        initListeners();
        // This runs the same success steps as the share center: a sticky CheckHolder event, then
        // the lucky-draw dialog.
        EventBus.getDefault().postSticky(new CheckHolder(true));
        showLuckDrawDialog();
    }
}
