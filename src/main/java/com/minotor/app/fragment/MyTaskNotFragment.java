/*
 * Lists the user's homework that has not been submitted yet, filtered by a course picked from a
 * popup, with refresh and load-more paging. Every list request goes through
 * presenter.submitSubmission(courseId, page), and its result returns to showNotSubmitted or
 * showError. Tapping the course selector calls validateSubmission. showZkList then opens a
 * dropdown built from the course list it receives, and picking a new course there reloads from
 * page 1. page and loadingMore together let showError undo only a failed load-more. Row taps open
 * the homework requirements screen, and the row's button opens the job publish screen.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.JobPublishActivity;
import com.minotor.app.activity.OperationalRequirementsActivity;
import com.minotor.app.adapter.MyTaskCourseListAdapter;
import com.minotor.app.adapter.MyTaskNotAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.NotSubmittedBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.SubmitContract;
import com.minotor.app.presenter.NotSubmittedPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;

import java.util.List;

/**
 * 未提交的fragment
 */
public class MyTaskNotFragment extends BaseMvpFragment<SubmitContract.View2, NotSubmittedPresenter> implements SubmitContract.View2 {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout selectCourseLayout;
    TextView selectCourseText;
    MyTaskNotAdapter adapter = new MyTaskNotAdapter(null);
    /**
     * Null until a course is picked in the popup, so the request from initData is sent without a
     * course id.
     */
    String courseId;
    /**
     * 1-based page of the last list request; onLoadMore raises it before asking.
     */
    int page = 1;
    /**
     * True while a load-more request is out. showError also answers a failed course list request,
     * which leaves page as it is.
     */
    boolean loadingMore = false;
    /**
     * Course list from the latest showZkList. Popup item positions index into it, and its select
     * flags mark the chosen course.
     */
    List<ZKBean> courses;
    /*加载*/
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyTaskNotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mytask_not;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_course_ll: {
                // The course list request is sent here; the popup appears only when showZkList
                // receives the answer.
                initView();
                presenter.validateSubmission();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                // Raised together with page so that a failure can be told apart from a refresh or
                // course-list failure.
                loadingMore = true;
                ImageUtils.cancelDisplay(loadingAnimation);
                presenter.submitSubmission(courseId, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // A refresh clears the flag, so a failing refresh leaves page at 1.
                loadingMore = false;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.submitSubmission(courseId, page);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                NotSubmittedBean.NotDate homeworkList = MyTaskNotFragment.this.adapter.getData().get(position);
                bundle.putString("task_id", homeworkList.getHomework_id());
                bundle.putString("BanjiID", homeworkList.getClassmat_id());
                navigateWithBundle(OperationalRequirementsActivity.class, bundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                NotSubmittedBean.NotDate homeworkList = MyTaskNotFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    // Only this child view is handled. It passes the row's own id as JieciId
                    // together with its class id.
                    case R.id.activity_details_course_baoming: {
                        Bundle bundle = new Bundle();
                        bundle.putString("JieciId", homeworkList.getId());
                        bundle.putString("BanjiID", homeworkList.getClassmat_id());
                        navigateWithBundle(JobPublishActivity.class, bundle);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // Clicks on the course selector reach this fragment's onClick.
        selectCourseLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();
        // The first load uses page 1 and the still-null courseId.
        presenter.submitSubmission(courseId, page);
    }

    @Override
    public void showNotSubmitted(NotSubmittedBean notSubmittedBean) {
        initListeners();
        List<NotSubmittedBean.NotDate> taskList = notSubmittedBean.getList();
        // Cleared on every success so a later error cannot roll page back for a request that
        // already succeeded.
        loadingMore = false;
        if (page == 1) {
            adapter.replaceData(taskList);
        } else {
            adapter.setNewData(taskList);
        }
        // getCount is the total. For example, a count of 12 with 12 rows held shows the end footer
        // and stops load-more.
        if (notSubmittedBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void showError(String msg) {
        initListeners();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        // page tells which gesture to end: above 1 a load-more, otherwise a refresh.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // For example, a failed page 3 sets page back to 2 and clears the flag. A failed refresh
        // or course-list request leaves page unchanged.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    private void showCoursePopup(View view, CustomPopupWindow popWindow) {

        RecyclerView courseList = view.findViewById(R.id.activity_course_rl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        courseList.setLayoutManager(layoutManager);
        // The adapter shows the same list object as courses, so setSelect changes on its items are
        // what the popup draws.
        MyTaskCourseListAdapter dapter = new MyTaskCourseListAdapter(courses);
        courseList.setAdapter(dapter);
        dapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The popup closes on any pick, including the course already selected.
                if (null != popWindow) {
                    popWindow.dismiss();
                }
                ZKBean zkBean = courses.get(i);
                // Re-picking the current course does nothing more. A new pick clears every flag,
                // marks only itself, and restarts paging at page 1 for that course.
                if (!zkBean.isSelect()) {
                    for (ZKBean zkBean1 : courses) {
                        zkBean1.setSelect(false);
                    }
                    selectCourseText.setText(zkBean.getName());
                    courseId = zkBean.getId();
                    zkBean.setSelect(true);
                    baseQuickAdapter.notifyDataSetChanged();
                    page = 1;
                    loadingMore = false;
                    presenter.submitSubmission(courseId, page);
                    // Load-more is re-enabled because the previous course may have reached its
                    // end.
                    refreshLayout.setEnableLoadMore(true);
                }

            }
        });
    }

    @Override
    public void showZkList(List<ZKBean> list) {
        initListeners();
        courses = list;
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_course_not, null);
        CustomPopupWindow popWindow = new CustomPopupWindow.Builder(getActivity())
                .setContentView(contentView)
                .setSize(825, 1162)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setDimBackground(true)
                .build()
                .showAsDropDown(selectCourseLayout, DensityUtils.dp2px(getActivity(), 50), 0);
        // The popup is passed in so item clicks can dismiss it.
        showCoursePopup(contentView, popWindow);
    }

    @Override
    public void bindView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        selectCourseLayout = view.findViewById(R.id.select_course_ll);
        selectCourseText = view.findViewById(R.id.select_course);
        refreshImage = view.findViewById(R.id.iv_refresh);
        loadingImage = view.findViewById(R.id.iv_loading);
        refreshAnimation = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimation = ImageUtils.buildQuickOptionsB(loadingImage);
    }

    @Override
    public void onError(Throwable e) {

    }

}
