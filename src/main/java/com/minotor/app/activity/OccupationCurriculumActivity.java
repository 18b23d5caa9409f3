/*
 * Shows a course catalogue: a horizontal strip of categories above a two-column grid of courses
 * that pages in through a refresh layout. The presenter first delivers categories to showTypeList,
 * which prepends an "all" entry with id "0", selects it and requests page 1. Each page of courses
 * then arrives in showContextList. pageIndex and selectedTypeId are shared by the category,
 * refresh and load-more handlers and by the result callbacks, which read pageIndex to choose
 * between replacing and appending and to pick which indicator to close. Tapping a course opens its
 * detail screen, and tapping its collection icon asks the presenter to toggle it, after which
 * onCollectionResult flips that row's flag.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.minotor.app.contract.CourseListContract3;
import com.minotor.app.presenter.CoursePresenter7;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OccupationCurriculumActivity extends BaseMvpActivity<CourseListContract3.View2, CoursePresenter7> implements CourseListContract3.View2 {



    RefreshLayout refreshLayout;

    ImageView refreshIcon;

    ImageView loadingIcon;

    ImageView backButton;
    TextView titleText;

    RelativeLayout titleLayout;


    /**
     * Frame animations for the refresh and load-more icons; the refresh handlers start them and
     * every list callback stops them.
     */
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;


    MainActivity mainActivity;
    List<CourseListHomeBean> courseTypes;
    List<CourseListHomeBean> courseTypeSource;
    CourseListTypeAdapter typeAdapter = new CourseListTypeAdapter(null);
    CourseContextAdapter contextAdapter = new CourseContextAdapter(null);
    /**
     * Page being requested: 1 means the grid is replaced, anything higher means it is appended. It
     * resets to 1 on refresh or category change and is incremented before each load-more.
     */
    int pageIndex = 1;
    /**
     * Category id sent with every page request; "0" is the prepended "all" entry.
     */
    String selectedTypeId;
    RecyclerView typeRecycler;

    RecyclerView contextRecycler;

    ImageView arrowImage;
    ImageView searchButton;
    private boolean firstLoad = true;


    String subjectId;



    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        // Categories load first. The first course page is requested only from
        // showTypeList.
        presenter.loadCourseList();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_search:
                navigate(SearchActivity.class);
                break;
            case R.id.activity_iv_back:
                onBackClick();
                break;
        }
    }


    @Override
    public void showTypeList(List<CourseListHomeBean> courseTypes) {
        initListeners();
        // The presenter's list is kept and changed in place by the insertion below.
        this.courseTypes = courseTypes;
        // prepend an "all" category that is selected by default
        CourseListHomeBean bean = new CourseListHomeBean();
        bean.setId("0");
        bean.setName("全部");
        bean.setSelection(true);
            selectedTypeId = "0";
        // Inserted at index 0 so "all" is the first chip, and with selectedTypeId at "0" later
        // refreshes use it too.
        this.courseTypes.add(0,bean);
        typeAdapter.setNewData(this.courseTypes);
        // pageIndex is still 1 here, so the reply replaces the grid.
        presenter.loadCourseDetail(pageIndex, bean.getId());
    }

    @Override
    public void showCourseWarning(String msg) {
        initListeners();
        // A course warning ends the session before its message is shown.
        AppHelper.logout(this);
        ToastUtils.show(msg);
    }

    @Override
    public void showToast(String msg) {
        initListeners();
        ToastUtils.show(msg);

    }

    @Override
    public void showContextList(CourseContextListBean data) {
        initListeners();
        if(pageIndex == 1){
            // Page 1 replaces the grid even with a null or empty list; an empty first page also
            // turns load-more off since there is nothing to page through.
            if (data.getList() != null && data.getList().size() > 0) {
                contextAdapter.setNewData(data.getList());
            } else {
                contextAdapter.setNewData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        }else {
            // An empty later page means the end was reached: a toast is shown and load-more is
            // switched off, while the grid keeps what it had.
            if(data.getList() != null && data.getList().size() >0){
                contextAdapter.addData(data.getList());
            }else{
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // When the adapter holds at least the server's total, a no-data footer marks the end and
        // paging stops. Example: count 23 with 23 items loaded gives 23 <= 23, so the footer is
        // added.
        boolean b = data.getCount() <=contextAdapter.getData().size();
        if( b ){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null);
            contextAdapter.setFooterView(emptyView);
            refreshLayout.setEnableLoadMore(false);
        }
        // pageIndex shows which gesture started the request, so the matching indicator is closed.
        if(pageIndex > 1){
            refreshLayout.finishLoadMore();
        }else{
            refreshLayout.finishRefresh();
        }
        // Both animations are stopped, whichever one was running.
        ImageUtils.stopAnimations(refreshAnimator, loadingAnimator);
    }

    @Override
    public void onListFailed(String msg) {
        initListeners();
        ToastUtils.show(msg);
        // Any failure clears the whole grid. Past page 1, load-more is also turned off until a
        // refresh or category change turns it back on.
        contextAdapter.setNewData(null);
        if(pageIndex == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.stopAnimations(refreshAnimator, loadingAnimator);
    }

    @Override
    public void onContextFailed(String msg) {
        initListeners();
        ToastUtils.show(msg);
        contextAdapter.setNewData(null);
        if(pageIndex == 1){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.stopAnimations(refreshAnimator, loadingAnimator);
        // Unlike onListFailed, this failure also logs the user out after closing the indicators.
        AppHelper.logout(this);
    }

    @Override
    public void showCourseError(String msg) {
        initListeners();
        // Only this exact message is handled as an expired session; any other error is just shown.
        if("token不正确".equals(msg)){
            AppHelper.handleSessionExpired(this);
        }else{
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onCollectionResult(int position, String msg) {
        initListeners();
        ToastUtils.show(msg);
        // position is the one passed to loadCourseContext from the collection-icon tap, so this
        // flips that row's local flag and setData rebinds just that row.
        CourseContextListBean.CourseContextData bean = contextAdapter.getData().get(position);
        bean.setCollection(!bean.isCollection());
        contextAdapter.setData(position, bean);
    }

    @Override
    protected void initListener() {
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseListHomeBean> dataList = typeAdapter.getData();
                CourseListHomeBean bean = dataList.get(position);
                // Tapping the selected category does nothing. Otherwise the selection becomes
                // exclusive and paging restarts at page 1 with load-more on again, since an
                // earlier category may have switched it off.
                if (!bean.isSelection()) {
                    for (CourseListHomeBean bean1 : dataList){
                        bean1.setSelection(false);
                    }
                    bean.setSelection(true);
                    selectedTypeId = bean.getId();
                    typeAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    presenter.loadCourseDetail(pageIndex, selectedTypeId);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                ImageUtils.startAnimation(OccupationCurriculumActivity.this.refreshAnimator);
                presenter.loadCourseDetail(pageIndex, selectedTypeId);
                refreshlayout.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request, so showContextList sees pageIndex > 1 and appends.
                ++pageIndex;
                ImageUtils.startAnimation(loadingAnimator);
                presenter.loadCourseDetail(pageIndex, selectedTypeId);
            }
        });
        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseContextListBean.CourseContextData> dataList = contextAdapter.getData();
                CourseContextListBean.CourseContextData datas = dataList.get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the course id under "vip_id".
                bundle.putString("vip_id", datas.getId());
                navigateWithBundle(OccupationVipSuitDetailsdActivity.class, bundle);
            }
        });
        contextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collection icon inside a cell reacts; other child views are ignored.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    List<CourseContextListBean.CourseContextData> dataList = contextAdapter.getData();
                    CourseContextListBean.CourseContextData datas = dataList.get(position);
                    initView();
                    presenter.loadCourseContext(position, datas.getId(), datas.getZt());
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setToolbarVisible(false);

        titleLayout = (RelativeLayout) findViewById(R.id.activity_tv_cen_title_ll);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        typeRecycler = (RecyclerView) findViewById(R.id.fragment_course_type);
        arrowImage = (ImageView) findViewById(R.id.activity_payment_arrow);
        contextRecycler = (RecyclerView) findViewById(R.id.course_context_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        searchButton = (ImageView) findViewById(R.id.home_search);

        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);


          // Both animations are built here from their icons, before any refresh handler can start
          // them.
          refreshAnimator = ImageUtils.createRefreshAnimation(refreshIcon);


          loadingAnimator = ImageUtils.createLoadingAnimation(loadingIcon);

        typeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        typeRecycler.setAdapter(typeAdapter);
        ((DefaultItemAnimator) contextRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        contextRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        contextRecycler.setAdapter(contextAdapter);
        RecyclerItemDecoration itemDecoration = new RecyclerItemDecoration(30, 2);
        contextRecycler.addItemDecoration(itemDecoration);

        titleText.setText("课程");
        arrowImage.setVisibility(View.GONE);
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) {

    }
}
