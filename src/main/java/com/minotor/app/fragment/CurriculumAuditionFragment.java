/*
 * Lists trial courses from CourseListPresenter2 and hangs a label popup under a filter bar. A
 * child-view tap on an item asks the presenter about that course; showTrials then queries the
 * Polyv live-status API and, on success, starts PolyvCloudClassHomeActivity. bindView registers
 * with EventBus and makes the first loadTrials request, and showCourses fills the adapter. The
 * popup state, labelPopup plus popupExpanded, is shared by toggleLabelPopup, the popup's dismiss
 * listener, hideLabelPopup and the sticky StatusHolder event. The live-status Disposable is
 * disposed when the player starts and when the view is destroyed.
 */
package com.minotor.app.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.minotor.app.adapter.CurriculumAuditionAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.CourseListContract2;
import com.minotor.app.event.StatusHolder;
import com.minotor.app.presenter.CourseListPresenter2;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.popup.WorksLabelPopupWindow;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.adapter.rxjava2.HttpException;

public class CurriculumAuditionFragment extends BaseMvpFragment<CourseListContract2.View2, CourseListPresenter2> implements CourseListContract2.View2 {

    RecyclerView recyclerView;
    private ImageView arrowIcon;
    RelativeLayout filterLayout;
    TextView filterText;
    RefreshLayout refreshLayout;

    CurriculumAuditionAdapter adapter = new CurriculumAuditionAdapter(null);
    /**
     * True while the popup is not showing: toggleLabelPopup opens the popup when this is true and
     * then sets it to false.
     */
    private boolean popupExpanded = true;
    String selectedLabel;

    WorksLabelPopupWindow labelPopup;
    /**
     * Filled by showWorksLabels, which clears and refills it in place, and handed to each new
     * popup.
     */
    List<WorksLabelBean.DataBean> labels = new ArrayList<>();

    private Disposable subscription;
    /**
     * Set at the end of bindView, after the first request; until then setUserVisibleHint always
     * hides the popup.
     */
    private boolean loaded = false;

