package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.CourseDetailsActivity;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.adapter.MyInformationAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.InformationContract;
import com.minotor.app.event.BadgeEvent;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.presenter.InformationPresenter;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.CustomPopupWindow;

import java.io.IOException;
import java.util.List;

import io.reactivex.disposables.Disposable;
import retrofit2.adapter.rxjava2.HttpException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息通知列表
 */
public class MyInformationFragment extends BaseMvpFragment<InformationContract.View2, InformationPresenter> implements InformationContract.View2 {

    RefreshLayout refreshLayout;

    RecyclerView recyclerView;
    MyInformationAdapter adapter = new MyInformationAdapter(null);
    /**
     * Page 1 replaces the list; higher pages append to it.
     */
    int page = 1;
    /**
     * type also picks the badge slot, 0 or 1, that BadgeEvent posts update.
     */
    int type;//0通知消息  1助学消息

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request because showInformationPage reads page
                // to choose between appending and replacing.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.requestInformationPage(page,type);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the whole list.
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.requestInformationPage(page,type);
                // Load-more is re-enabled here because it is switched off once all rows are loaded
                // or after a failed later page.
                refreshLayout.setEnableLoadMore(true);//还原刷新列表
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                InformationPageBean.DataBean item = (InformationPageBean.DataBean) adapter.getData().get(position);

