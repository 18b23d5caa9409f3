/*
 * Lists the entries of one activity and tab in a two-column grid, paging them through the
 * presenter and rendering its callbacks. The page field drives paging: refresh resets it to 1,
 * load-more raises it, onListLoaded replaces or appends by it, and onLoadFinished steps it back
 * after a failed later page. Tapping a row's like control stores its position before asking the
 * presenter, so onPraiseSuccess can raise that row's count. Tapping a row opens its details for a
 * result, and onActivityResult writes the returned counts back; any VisibilityEvent on the default
 * EventBus forces a reload.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.DetailsActivitiesWorksActivity;
import com.minotor.app.adapter.ActivitiesDetailsListAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.ActivitiesDetailsPageBean;
import com.minotor.app.contract.ActivitiesDetailsPageContract;
import com.minotor.app.event.VisibilityEvent;
import com.minotor.app.presenter.ActivityDetailPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesDetailsFragment extends BaseMvpFragment<ActivitiesDetailsPageContract.View2, ActivityDetailPresenter>
        implements ActivitiesDetailsPageContract.View2 {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Row index saved by the like click and read back by onPraiseSuccess; it must still point at
     * the same row when the success arrives.
     */
    int praisePosition;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadAnimation;
    String tabType;
    String activityId;
    /**
     * Page currently requested, counting from 1. It is raised before a load-more request is sent,
     * not after that request succeeds.
     */
    int page = 1;
    /**
     * Starts with no data; rows arrive only through onListLoaded.
     */
    ActivitiesDetailsListAdapter adapter = new ActivitiesDetailsListAdapter(null);
    private boolean loaded = false;
    /**
     * Matched in onActivityResult, so only results from the details screen started here are
     * handled.
     */
    int requestCode = 102;

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onPraiseError(String string) {
        initListeners();
    }

    /**
     * Delivered on the main thread. The flag inside the event is never read, so any posted
     * VisibilityEvent reloads page one through the refresh listener set in initViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(VisibilityEvent event) {
        if (event != null) {
            //强制刷新数据
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRequestError(String msg) {
        initListeners();
        // An exact match on the bad-token server message sends the user through session expiry
        // instead of a toast; any other text is shown as it is.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving before the details arrive returns no data, and there is no row to update.
        if (requestCode == this.requestCode && data != null && data.getExtras() != null) {
            // The counts come back under these keys. A position of -1 leaves every row untouched;
            // any other value must index the current adapter data.
            int praise_number = data.getExtras().getInt("praise_number");
            int com_number = data.getExtras().getInt("comment_number");
            int i = data.getExtras().getInt("works_position");
            if (i != -1) {
                ActivitiesDetailsPageBean.ActivitiesDetailsData activitiesDetailsData = adapter.getData().get(i);
                String praise_number_str = String.valueOf(praise_number);
                // The like count is replaced, and the row marked liked, only when the row already
                // has a count that differs from the returned one. For example, a row showing "5"
                // with 6 returned becomes "6" and liked, while a returned 5 leaves it as it was.
                if (StringUtils.isNotEmpty(activitiesDetailsData.getParise()) && !activitiesDetailsData.getParise().equals(praise_number_str)) {
                    activitiesDetailsData.setParise(praise_number_str);
                    activitiesDetailsData.setIs_praise(true);
                }
                // The comment count is always overwritten, then setData redraws only this row.
                activitiesDetailsData.setCom_num(String.valueOf(com_number));
                adapter.setData(i, activitiesDetailsData);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_details_work;
    }

    /**
     * The ids are kept in fields through setIds and in the arguments bundle, which survives
     * recreation.
     */
    public static Fragment newInstance(String id, String tabType) {
        Bundle args = new Bundle();
        args.putString("activity_id", id);
        args.putString("tab_type", tabType);
        ActivitiesDetailsFragment fragment = new ActivitiesDetailsFragment();
        fragment.setArguments(args);
        fragment.setIds(id, tabType);
        return fragment;
    }

    private void setIds(String activityId, String tabType) {
        this.activityId = activityId;
        this.tabType = tabType;
    }

    @Override
    public void onLoadFinished(String msg) {
        initListeners();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        // A failure on the first page only ends the refresh spinner. On a later page it undoes the
        // increment from onLoadMore: if page 3 fails, page goes back to 2, the load-more spinner
        // ends and load-more is turned off.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            page--;
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        // Both animations are released whichever spinner was running.
        ImageUtils.releaseDisplays(refreshAnimation, loadAnimation);
    }

    @Override
    public void onPraiseSuccess(String msg) {
        initListeners();
        // The row is picked by the position stored when the like control was tapped.
        ActivitiesDetailsPageBean.ActivitiesDetailsData activitiesDetailsData = adapter.getData().get(praisePosition);
        // The stored count must parse as a decimal integer, since Integer.valueOf throws
        // otherwise. A count of "12" becomes "13" and the row is marked liked.
        Integer count = Integer.valueOf(activitiesDetailsData.getParise());
        activitiesDetailsData.setIs_praise(true);
        activitiesDetailsData.setParise(String.valueOf(count + 1));
        adapter.setData(praisePosition, activitiesDetailsData);
        ToastUtils.show(msg);
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page one and cancels the refresh animation before
                // requesting.
                page = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.loadActivityPage(activityId, tabType, page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and onLoadFinished lowers it again if
                // that page fails.
                page++;
                ImageUtils.cancelDisplay(loadAnimation);
                presenter.loadActivityPage(activityId, tabType, page);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position1) {
                // An empty stored token counts as logged out and leads to logout instead of a
                // like.
                String user_Login = (String) SpUtils.get("token", "");
                ActivitiesDetailsPageBean.ActivitiesDetailsData activitiesDetailsData = ActivitiesDetailsFragment.this.adapter.getData().get(position1);
                Bundle bundle = new Bundle();
                if (view.getId() == R.id.activity_number_dz) {
                    if (StringUtils.isEmpty(user_Login)) {
                        AppHelper.logout(ActivitiesDetailsFragment.this.context);
                    } else {
                        // A row already marked liked is never sent again. Otherwise its position
                        // is stored first, so the success callback can find the row.
                        if (activitiesDetailsData.isIs_praise()) {
                            ToastUtils.show("已经点过赞了");
                        } else {
                            praisePosition = position1;
                            presenter.loadActivityDetail(activitiesDetailsData.getId(), "9", getActivity());
                        }
                    }

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position2) {
                ActivitiesDetailsPageBean.ActivitiesDetailsData activitiesDetailsData = ActivitiesDetailsFragment.this.adapter.getData().get(position2);
                Bundle bundle = new Bundle();
                bundle.putString("works_id", activitiesDetailsData.getId());
                // The position goes to the details screen and comes back under works_position, so
                // onActivityResult can update this same row.
                bundle.putInt("works_position", position2);
                Intent intent = new Intent(getActivity(), DetailsActivitiesWorksActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void bindView(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_myorder_all);
        refreshIcon = (ImageView) v.findViewById(R.id.iv_refresh);
        loadingIcon = v.findViewById(R.id.iv_loading);
        // Each animation is built once per view binding, from the refresh icon and the loading
        // icon respectively.
        refreshAnimation = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadAnimation = ImageUtils.buildQuickOptionsB(loadingIcon);
        // Registration comes after refreshLayout is bound, so an incoming VisibilityEvent always
        // finds it set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        // The no-data layout shows while the adapter holds no rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments take priority when present. The values set by setIds serve as defaults, so
            // a missing key keeps them.
            activityId = args.getString("activity_id", activityId);
            tabType = args.getString("tab_type", tabType);
        }
        // The first load uses page 1, the field's initial value.
        presenter.loadActivityPage(activityId, tabType, page);
    }

    @Override
    public void onListLoaded(ActivitiesDetailsPageBean activitiespageBean) {
        initListeners();
        List<ActivitiesDetailsPageBean.ActivitiesDetailsData> activitiesDetailsDataList = activitiespageBean.getData();
        // Page one replaces all rows and later pages append. A null list leaves the rows as they
        // were, but the checks below still run.
        if (page == 1) {
            if (activitiesDetailsDataList != null) {
                adapter.replaceData(activitiesDetailsDataList);
            }
        } else {
            if (activitiesDetailsDataList != null) {
                adapter.addData(activitiesDetailsDataList);
            }

        }
        // Loading stops once the rows shown reach the reported total. With a total of 25, 20 rows
        // keep load-more on; 25 rows add the no-more footer and turn it off.
        if (activitiespageBean.getTotal() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Which spinner ends depends on the page requested, matching the branch in onLoadFinished.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadAnimation);
    }
}
