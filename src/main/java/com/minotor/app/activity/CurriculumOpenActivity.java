/*
 * Shows a paged two-column grid of courses titled 大讲堂, with pull-to-refresh and load-more, and
 * lets the user open a course or toggle its collection. Every list request goes through
 * presenter.loadCourseContextPage with pageIndex, filterValue and filterType, and the presenter
 * answers through the View2 callbacks. In those callbacks pageIndex decides whether results
 * replace or extend the grid and which refresh indicator to finish. A collection tap stores the
 * tapped row in pendingCollections before calling the presenter, and showContextResult takes it
 * back out to flip its flag. The horizontal type strip is wired up but hidden in init.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseContextAdapter;
import com.minotor.app.adapter.CourseListTypeAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseContextContract;
import com.minotor.app.presenter.CourseContextPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PS:课程
 */
public class CurriculumOpenActivity extends BaseMvpActivity<CourseContextContract.View2,CourseContextPresenter> implements CourseContextContract.View2 {

    RefreshLayout refreshLayout;
    ImageView  refreshImage/*刷新*/, loadingImage/*加载*/;
    FrameAnimationManager.FrameAnimation refreshAnimator /*刷新*/, loadingAnimator/*加载*/;
    TextView titleText;
    RelativeLayout titleLayout;
    List<CourseListHomeBean> courseList, allCourses;
    MainActivity mainActivity;

    RecyclerView typeRecycler;
    RecyclerView contextRecycler;
    ImageView paymentArrow;/*付费*/
    ImageView searchButton;
    ImageView backButton;

    /**
     * Filter arguments sent with every page request; no code in this class reassigns them, so each
     * request uses "0" and "1".
     */
    String filterType="0", filterValue="1";
    CourseListTypeAdapter typeAdapter = new CourseListTypeAdapter(null);
    CourseContextAdapter contextAdapter = new CourseContextAdapter(null);

    private boolean firstLoad = true;
    /**
     * 1-based number of the page last requested. The callbacks read it to choose between replacing
     * and appending, so it must be set before each load call.
     */
    int pageIndex = 1;
    /** Rows whose collection request is pending, keyed by the position sent with the request. */
    private final Map<Integer, CourseContextListBean.CourseContextData> pendingCollections = new HashMap<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_curriculum;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setChangeStatusBar(false);