                Bundle bundle = new Bundle();
                // The detail request is sent for every tapped item, whatever its type, before any
                // navigation.
                presenter.requestInformationDetail(position, item.getId());
                // A null msgtype would throw a NullPointerException, because a switch on a null
                // String does that. Types 4, 5 and unknown values only send the detail request and
                // open nothing.
                switch (item.getMsgtype()) {
                    case "0":
                        if (StringUtils.isNotEmpty(item.getPath()))//系统消息
                        {
                            bundle.putString("webview_url", StringUtils.toAbsoluteUrl(item.getPath()));
                            bundle.putString("mshareimage", StringUtils.toAbsoluteUrl(item.getImage()));
                            bundle.putString("msharecontent", item.getMsg());
                            navigateWithBundle(CourseDetailsActivity.class, bundle);
                        }
                        break;
                    case "1"://学生订单
                        navigate(MyOrderActivity.class);
                        break;
                    case "2"://学生提交作业签到
                    case "6"://老师布置了作业
                        bundle.putString("works_id", item.getPath_id());
                        navigateWithBundle(DetailsWorksActivity.class, bundle);
                        break;
                    case "3":
                        bundle.putString("notice_id", "1");
                        navigateWithBundle(MyTaskActivity.class, bundle);
                        break;
                    case "4"://教练订单消息
                        break;
                    case "5"://开课消息
                        break;
                    case "7"://主办方发布日程
                        // The loading indicator stays up until the trial response leads to
                        // openCloudClass or to an error handler.
                        showLoading();
                        presenter.requestInformationByContext(getActivity(), item.getPath_id());
                        break;
                    case "8"://主办方发布作品
                        bundle.putString("works_id", item.getPath_id());
                        navigateWithBundle(DetailsWorksActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                final InformationPageBean.DataBean dataBean = (InformationPageBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.information_ll:
                        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_my_information, null);
                        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(context)
                                .setView(contentView)
                                .setFocusable(true)
                                .setOutsideTouchable(true)
                                .create()
                                .showAsDropDown(view, view.getWidth() / 2, -view.getHeight() / 2);
                        showPopupMenu(contentView, popupWindow, dataBean, position);
                        break;
                }

                return false;
            }
        });
    }

    private void showPopupMenu(View contentView, final CustomPopupWindow popupWindow, final InformationPageBean.DataBean dataBean, final int position) {
        View.OnClickListener onClickListener = new View.OnClickListener() {//菜单点击事件
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the chosen action starts.
                if (popupWindow != null)
                    popupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.pop_search_more_two:
                        showLoading();
                        presenter.requestInformationDetail(position, dataBean.getId());
                        break;
                    case R.id.pop_search_more_three:
                        showLoading();
                        presenter.requestInformationList(position, dataBean.getId());
                        break;
                }
            }
        };
        contentView.findViewById(R.id.pop_search_more_two).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.pop_search_more_three).setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void showInformationHeader(int position, String msg) {
        hideLoading();
        InformationPageBean.DataBean item = (InformationPageBean.DataBean) adapter.getData().get(position);
        // Only unread rows ("0") change the badge. The count drops by one before posting to the
        // slot for this type.
        if ("0".equals(item.getReceiveflag())) {
            if (type==0) {
                unreadCount--;
                EventBus.getDefault().post(new BadgeEvent(unreadCount, 0));
            }else {
                unreadCount--;
                EventBus.getDefault().post(new BadgeEvent(unreadCount, 1));
            }
        }
        // The row is read before removal so that its receive flag is still available for the badge
        // update.
        adapter.remove(position);
    }

    public void showErrorMessage(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    /**
     * type is set directly on the instance and is also kept in the arguments.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyInformationFragment fragment = new MyInformationFragment();
        fragment.setArguments(bundle);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void showInformationItem(int position, String msg) {
        hideLoading();
        InformationPageBean.DataBean item = (InformationPageBean.DataBean) adapter.getData().get(position);
        if ("0".equals(item.getReceiveflag())) {
            if (type==0) {
                unreadCount--;
                EventBus.getDefault().post(new BadgeEvent(unreadCount, 0));
            }else {
                unreadCount--;
                EventBus.getDefault().post(new BadgeEvent(unreadCount, 1));
            }
        }
        // The row is marked read locally so a second open does not lower the badge again.
        item.setReceiveflag("1");
        adapter.setData(position, item);
    }

    ImageView refreshImage;
    ImageView loadingImage;

    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);

        refreshImage = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingImage);

        // type is read back before registering, as the sticky FavoriteHolder below can already
        // start a refresh.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        // Registration happens when views are bound, so a sticky FavoriteHolder can arrive right
        // after this call.
        EventBus.getDefault().register(this);
    }

    /**
     * This starts an automatic refresh, which reloads from page 1.
     */
    public void stopRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Item change animations are turned off so that in-place updates such as marking a row
        // read redraw without a crossfade.
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no stored token, no request is made; the empty view offers a button that opens the
        // login choice screen.
        if (!StringUtils.isNotEmpty((String) SpUtils.get("token", ""))) {
            View empty = getLayoutInflater().inflate(R.layout.fg_nodata_nonews, null);
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(empty);
            empty.findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigate(LoginChoiceActivity.class);
                }
            });
        } else {
            // With a token, the first page is requested at once, using the current page value.
            adapter.setEmptyView(R.layout.fg_nonews, recyclerView);
            showLoading();
            presenter.requestInformationPage(page, type);
        }
    }

    /**
     * Sticky delivery means the last posted FavoriteHolder reaches this fragment as soon as it
     * registers. False clears the list and shows the login prompt; true restores the normal empty
     * view and reloads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if (favoriteHolder != null) {
            if (!favoriteHolder.getFavorite()) {
                adapter.setNewData(null);
                View empty = getLayoutInflater().inflate(R.layout.fg_nodata_nonews, null);
                empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                adapter.setEmptyView(empty);
                empty.findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(LoginChoiceActivity.class);
                    }
                });
            }else {
                adapter.setEmptyView(R.layout.fg_nonews, recyclerView);
                // autoRefresh runs onRefresh, which resets page to 1 before requesting.
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void showInformationPage(InformationPageBean obj) {
        hideLoading();
        List<InformationPageBean.DataBean> list = obj.getList();
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // count is the total the server reports. Once the loaded rows reach it (for example count
        // 25 with 25 rows held), a no-more-data footer is added and load-more is turned off.
        if (obj.getCount() <= adapter.getData().size()) {
            View empty = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.removeAllFooterView();
            adapter.addFooterView(empty);
            refreshLayout.setEnableLoadMore(false);
        }
        if (obj.getCount() <= adapter.getData().size()) {
            refreshLayout.setEnableLoadMore(false);
        }
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        // Both animations are released once a page arrives, whichever of them was running.
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
        // The unread count is replaced by the server value on every page, overriding local
        // decrements.
        unreadCount = obj.getWd();
        if (type==0) {
            EventBus.getDefault().post(new BadgeEvent(unreadCount, 0));
        }else {
            EventBus.getDefault().post(new BadgeEvent(unreadCount, 1));
        }
    }

    int unreadCount = 0;

    /**
     * roomName is always empty here, and the last argument is the negation of isIs_vip_course.
     */
    @Override
    public void showInformationTrial(TrialShowBean trialShowBean) {
        requestLiveStatus(trialShowBean.getChannelno(), "",
                trialShowBean.getCoursedetail_id(),trialShowBean.getClassmat_id(),trialShowBean.getId(),
                trialShowBean.isIs_sign(),trialShowBean.getUser_id(),!trialShowBean.isIs_vip_course());

    }

    private Disposable disposable;

    private void requestLiveStatus(String channelId, String roomName, String courseId, String classMatId, String trialId,
                                   boolean is_sign,String user_id,boolean is_vip_course) {
        disposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> bean) {
                super.onFailure(bean);
                showErrorMessage(bean.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO data) {
                // The status string must hold at least two comma-separated fields; the second is
                // the channel type, and only "alone" counts as a standalone channel.
                String channelType = data.getData().split(",")[1];
                boolean isAlone = "alone".equals(channelType);
                String appId="YOUR_POLYV_APP_ID";
                openCloudClass(channelId, appId,isAlone, roomName, courseId,classMatId,trialId,is_sign,user_id,is_vip_course);
            }
        });
    }

    public void handleError(Throwable e) {
        hideLoading();
        PolyvCommonLog.exception(e);
        // For HTTP errors the raw error body is shown. If reading that body fails, it is only
        // printed.
        if (e instanceof HttpException) {
            try {
                ToastUtils.show(((HttpException) e).response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    private void openCloudClass(final String channelId, String appId, final boolean isAlone,
            final String roomName, final String courseId, String classMatId, String trialId, boolean is_sign,String user_id,
                                boolean is_vip_course) {
        // The status request is disposed before opening the class screen, so its callback cannot
        // fire again.
        if (disposable != null) {
            disposable.dispose();
        }
        hideLoading();

        PolyvCloudClassHomeActivity.start(getActivity(), channelId,appId,isAlone, roomName,courseId,classMatId,trialId,is_sign,user_id,is_vip_course);

    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void showInformationError(String msg) {
        hideLoading();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }else if("请先登录".equals(msg)){

        }
        // A failed first page only ends the refresh. A failed later page also disables load-more
        // until the next pull-to-refresh.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void showInformationWarning(String msg) {
        hideLoading();
        new ConfirmDialog.ConfirmBuilder(getActivity())
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    @Override
    public void showInformationErrorV(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    public void setType(int type) {
        this.type = type;
    }

}