    /**
     * A new popup is built on each call, sized to the filter bar's current width, and the bar
     * takes the popup background while it is open.
     */
    private void showLabelPopup() {
        filterLayout.setBackgroundResource(R.drawable.bg_popwindow_bg);
        labelPopup = new WorksLabelPopupWindow(context, labels, filterLayout.getWidth());
        labelPopup.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean item, View v) {
                hideLabelPopup();
            }
        });
        labelPopup.show(filterLayout);
        labelPopup.setOnDismissListener(new WorksLabelPopupWindow.OnDismissListener() {
            @Override
            public void onSuccess() {
                // Only rotates the arrow back, from 180 to 360, if the popup was still marked
                // open, so closing through toggleLabelPopup, which already set popupExpanded to
                // true, does not rotate it twice.
                if (!popupExpanded) {
                    ObjectAnimator a = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180f, 360f);
                    a.setDuration(200);
                    a.start();
                    filterLayout.setBackgroundResource(R.color.white);
                    popupExpanded = true;
                }
            }
        });
        labelPopup.setOnItemSelectListener(new WorksLabelPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, WorksLabelBean.DataBean item, View v) {
                // The chosen label's name goes into the filter text, and the trial list is then
                // requested again through loadTrials.
                filterText.setText(item.getName());
                presenter.loadTrials(context);
            }
        });
    }

    public void setErrorToast(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    /**
     * Sticky delivery means the last posted StatusHolder reaches this method as soon as bindView
     * registers; an unchecked status closes the popup on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(StatusHolder status) {
        if (!status.getChecked()) {
            hideLabelPopup();
        }
    }

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new CurriculumAuditionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_curriculum_audition;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void bindView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_curriculum_audition_rl);
        arrowIcon = (ImageView) v.findViewById(R.id.activity_payment_arrow);
        filterLayout = (RelativeLayout) v.findViewById(R.id.activity_quick_payment_rl_kecheng);
        filterText = (TextView) v.findViewById(R.id.activity_quick_payment_rl_kecheng_tv);
                
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);

        // The empty layout appears whenever the adapter has no rows, for example after showError
        // sets its data to null.
        adapter.setEmptyView(R.layout.fg_nodata_curriculum, recyclerView);

        LayoutInflater.from(context).inflate(R.layout.fragment_curriculum_audition_rl_head, recyclerView, false);
        filterText.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        initView();

        // The first load is started here, so loaded becomes true only after this request has gone
        // out.
        presenter.loadTrials(context);
        loaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes the popup when the fragment is hidden, and also before the first load has
        // started.
        if (!isVisibleToUser || !loaded) {
            hideLabelPopup();
        }
    }

    /**
     * Only acts if a popup was ever built; popupExpanded is left unchanged here.
     */
    private void hideLabelPopup() {
        if (labelPopup != null) {
            labelPopup.clearAndDismiss();
            filterLayout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadTrials(context);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        arrowIcon.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row needs a non-empty id to start a request; a null row or a row with an empty
                // id only shows a toast.
                CourseListBean.XiaoKe coursesBean = CurriculumAuditionFragment.this.adapter.getData().get(position);
                if (coursesBean != null && StringUtils.isNotEmpty(coursesBean.getId())) {
                    initView();
                    presenter.loadCoursesByKey(getActivity(), coursesBean.getId());
                } else {
                    ToastUtils.show("暂无直播,请正在直播时进入");
                }
            }
        });
    }


    @Override
    public void showError(String msg) {
        hideLoading();
        adapter.setNewData(null);
        refreshLayout.finishRefresh();
        // Only this exact message text triggers session-expiry handling; any other error just
        // clears the list and ends the refresh.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
    }

    @Override
    public void onError(Throwable err) {

    }

    public void toggleLabelPopup() {
        ObjectAnimator a;
        // Opening turns the arrow from 0 to 180 degrees, and closing turns it from 180 to 360,
        // which looks the same as 0, so repeated toggles never drift.
        if (popupExpanded) {
            a = ObjectAnimator.ofFloat(arrowIcon, "rotation", 0f, 180f);
            showLabelPopup();
            popupExpanded = false;
        } else {
            a = ObjectAnimator.ofFloat(arrowIcon, "rotation", 180f, 360f);
            hideLabelPopup();
            popupExpanded = true;
        }
        a.setDuration(200);
        a.start();
    }

    @Override
    public void showMessage(String msg) {
        hideLoading();
        // Confirming opens AuditionPlayActivity; cancelling does nothing.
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
    public void showCourses(CourseListBean courseListBean) {
        hideLoading();
        refreshLayout.finishRefresh();
        List<CourseListBean.Data> courses = courseListBean.getData();
        // Only the first group's XiaoKe list is shown; a null or empty reply leaves the current
        // rows, though the refresh is still finished above.
        if (courses != null && courses.size() > 0) {
            adapter.setNewData(courses.get(0).getXiaoke());
        }
    }

    @Override
    public void showWorksLabels(WorksLabelBean worksLabelBean) {
        hideLoading();
        labels.clear();
        // getData() is added as it stands, so it must not be null.
        labels.addAll(worksLabelBean.getData());
    }

    @Override
    public void showTrials(TrialShowBean trialShowBean) {
        // Arguments are matched by position. Through requestLiveStatus and startPlayer,
        // coursedetail_id reaches the player as coursedetail_id, classmat_id as classmat_id, id as
        // user_id, is_sign as is_sign and user_id as nick_name.
        requestLiveStatus(trialShowBean.getChannelno(), "", trialShowBean.getCoursedetail_id(), trialShowBean.getClassmat_id(), trialShowBean.getId(), trialShowBean.isIs_sign(), trialShowBean.getUser_id());
    }

    private void requestLiveStatus(final String channelId, final String appId, final String courseId, final String streamId, final String userId, final boolean studentSign, final String nick) {
        // The Disposable is kept so startPlayer or onDestroyView can dispose of the call.
        subscription = PolyvResponseExcutor.excuteUndefinData(
                PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Goes to the showError(Throwable) overload, not to the presenter-facing
                        // showError(String).
                        showError(e);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        super.onFailure(responseBean);
                        setErrorToast(responseBean.getMessage());
                    }

                    @Override
                    public void onSuccess(PolyvLiveStatusVO liveStatusVo) {
                        // The status data is split on commas, and the second field is compared
                        // with "alone". Example: "a,alone" gives true. Data with no comma throws
                        // ArrayIndexOutOfBoundsException before hideLoading runs.
                        boolean isLive = liveStatusVo.getData().split(",")[1].equals("alone");
                        hideLoading();
                        startPlayer(channelId, "POLYV_USER_ID", isLive, appId, courseId, streamId, userId, studentSign, nick);
                    }
                });
    }

    public void showError(Throwable e) {
        hideLoading();
        PolyvCommonLog.exception(e);
        // An HTTP error shows its response body; an IOException while reading that body is only
        // printed, and no toast appears. Other errors show getMessage().
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {
                ToastUtils.show(exception.response().errorBody().string());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    private void startPlayer(String channelId, String videoId, boolean isLive, String token, String coursedetail_id, String classmat_id, String user_id, boolean is_sign, String nick_name) {
        // The finished live-status call is disposed before the player starts; the literal
        // "POLYV_USER_ID" is passed as videoId.
        if (subscription != null)
            subscription.dispose();
        PolyvCloudClassHomeActivity.start(
                getActivity(),
                channelId,
                videoId,
                isLive,
                token,
                coursedetail_id,
                classmat_id,
                user_id,
                is_sign,
                nick_name,
                true
        );
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops any live-status callback from reaching this fragment after
        // its views are gone.
        if (subscription != null)
            subscription.dispose();
        super.onDestroyView();
    }

}
