/*
 * Shows a paged list of activities filtered by a row of title chips, a popup menu that sets a
 * numeric type, and pull-to-refresh or load-more gestures. The fields type, page and keyword
 * together form the query. Each user action changes some of them and then calls
 * presenter.loadActivities with all three. The presenter answers through showTypes, showActivities
 * or showError. Those callbacks read page again to decide whether the reply replaces the list or
 * extends it, so page must already hold the requested page when the request goes out.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.ActivitiesDetailsActivity;
import com.minotor.app.activity.WebViewActivity;
import com.minotor.app.adapter.ActivitiesAdapter;
import com.minotor.app.adapter.ActivitiesListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ActivitiesListBean;
import com.minotor.app.contract.ActivitiesListContract;
import com.minotor.app.presenter.ActivityListPresenter;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.CustomPopupWindow;

import java.util.List;

public class ActivitiesFragment extends BaseMvpFragment<ActivitiesListContract.View2, ActivityListPresenter> implements ActivitiesListContract.View2 {
    ImageView menu_iv;
    RecyclerView recyclerViewType;
    RecyclerView recyclerViewContext;
    SmartRefreshLayout refreshLayout;
    ImageView refreshIcon;
    ImageView loadingIcon;

    /**
     * Both adapters start with no data and are kept for the fragment's life; typeAdapter holds
     * plain title strings and contextAdapter holds the activity beans.
     */
    ActivitiesAdapter typeAdapter = new ActivitiesAdapter(null);
    ActivitiesListAdapter contextAdapter = new ActivitiesListAdapter(null);

    /**
     * Page numbers start at 1; a reply that arrives while page is 1 replaces the list, and any
     * higher value appends to it.
     */
    private int page = 1;
    /**
     * Sent to the presenter unchanged; the filter popup is the only shown code that changes it,
     * and it sets it only to 0 or 2.
     */
    private int type = 0;//0全部
    /**
     * Holds the currently selected title chip; an empty string means no chip is selected and is
     * what the first request sends.
     */
    private String keyword = "";//关键字
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new ActivitiesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activitieslist;
    }


    @Override
    public void bindView(View v) {
        menu_iv = (ImageView) v.findViewById(R.id.activity_iv_menu);
        recyclerViewType = (RecyclerView) v.findViewById(R.id.fragment_course_type);
        recyclerViewContext = (RecyclerView) v.findViewById(R.id.course_context_rv);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) v.findViewById(R.id.iv_loading);
        // Both frame animations are kept in fields so the refresh callbacks can cancel them and
        // the reply handlers can release them.
        refreshAnim=ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnim=ImageUtils.buildQuickOptionsB(loadingIcon);

        // The title chips scroll sideways, while the activity list below uses the default vertical
        // layout.
        recyclerViewType.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewType.setAdapter(typeAdapter);

        recyclerViewContext.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewContext.setAdapter(contextAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();

        // Titles and the first page are requested together; showTypes passes the current keyword
        // along with the titles it receives.
        presenter.getType();
        presenter.loadActivities(type, page, keyword);
    }

    @Override
    protected void initViews() {
        menu_iv.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so showActivities sees page > 1 and appends;
                // showError takes it back down if the request fails.
                page++;
                presenter.loadActivities(type, page, keyword);
                ImageUtils.cancelDisplay(loadingAnim);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 1 so the reply replaces the list instead of adding to it.
                page = 1;
                presenter.loadActivities(type, page, keyword);
                ImageUtils.cancelDisplay(refreshAnim);
            }
        });

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected title clears the filter, and tapping any other title
                // selects it. Example: with keyword "A", tapping "A" sets keyword to "" and
                // tapping "B" sets it to "B". Either way the list reloads from page 1.
                String title = typeAdapter.getData().get(position);
                if (!StringUtils.isEmpty(keyword)) {
                    if (keyword.equals(title)) {
                        keyword = "";
                        typeAdapter.setSelectedTitle(keyword);
                    } else {
                        typeAdapter.setSelectedTitle(title);
                        keyword = typeAdapter.getData().get(position);
                    }
                } else {
                    typeAdapter.setSelectedTitle(title);
                    keyword = typeAdapter.getData().get(position);
                }
                page = 1;
                presenter.loadActivities(type, page, keyword);
            }
        });

        contextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivitiesListBean.ActivitiesBean activity = contextAdapter.getData().get(position);
                Bundle bundle = new Bundle();

                // An activity with a non-empty h5 value opens in WebViewActivity using its
                // absolute URL; otherwise the detail screen opens by id, and the bundle is only
                // filled in that branch.
                if (StringUtils.isNotEmpty(activity.getH5())) {
                    Intent it = new Intent(context, WebViewActivity.class);
                    it.putExtra("webview_url", StringUtils.toAbsoluteUrl(activity.getH5()));
                    startActivity(it);
                } else {
                    bundle.putString("id", activity.getId());
                    navigateWithBundle(ActivitiesDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Holds the popup from the most recent menu tap; a new one is built each time.
     */
    CustomPopupWindow filterPopup;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_menu:
                // Each tap inflates a fresh filter layout and builds a new popup, sized 309 by 375
                // and shifted 200dp to the left of the menu icon. The popup is handed to
                // bindFilterClicks so the option buttons can dismiss it.
                View filterView = LayoutInflater.from(context).inflate(R.layout.popupwindow_activities, null);
                bindFilterClicks(filterView,
                        filterPopup = new CustomPopupWindow.Builder(context)
                                .setView(filterView)
                                .size(309, 375)
                                .setFocusable(true)
                                .setOutsideTouchable(false)
                                .enableBackgroundDark(true)
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                })
                                .create()
                                .showAsDropDown(menu_iv, -DensityUtils.dp2px(context, 200), 0)
                );
                break;

        }
    }

    private void bindFilterClicks(View filterView, CustomPopupWindow mPopup) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the choice runs. A choice resets page to 1 and changes
                // only type, so a selected title chip stays in the query.
                if (mPopup != null) {
                    mPopup.dismiss();
                }
                switch (v.getId()) {

                    case R.id.tv_all:
                        initView();
                        page = 1;
                        type = 0;
                        presenter.loadActivities(type, page, keyword);
                        break;
                    case R.id.tv:
                        initView();
                        page = 1;
                        type = 2;
                        presenter.loadActivities(type, page, keyword);
                        break;
                }
            }
        };
        filterView.findViewById(R.id.tv_all).setOnClickListener(listener);
        filterView.findViewById(R.id.tv).setOnClickListener(listener);
    }

    @Override
    public void showTypes(List<String> typeResponse) {
        // Titles arrive together with the current keyword, so a selection made before they load
        // can be shown as selected.
        typeAdapter.setSelectedTitleAndData(keyword, typeResponse);
    }

    @Override
    public void showActivities(ActivitiesListBean bean) {
        hideLoading();
        List<ActivitiesListBean.ActivitiesBean> activities = bean.getData();
        // A null list leaves the adapter as it is, but the footer check and the finishing of the
        // refresh or load-more below still run.
        if (page == 1) {
            if (activities != null) {
                contextAdapter.replaceData(activities);
            }
        } else {
            if (activities != null) {
                contextAdapter.addData(activities);
            }
        }
        // Once the server's total is no more than the rows held, the no-data footer is added and
        // load-more is switched off. Example: total 20 with 20 rows after page 1 gives 20 ≤ 20, so
        // the footer appears at once.
        if (bean.getTotal() <= contextAdapter.getData().size()) {
            int id = R.layout.fg_nodatas;
            contextAdapter.setFooterView(LayoutInflater.from(context).inflate(id, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Ends whichever gesture matches the page that was requested.
        if (page == 1) {
            refreshLayout.finishRefresh();//刷新成功
        } else {
            refreshLayout.finishLoadMore();//加载完成
            refreshLayout.setEnableLoadMore(false);
        }
        // Both animations are released on every reply, whichever gesture started it.
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
    }

    @Override
    public void onError(Throwable err) {
    }

    @Override
    public void showError(String msg) {
        // A failed later page rolls the counter back, so the next load-more asks for it again.
        hideLoading();
        if (page == 1) {
            refreshLayout.finishRefresh();//结束刷新
        } else {
            page--;
            refreshLayout.finishLoadMore();//加载完成
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
        
    }
}
