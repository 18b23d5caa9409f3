/*
 * Runs the course screen: a horizontal row of course types sits above a two-column grid of courses
 * that loads one page at a time, with pull-to-refresh and load-more. initData asks the presenter
 * for the type list. showTypeList puts an "all" entry at the front and asks for page 1. Each page
 * comes back through showContextList or one of the failure callbacks. The fields pageIndex and
 * selectedTypeId are shared by the type clicks, the refresh and load-more listeners and the title
 * popup, so every new request reads them at the moment it is made. A click on a collect icon asks
 * the presenter to change it, and onCollectionResult flips that item in place.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OccupationVipSuitDetailsdActivity;
import com.minotor.app.activity.SearchActivity;
import com.minotor.app.adapter.CourseContextAdapter;
import com.minotor.app.adapter.CourseListAdapter;
import com.minotor.app.adapter.CourseListTypeAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseListContract3;
import com.minotor.app.presenter.CoursePresenter7;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OccupationCurriculumFragment extends BaseMvpFragment<CourseListContract3.View2, CoursePresenter7> implements CourseListContract3.View2 {
    RelativeLayout titleLayout;
    TextView titleView;
    RecyclerView typeRecycler;
    ImageView arrowIv;
    RecyclerView contextRecycler;
    RefreshLayout refreshLayout;
    ImageView searchIv;
    ImageView refreshIv;
    ImageView loadingIv;
    ImageView backIv;

    /**
     * Frame animations on the refresh and loading icons. They are built in bindView, passed to
     * ImageUtils.cancelDisplay when a refresh or load-more starts, and released after every page
     * result or page failure.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * Rows shown in the title dropdown. Their selection flags decide whether a click in the popup
     * reloads the grid.
     */
    List<CourseListHomeBean> popupCourseList;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OccupationCurriculumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both adapters start empty and are filled only through setNewData and addData when the
     * presenter answers.
     */
    CourseListTypeAdapter typeAdapter = new CourseListTypeAdapter(null);
    CourseContextAdapter contextAdapter = new CourseContextAdapter(null);
    List<CourseListHomeBean> typeList;

    /**
     * True when the arrow is at rest, so the next toggle turns it 0 to 180 degrees; false means
     * the next toggle turns it 180 to 360.
     */
    private boolean moveArrow = true;
    /**
     * selectedTypeId is the id sent with every page request; it starts as "0" once showTypeList
     * adds the "all" entry.
     */
    String selectedCourseId, selectedTypeId;
    /**
     * One-based page number of the grid. Refresh, a type click and a popup choice reset it to 1,
     * load-more raises it first, and a failed later page lowers it again.
     */
    int pageIndex = 1;

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void bindView(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.activity_tv_cen_title_ll);
        titleView = (TextView) view.findViewById(R.id.activity_tv_cen_title);
        typeRecycler = (RecyclerView) view.findViewById(R.id.fragment_course_type);
        arrowIv = (ImageView) view.findViewById(R.id.activity_payment_arrow);
        contextRecycler = (RecyclerView) view.findViewById(R.id.course_context_rv);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        searchIv = (ImageView) view.findViewById(R.id.home_search);
        refreshIv = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingIv = (ImageView) view.findViewById(R.id.iv_loading);
        backIv = (ImageView) view.findViewById(R.id.activity_iv_back);

        // Each animation is tied to its own ImageView here, so bindView has to run before any
        // listener that cancels or releases them.
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshIv);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingIv);
        typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        typeRecycler.setAdapter(typeAdapter);
        // The cast assumes the grid still uses the RecyclerView default item animator. With change
        // animations off, the rebind in onCollectionResult redraws the cell without a cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) contextRecycler.getItemAnimator();
        //关闭条目变更动画
        animator.setSupportsChangeAnimations(false);
        contextRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        contextRecycler.setAdapter(contextAdapter);
        // Spacing decoration for the two-column grid; its span count of 2 matches the
        // GridLayoutManager.
        contextRecycler.addItemDecoration(new RecyclerItemDecoration(30, 2));

        titleView.setText("课程");
        // This screen hides the back button and the dropdown arrow, though the click cases for the
        // arrow stay in onClick.
        backIv.setVisibility(View.GONE);
        arrowIv.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    public void initData(Bundle bundle) {
        // Only the type list is requested here. The first grid page is requested from showTypeList
        // once the types arrive.
        initView();
        presenter.loadCourseList();
    }

    @Override
    public void showCourseError(String message) {
        initListeners();
        // An exact match on this server message sends the user to the expired-session handling;
        // any other text is only shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(getActivity());
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showCourseWarning(String message) {
        // Every warning logs the user out before the message is shown.
        initListeners();
        AppHelper.logout(getActivity());
        ToastUtils.show(message);
    }

    @Override
    public void showTypeList(List<CourseListHomeBean> data) {
        // The list from the presenter is kept and changed directly: a synthetic entry with id "0",
        // named "all" and already selected, is put at index 0, so the first chip is always
        // selected after a reload.
        typeList = data;
        CourseListHomeBean homeBean = new CourseListHomeBean();
        homeBean.setId("0");
        homeBean.setName("全部");
        homeBean.setSelection(true);
        selectedTypeId = "0";
        typeList.add(0, homeBean);
        typeAdapter.setNewData(typeList);
        // Uses the current pageIndex, which is 1 on the first load, with id "0", so the first grid
        // shows every type.
        presenter.loadCourseDetail(pageIndex, homeBean.getId());
    }

    @Override
    public void showContextList(CourseContextListBean data) {
        initListeners();
        // On page 1 the grid is replaced, and an empty or null list also switches load-more off.
        // On later pages results are appended, and an empty page shows an end-of-list toast and
        // stops load-more.
        if (pageIndex == 1) {
            if (data.getList() != null && data.getList().size() > 0) {
                contextAdapter.setNewData(data.getList());
            } else {
                contextAdapter.setNewData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (data.getList() != null && data.getList().size() > 0) {
                contextAdapter.addData(data.getList());
            } else {
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }
        // The server total is compared with the number of items held. Example: count 10, page 1
        // gives 6 (6 < 10, load-more stays on), page 2 gives 4, which makes 10 and 10 <= 10, so
        // the no-more footer is set and load-more is switched off.
        if (data.getCount() <= contextAdapter.getData().size()) {
            contextAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Ends whichever indicator started the request: load-more for pages above 1, refresh for
        // page 1.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onListFailed(String message) {
        initListeners();
        ToastUtils.show(message);
        // A failure clears the grid only on page 1. Later pages keep the loaded items and step
        // the page back.
        if (pageIndex == 1) {
            contextAdapter.setNewData(null);
            refreshLayout.finishRefresh();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
            // After a failed later page, load-more stays off until a refresh or a type change
            // turns it back on.
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void showFragments(ArrayList<Fragment> fragments) {

    }

    /**
     * Shows the message, clears the grid and finishes loading, followed by logging the user out.
     */
    @Override
    public void onContextFailed(String message) {
        initListeners();
        ToastUtils.show(message);
        contextAdapter.setNewData(null);
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
        AppHelper.logout(getActivity());
    }

    @Override
    public void onCollectionResult(int position, String message) {
        initListeners();
        ToastUtils.show(message);
        // position is the one given to loadCourseContext. The item's collection flag is inverted
        // locally and the row is rebound, without fetching the page again.
        CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
        data.setCollection(!data.isCollection());
        contextAdapter.setData(position, data);
    }

    @Override
    protected void initViews() {
        searchIv.setOnClickListener(this);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: a click on the chip that is already selected does nothing.
                // Otherwise every flag is cleared, the clicked one is set, and the grid reloads
                // from page 1 for that type.
                List<CourseListHomeBean> data = typeAdapter.getData();
                CourseListHomeBean homeBean = data.get(position);
                if (!homeBean.isSelection()) {
                    for (CourseListHomeBean listHomeBean : data) {
                        listHomeBean.setSelection(false);
                    }
                    homeBean.setSelection(true);
                    selectedTypeId = homeBean.getId();
                    typeAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    presenter.loadCourseDetail(pageIndex, selectedTypeId);
                    // Turned back on because the end of the previous type's list may have switched
                    // load-more off.
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If it fails, onListFailed lowers it, so a
                // retry asks for the same page.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadCourseDetail(pageIndex, selectedTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the current type and turns load-more back
                // on, which undoes any earlier end-of-list state.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadCourseDetail(pageIndex, selectedTypeId);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("vip_id", data.getId());
                // Opens the detail screen, passing the course id under the key "vip_id".
                navigateWithBundle(OccupationVipSuitDetailsdActivity.class, bundle);
            }
        });
        contextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_hoem_open_iv_collection:
                        CourseContextListBean.CourseContextData data = contextAdapter.getData().get(position);
                        // Only the collect icon is handled. The position goes to the presenter so
                        // that onCollectionResult can find the same row when the reply comes back.
                        initView();
                        presenter.loadCourseContext(position, data.getId(), data.getZt());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void toggleArrowAnimation() {
        ObjectAnimator anim;
        // Each call alternates the range, so two calls make one full turn and bring the arrow back
        // to where it started. Opening and closing the popup each call it once.
        if (moveArrow) {
            anim = ObjectAnimator.ofFloat(arrowIv, "rotation", new float[]{0f, 180f});
            moveArrow = false;
        } else {
            anim = ObjectAnimator.ofFloat(arrowIv, "rotation", new float[]{180f, 360f});
            moveArrow = true;
        }
        anim.setDuration(200);
        anim.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_arrow:
            case R.id.activity_tv_cen_title_ll:
            case R.id.activity_tv_cen_title:
                // The popup is focusable, is not dismissed by outside touches, and hangs directly
                // below the title bar. MainActivity's overlay is turned on while it shows, and the
                // arrow turns.
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_course, null);
                //创建并显示popWindow
                final CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(getActivity())
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .setTouchable(true)
                        .create()
                        .showAsDropDown(titleLayout, 0, 0);
                // Kept in a field because the popup's dismiss listener needs the same activity
                // later to turn the overlay back off.
                mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.setMongoliaVisible(true);
                }
                showCoursePopup(contentView, popupWindow);
                toggleArrowAnimation();
                break;
            case R.id.home_search:
                // Search opens SearchActivity with no extras.
                navigate(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    MainActivity mainActivity;

    /**
     * Fills the popup with popupCourseList and wires up two paths: dismissing the popup turns the
     * overlay off and the arrow back, and choosing a new course reloads the grid.
     */
    private void showCoursePopup(View contentView, CustomPopupWindow popupWindow) {
        //处理popWindow 显示内容
        RecyclerView recyclerView = contentView.findViewById(R.id.activity_course_rl);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        CourseListAdapter courseAdapter = new CourseListAdapter(popupCourseList);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.notifyDataSetChanged();
        //控制下拉和图标反转
        popupWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The overlay reset and the arrow turn back happen only when the activity was a
                // MainActivity, the same check used when the popup opened.
                if (mainActivity != null) {
                    mainActivity.setMongoliaVisible(false);
                    toggleArrowAnimation();
                }
            }
        });

        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (popupWindow != null) {
                    // The popup closes on every click, even when the chosen course was already
                    // selected.
                    popupWindow.dismiss();
                }
                CourseListHomeBean homeBean = popupCourseList.get(position);
                if (!homeBean.isSelection()) {
                    for (CourseListHomeBean bean : popupCourseList) {
                        bean.setSelection(false);
                    }
                    titleView.setText(homeBean.getName());
                    selectedCourseId = homeBean.getId();
                    // The course with id "2" hides the type row; any other course shows it again.
                    // selectedTypeId is left as it was.
                    if (homeBean.getId().equals("2")) {
                        typeRecycler.setVisibility(View.GONE);
                    } else {
                        typeRecycler.setVisibility(View.VISIBLE);
                    }
                    homeBean.setSelection(true);
                    pageIndex = 1;
                    // autoRefresh starts the refresh animation and calls the onRefresh listener,
                    // so the new page-1 request and the re-enabling of load-more happen there as
                    // well.
                    refreshLayout.autoRefresh();
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onError(Throwable throwable) {

    }

}