        titleLayout = (RelativeLayout) findViewById(R.id.activity_tv_cen_title_ll);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        typeRecycler = (RecyclerView) findViewById(R.id.fragment_course_type);
        paymentArrow = (ImageView) findViewById(R.id.activity_payment_arrow);
        contextRecycler = (RecyclerView) findViewById(R.id.course_context_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        searchButton = (ImageView) findViewById(R.id.home_search);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingImage);

        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeRecycler.setAdapter(typeAdapter);
        contextRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        contextRecycler.setAdapter(contextAdapter);
        // 添加间距
        contextRecycler.addItemDecoration(new RecyclerItemDecoration(30,2));
        paymentArrow.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);


    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        titleText.setText("大讲堂");
        typeRecycler.setVisibility(View.GONE);
        // Initial load of page 1. The reply arrives in showCourseContext or in one of the message
        // callbacks below.
        presenter.loadCourseContextPage(pageIndex,filterValue,filterType);
    }

    @Override
    protected void initListener() {
        titleText.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        paymentArrow.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // 课程类型点击
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseListHomeBean> data = typeAdapter.getData();
                CourseListHomeBean courseListHomeBean = data.get(position);
                // Tapping the type that is already selected does nothing, so no reload is sent.
                if (courseListHomeBean.isSelection() == true){
                    return;
                }
                // Keeps a single selection: every flag is cleared before the tapped one is set,
                // then the whole strip rebinds.
                for (CourseListHomeBean bean : data) {
                    bean.setSelection(false);
                }
                courseListHomeBean.setSelection(true);
                typeAdapter.notifyDataSetChanged();
                // A new type restarts paging at 1 and turns load-more back on, since an earlier
                // end-of-list reply may have disabled it.
                pageIndex = 1;
                presenter.loadCourseContextPage(pageIndex,filterValue,filterType);
                refreshLayout.setEnableLoadMore(true);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request so showCourseContext sees
                // pageIndex > 1 and appends; after pages 1 and 2, the next pull asks for page 3.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.loadCourseContextPage(pageIndex,filterValue,filterType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1, so the reply replaces the grid, and re-enables
                // load-more.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.loadCourseContextPage(pageIndex,filterValue,filterType);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        // 课程名字点击
        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                AppHelper.openCourseDetail(CurriculumOpenActivity.this, data);
            }
        });
        // 课程收藏点击
        contextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               if (view.getId() == R.id.item_hoem_open_iv_collection){
                   CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                   // The row object is stored under its position so showContextResult can find it
                   // by identity even if rows change before the reply. A second tap at the same
                   // position before the reply replaces the stored entry.
                   pendingCollections.put(position, data);
                   initView();
                   // Sends the row's getId and getZt together with the position; the presenter
                   // hands that position back to showContextResult.
                   presenter.loadCourseContext(position,data.getId(),data.getZt());
               }
            }
        });
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View view) {
        // Only back and search are handled here; clicks on the title, title layout and payment
        // arrow reach this method but match no case.
        switch (view.getId()) {
            case R.id.activity_iv_back:
                finishPage();
                break;
            case R.id.home_search:
                navigate(SearchActivity.class);
                break;
        }
    }

    @Override
    public void showCourseContext(CourseContextListBean bean) {
        initListeners();
        // The footer is removed first so the no-more-data footer below is added at most once per
        // reply, and a reply that leaves the grid short of the total drops it.
        contextAdapter.removeAllFooterView();
        // Page 1 replaces the grid even when the list is empty or null, and an empty first page
        // disables load-more. Later pages append, or show the 已到底部 toast and disable load-more
        // when they come back empty.
        if (pageIndex == 1) {
            if (bean.getList() != null && bean.getList().size() >0) {
                contextAdapter.setNewData(bean.getList());
            } else {
                contextAdapter.setNewData( bean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (bean.getList() != null && bean.getList().size() > 0) {
                contextAdapter.addData(bean.getList());
            } else {
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // Ends whichever indicator started this request, judged by pageIndex.
        if (pageIndex > 1){
            refreshLayout.finishLoadMore();
        }else{
           refreshLayout.finishRefresh();
        }
        // Once the server total is reached, the footer is shown and load-more stops. For example,
        // count 25 after three pages of 10 gives 25 <= 30. A count of 0 with an empty grid also
        // shows the footer.
        if (bean.getCount() <= contextAdapter.getData().size()){
            View inflate = LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null);
            contextAdapter.setFooterView(inflate);
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator,loadingAnimator);
    }

    @Override
    public void showError(String message) {
        initListeners();
        // The exact message text 'token不正确' is treated as an expired session; any other message is
        // only shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showEmpty(String message) {
        initListeners();
        AppHelper.logout(this);
        ToastUtils.show(message);
    }

    @Override
    public void showWarning(String message) {
        initListeners();
        ToastUtils.show(message);
        // Clears the grid whatever the page. On a load-more reply it also disables load-more, and
        // in every case it ends by logging the user out.
        contextAdapter.setNewData(null);
        if (pageIndex == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator,loadingAnimator);
        AppHelper.logout(this);
    }

    @Override
    public void showContextResult(int position,String msg) {
        initListeners();
        ToastUtils.show(msg);
        // The row clicked is looked up again; if the grid was replaced while the request was
        // pending, it is no longer present and nothing is changed.
        CourseContextListBean.CourseContextData data = pendingCollections.remove(position);
        // A missing map entry gives -1. Otherwise indexOf compares the stored row with the current
        // rows using equals, so a row that was replaced by a refresh is normally not found.
        int index = data == null ? -1 : contextAdapter.getData().indexOf(data);
        if (index < 0) {
            return;
        }
        // Flips the flag locally instead of re-reading it from the server, and rebinds only the
        // row found at its current index.
        data.setCollection(!data.isCollection());
        contextAdapter.setData(index,data);
    }

    @Override
    public void showQuery(String message) {
        initListeners();
        ToastUtils.show(message);
        // Same handling as showWarning, except the user is not logged out.
        contextAdapter.setNewData(null);
        if (pageIndex == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator,loadingAnimator);
    }
}
