/*
 * Shows one course category as a row of type tabs above a two-column paged grid of courses.
 * initData requests the tabs and page 1 together, and the presenter answers through showCourseList
 * and showCourseContext. Tab taps, pull-to-refresh and load-more all share one request path: they
 * set pageIndex and selectedTypeId, then call loadTabPage. The response handlers read pageIndex to
 * decide whether to replace or append rows, which finish call to make, and whether load-more stays
 * enabled. Collection toggles on a grid item go through loadTabCourses and come back as
 * showTabResult with the row's position.
 */
package com.minotor.app.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseContextAdapter;
import com.minotor.app.adapter.CourseListTypeAdapter;
import com.minotor.app.base.BaseActivity;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseTabContract;
import com.minotor.app.presenter.CourseListPresenter3;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.MyViewPager;
import com.minotor.app.widget.QMUITabSegment;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程大纲Fragment
 */
public class CurriculumDataFragment extends BaseMvpFragment<CourseTabContract.View2, CourseListPresenter3> implements CourseTabContract.View2 {

    /**
     * categoryId is kept in a field on the instance and in the arguments Bundle.
     */
    public static Fragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        Fragment fragment = new CurriculumDataFragment();
        fragment.setArguments(args);
        ((CurriculumDataFragment) fragment).setCategoryId(categoryId);
        return fragment;
    }

    String categoryId;
    RecyclerView typeRecyclerView;
    RecyclerView contextRecyclerView;
    RefreshLayout refreshLayout;
    ImageView refreshIcon, loadingIcon;
    FrameAnimationManager.FrameAnimation refreshLoader, loadMoreLoader;
    QMUITabSegment tabSegment;
    MyViewPager viewPager;
    /**
     * "0" is the id of the synthetic "全部" tab inserted by showCourseList, so the first page asks
     * for all types before any tab is chosen.
     */
    String selectedTypeId = "0";

    CourseListTypeAdapter typeAdapter = new CourseListTypeAdapter(null);
    CourseContextAdapter contextAdapter = new CourseContextAdapter(null);
    List<CourseListHomeBean> courseTypes;
    /**
     * The page number is 1-based. It is reset to 1 on refresh or type change and raised by one on
     * load-more, and page 1 means "replace rows" in the handlers.
     */
    int pageIndex = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback, so the value from setCategoryId survives
            // when the Bundle lacks the key. The Bundle is what the platform restores when it
            // recreates the fragment.
            categoryId = getArguments().getString("category_id", categoryId);
        }

        // The tabs and the first page of content are requested independently; either response may
        // arrive first.
        presenter.loadTabs(categoryId);
        presenter.loadTabPage(pageIndex, categoryId, selectedTypeId);
    }

    @Override
    protected void initViews() {
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CourseListHomeBean> data = typeAdapter.getData();
                CourseListHomeBean bean = data.get(position);
                // Tapping the tab that is already selected does nothing, so the current list is
                // not reloaded.
                if (!bean.isSelection()) {
                    for (CourseListHomeBean dataBean : data) {
                        dataBean.setSelection(false);
                    }
                    bean.setSelection(true);
                    selectedTypeId = bean.getId();
                    typeAdapter.notifyDataSetChanged();
                    // The index is reset before the request so that showCourseContext replaces the
                    // rows instead of appending the new type's results.
                    pageIndex = 1;
                    presenter.loadTabPage(pageIndex, categoryId, selectedTypeId);

                    // A previous type may have disabled load-more at its last page, so it is
                    // turned back on for the new type.
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is raised before the request, so the handlers see a value above 1 and
                // append rows and call finishLoadMore.
                pageIndex++;
                ImageUtils.cancelDisplay(loadMoreLoader);
                presenter.loadTabPage(pageIndex, categoryId, selectedTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshLoader);
                presenter.loadTabPage(pageIndex, categoryId, selectedTypeId);
                // A refresh restarts paging, so load-more is reopened after it was disabled at the
                // end of the list.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException.
                AppHelper.openCourseDetail((BaseActivity) getActivity(), data);
            }
        });

        contextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_hoem_open_iv_collection:
                        CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                        initView();
                        // The position is passed along so that showTabResult can find the same row
                        // and flip its collection flag.
                        presenter.loadTabCourses(position, data.getId(), data.getZt());
                        break;
                }
            }
        });
    }

    @Override
    public void bindView(View v) {
        typeRecyclerView = v.findViewById(R.id.fragment_course_type);
        contextRecyclerView = v.findViewById(R.id.course_context_rv);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshIcon = v.findViewById(R.id.iv_refresh);
        loadingIcon = v.findViewById(R.id.iv_loading);
        tabSegment = v.findViewById(R.id.activity_curricu_btabs);
        viewPager = v.findViewById(R.id.mContentViewPager);

        // Each icon gets its own animation holder, and every response handler releases both of
        // them, because either gesture may have started the request.
        refreshLoader = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadMoreLoader = ImageUtils.buildQuickOptionsB(loadingIcon);

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        typeRecyclerView.setAdapter(typeAdapter);
        //取消刷新闪烁动画
        ((DefaultItemAnimator) contextRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are disabled above so that showTabResult's single-row update via
        // setData does not crossfade the tile.
        contextRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        contextRecyclerView.setAdapter(contextAdapter);
        contextRecyclerView.addItemDecoration(new RecyclerItemDecoration(30, 2));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum_data;
    }

    @Override
    public void showHomeCourses(List<CourseListHomeBean> courseListHomeBeans) {

    }

    @Override
    public void showCategory(String courseridType) {
        ToastUtils.show(courseridType);
    }

    @Override
    public void showEmpty(String msg) {
        hideLoading();
        // An empty result logs the user out before the message is shown.
        AppHelper.logout(getActivity());
        ToastUtils.show(msg);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(getActivity());
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) {
    }

    @Override
    public void showPrompt(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showQuery(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // The list content is cleared when the first page fails; a failed later page keeps the
        // rows already shown. The finishing call depends on whether the first page or a later page
        // was requested.
        if (pageIndex == 1) {
            contextAdapter.setNewData(null);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            // After a failed later page, load-more stays off until a refresh or a type change
            // re-enables it.
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshLoader, loadMoreLoader);
    }

    @Override
    public void showCourseContext(CourseContextListBean courseContextListBean) {
        hideLoading();
        // The end-of-list footer is removed first so that appended rows do not appear below a
        // stale footer; it is added back below once the count is reached.
        contextAdapter.removeAllFooterView();
        if (pageIndex == 1) {
            if (courseContextListBean.getList() != null && courseContextListBean.getList().size() > 0) {
                contextAdapter.setNewData(courseContextListBean.getList());
            } else {
                // A null or empty first page still replaces the data, clearing old rows, and
                // load-more is switched off.
                contextAdapter.setNewData(courseContextListBean.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (courseContextListBean.getList() != null && courseContextListBean.getList().size() > 0) {
                contextAdapter.addData(courseContextListBean.getList());
            } else {
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }

        // If the server count is 12, page 1 brings 10 rows: 12 > 10, so load-more stays on. Page 2
        // adds 2 rows: 12 <= 12, so the footer is shown and load-more is disabled. A count of 0
        // shows the footer at once.
        if (courseContextListBean.getCount() <= contextAdapter.getData().size()) {
            contextAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        // The finish call matches the gesture that started the request: page 1 came from initData,
        // a tab or a refresh, and later pages came from load-more.
        if (pageIndex > 1) refreshLayout.finishLoadMore();
        else refreshLayout.finishRefresh();
        ImageUtils.releaseDisplays(refreshLoader, loadMoreLoader);
    }

    @Override
    public void showTabResult(int position, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // Instead of reloading, the row's local flag is flipped and only that position is redrawn,
        // using the position captured when the icon was tapped.
        CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
        data.setCollection(!data.isCollection());
        contextAdapter.setData(position, data);
    }

    @Override
    public void showWarning(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // Unlike showQuery, the rows are cleared whichever page failed, and the user is then
        // logged out.
        contextAdapter.setNewData(null);
        if (pageIndex == 1) refreshLayout.finishRefresh();
        else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshLoader, loadMoreLoader);
        AppHelper.logout(getActivity());
    }

    @Override
    public void onError(Throwable e) {

    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void showCourseList(List<CourseListHomeBean> courseListBeans) {
        // The list passed in is kept and changed in place, so it must be mutable, or add(0, ...)
        // throws UnsupportedOperationException.
        courseTypes = courseListBeans;
        CourseListHomeBean bean = new CourseListHomeBean();
        bean.setId("0");
        bean.setName("全部");
        bean.setSelection(true);
        // The selection is reset to match the synthetic "全部" entry, which is marked selected, so
        // the highlighted tab and the content requests agree.
        selectedTypeId = "0";
        courseTypes.add(0, bean);
        typeAdapter.setNewData(courseTypes);
    }
}
