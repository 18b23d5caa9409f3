/*
 * Lists one category's courses in a two-column grid, with a horizontal type filter bar,
 * pull-to-refresh and paging. init reads the category id and title from the intent. Category "2"
 * hides the filter bar; any other category requests the type tabs, and showCourseList prepends an
 * "all" entry with id "0" to them. The fields categoryId, typeId and pageIndex feed every
 * presenter.loadTabPage call. Choosing a type or refreshing resets pageIndex to 1, and loading
 * more raises it. showCourseContext then uses pageIndex to choose between replacing and appending
 * the list and to decide which refresh indicator to finish. Per-item collection toggles go out
 * through loadTabCourses and come back to showTabResult with the item's position.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import com.minotor.app.contract.CourseTabContract;
import com.minotor.app.presenter.CourseListPresenter3;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CurriculumActivity extends BaseMvpActivity<CourseTabContract.View2, CourseListPresenter3> implements CourseTabContract.View2 {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_curriculum;
    }

    @Override
    public void onClick(View v) {
        // Only the search and back ids have cases. The title, title layout and arrow are
        // registered as listeners but fall through with no action.
        switch (v.getId()) {
            case R.id.home_search:
                navigate(SearchActivity.class);
                break;
            case R.id.activity_iv_back:
                closePage();
                break;
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    RelativeLayout titleLayout;
    TextView titleText;

    List<CourseListHomeBean> typeList;
    private boolean loadFirst = true;


    @Override
    public void showCategory(String data) {
        initListeners();
        ToastUtils.show(data);
    }

    @Override
    public void showHomeCourses(List<CourseListHomeBean> data) {
        // Selects the first entry, takes its id as the new categoryId, and then loads page one.
        // With an empty or null list, the current categoryId is kept.
        typeList = data;
        if (data != null && data.size() > 0) {
            titleText.setText(data.get(0).getName());
            for (CourseListHomeBean listHomeBean : typeList) {
                listHomeBean.setSelection(false);
            }
            categoryId = data.get(0).getId();
            typeList.get(0).setSelection(true);
        }
        presenter.loadTabPage(pageIndex, categoryId, typeId);
    }

    @Override
    public void showPrompt(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showEmpty(String message) {
        initListeners();
        // An empty reply logs the user out before showing the message.
        AppHelper.logout(this);
        ToastUtils.show(message);
    }

    /**
     * Both adapters start without data and are filled later through setNewData and addData.
     */
    CourseListTypeAdapter typeAdapter = new CourseListTypeAdapter(null);
    CourseContextAdapter contextAdapter = new CourseContextAdapter(null);

    @Override
    public void showCourseList(List<CourseListHomeBean> data) {
        initListeners();
        allTypeList = data;
        // Prepend an "all" entry that is selected by default
        CourseListHomeBean bean = new CourseListHomeBean();
        bean.setId("0");
        bean.setName("全部");
        bean.setSelection(true);
        // Outside category "2", typeId stays null until this runs. init sidesteps that by passing "0" directly.
        typeId = "0";
        // Inserting at position 0 puts "all" first and shifts every type returned by the server
        // one place right.
        allTypeList.add(0, bean);
        typeAdapter.setNewData(allTypeList);
    }

    List<CourseListHomeBean> allTypeList;

    @Override
    protected void initListener() {
        titleText.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                List<CourseListHomeBean> data = typeAdapter.getData();
                CourseListHomeBean bean = data.get(i);
                // Tapping the type that is already selected does nothing. Otherwise the selection
                // moves, paging restarts at 1, and load-more is turned back on because the
                // previous type may have reached its end.
                if (!bean.isSelection()) {
                    for (CourseListHomeBean listHomeBean : data) {
                        listHomeBean.setSelection(false);
                    }
                    bean.setSelection(true);
                    typeId = bean.getId();
                    typeAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    presenter.loadTabPage(pageIndex, categoryId, typeId);
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request. A failed reply is finished through
                // showQuery or showWarning, which check pageIndex > 1.
                pageIndex += 1;
                ImageUtils.cancelDisplay(loadingAnimation);
                presenter.loadTabPage(pageIndex, categoryId, typeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and turns load-more back on.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.loadTabPage(pageIndex, categoryId, typeId);
                refreshLayout.setEnableLoadMore(true);
            }
        });

        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                CourseContextListBean.CourseContextData data = contextAdapter.getData().get(i);
                AppHelper.openCourseDetail(CurriculumActivity.this, data);
            }
        });

        contextAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int viewID = view.getId();
                // Only the collection icon inside an item reacts. Its position is sent along so
                // that showTabResult can flip the same row.
                if (viewID == R.id.item_hoem_open_iv_collection) {
                    CourseContextListBean.CourseContextData data = contextAdapter.getData().get(i);
                    initView();
                    presenter.loadTabCourses(i, data.getId(), data.getZt());
                }
            }
        });
    }

    @Override
    public void showQuery(String data) {
        initListeners();
        ToastUtils.show(data);
        // Clears the grid on this reply for every page, not just the first.
        contextAdapter.setNewData(null);
        // Finishes whichever indicator matches the request. After a later page it also stops
        // further paging.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void showFragments(ArrayList<Fragment> data) {

    }

    RecyclerView typeRecyclerView;
    ImageView arrowIcon;
    RecyclerView contextRecyclerView;
    RefreshLayout refreshLayout;
    ImageView searchButton;
    ImageView backButton;

    MainActivity mainActivity;

    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    ImageView refreshIcon;
    ImageView loadingIcon;

    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setTitleBarVisible(false);
        titleLayout = (RelativeLayout) findViewById(R.id.activity_tv_cen_title_ll);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        typeRecyclerView = (RecyclerView) findViewById(R.id.fragment_course_type);
        arrowIcon = (ImageView) findViewById(R.id.activity_payment_arrow);
        contextRecyclerView = (RecyclerView) findViewById(R.id.course_context_rv);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        searchButton = (ImageView) findViewById(R.id.home_search);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        refreshIcon=(ImageView)findViewById(R.id.iv_refresh);
        loadingIcon=(ImageView)findViewById(R.id.iv_loading);
        refreshAnimation=ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnimation=ImageUtils.buildQuickOptionsB(loadingIcon);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        typeRecyclerView.setAdapter(typeAdapter);
        contextRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        contextRecyclerView.setAdapter(contextAdapter);
        contextRecyclerView.addItemDecoration(new RecyclerItemDecoration(30, 2));
        arrowIcon.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTabResult(int index, String message) {
        initListeners();
        ToastUtils.show(message);
        // index is the position that was passed to loadTabCourses. The list must not have been
        // replaced in between, or a different row would flip or the lookup would fail.
        CourseContextListBean.CourseContextData data = contextAdapter.getData().get(index);
        data.setCollection(!data.isCollection());
        contextAdapter.setData(index,data);
    }

    @Override
    public void showWarning(String message) {
        initListeners();
        ToastUtils.show(message);
        contextAdapter.setNewData(null);
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
        // Same cleanup as showQuery, followed by a logout.
        AppHelper.logout(this);
    }

    String typeId;
    String categoryId;
    /**
     * Pages are 1-based. Page 1 means replace the list, and higher pages mean append to it.
     */
    int pageIndex = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        categoryId = getIntent().getStringExtra("mId");
        titleText.setText(getIntent().getStringExtra("name"));
        // Category "2" has no type filter, so the bar is hidden and the type is fixed at "all".
        if (StringUtils.isNotEmpty(categoryId)&&categoryId.equals("2")){
            typeRecyclerView.setVisibility(View.GONE);
            typeId = "0";
        }else {
            presenter.loadTabs(categoryId);
        }
        // The literal "0" is passed because typeId may not be set yet when the tabs are still
        // loading.
        presenter.loadTabPage(pageIndex, categoryId, "0");
    }

    @Override
    public void showCourseContext(CourseContextListBean data) {
        initListeners();
        contextAdapter.removeAllFooterView();
        if (pageIndex == 1) {
            // On page 1 an empty result still replaces the list, which clears old items, and
            // paging is turned off.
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
                // Reached when a later page comes back empty.
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }
        }
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // Everything is loaded: show the "no more data" view and stop paging
        if (data.getCount() <= contextAdapter.getData().size()) {
            contextAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Both animations are released after every reply, whichever indicator was active.
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void showError(String message) {
        initListeners();
        // This exact message triggers session-expiry handling; any other message is only shown as
        // a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }
}
