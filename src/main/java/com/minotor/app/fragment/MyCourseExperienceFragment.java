/*
 * Shows the user's trial courses and lets the user open a course's free days, claim for a day, and
 * enter a live class. initData asks the presenter to refresh, and showMyCourses stores the course
 * id and rows. Selecting a course or a date calls loadFreeDays, and showFreeDays writes the
 * resulting days into that row. The claim button is rebound to the selected row on each course
 * selection, and claimBean tracks the claim in flight so a failure can undo it. showTrial checks
 * the channel's live status through the Polyv API before starting PolyvCloudClassHomeActivity.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.minotor.app.R;
import com.minotor.app.adapter.CouserTripAdapter;
import com.minotor.app.adapter.CouserTripDateAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.MyCourseContract;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.presenter.CoursePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * 体验课
 */

public class MyCourseExperienceFragment extends BaseMvpFragment<MyCourseContract.View2, CoursePresenter> implements MyCourseContract.View2 {

    RecyclerView recyclerView;
    TextView currentMonthText;
    LinearLayout progressLayout;
    TextView integralClaimView;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Course id from the latest showMyCourses reply; onDateSelected needs it to be non-empty
     * before requesting free days.
     */
    String courseId;
    /**
     * Row position of the latest date picked, passed to loadFreeDays.
     */
    int position;
    /**
     * Set when onDateSelected starts a free-days request and cleared by showFreeDays or
     * onRequestError, so further date taps are ignored in between; the course-select path neither
     * checks nor sets it.
     */
    boolean isRequesting = false;
    /**
     * The day whose claim request is in flight, null while none is.
     */
    private MyCouserListBean claimBean;
    /**
     * Handle on the live-status request, disposed in enterLiveRoom and onDestroyView.
     */
    private Disposable liveStatusDisposable;

    CouserTripAdapter adapter = new CouserTripAdapter(null);
    private Disposable pendingDisposable;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyCourseExperienceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course_ty;
    }

    @Override
    public void bindView(View contentView) {

        recyclerView = (RecyclerView) contentView.findViewById(R.id.fragment_myorder_all);
        currentMonthText = (TextView) contentView.findViewById(R.id.current_month);
        progressLayout = (LinearLayout) contentView.findViewById(R.id.progress_bar_ll);
        integralClaimView = (TextView) contentView.findViewById(R.id.integral_claim);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar_pb);
        progressText = (TextView) contentView.findViewById(R.id.progress_bar_tv);


    }

    @Override
    protected void initViews() {

        adapter.setCourseSelectListener(new CouserTripAdapter.OnCourseSelectListener() {
            @Override
            public void onCourseSelected(int pos, String courseId, boolean isShow, MyCouserListBean bean) {

                // This courseId is the listener's argument, not the field; an empty one skips the
                // free-days request, but the panel below still updates.
                if (StringUtils.isNotEmpty(courseId)) {
                    showLoading();
                    presenter.loadFreeDays(pos, courseId);
                }

                // isShow swaps the month label for the progress panel, whose bar, percentage text
                // and button colour come from the selected row.
                if (isShow) {
                    currentMonthText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(bean.getPercentages());
                    if (bean.isIs_integral()) {
                        integralClaimView.setBackgroundResource(R.drawable.shape_round_f6_40);
                    } else {
                        integralClaimView.setBackgroundResource(R.drawable.shape_round_c9_40);
                    }

                    progressText.setText(bean.getPercentages() + "%");
                } else {
                    currentMonthText.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }

                // Replaced on every course selection, so the button acts on the most recently
                // selected row.
                integralClaimView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // is_integral is cleared before the request, so a second tap does nothing
                        // while the claim is out; onRequestError sets it back if the claim fails.
                        if (bean.isIs_integral()) {
                            showLoading();
                            bean.setIs_integral(false);
                            claimBean = bean;
                            presenter.loadTrialCourse(bean.getId());
                        }
                    }
                });
            }
        });

        adapter.setDateSelectListener(new CouserTripDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(int pos, MyCouserListBean bean) {

                // position is saved even when the guard below skips the request.
                position = pos;
                if (!isRequesting && StringUtils.isNotEmpty(courseId)) {
                    showLoading();
                    isRequesting = true;
                    presenter.loadFreeDays(position, courseId);

                    currentMonthText.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(bean.getPercentages());
                    if (bean.isIs_integral()) {
                        integralClaimView.setBackgroundResource(R.drawable.shape_round_f6_40);
                    } else {
                        integralClaimView.setBackgroundResource(R.drawable.shape_round_c9_40);
                    }
                    progressText.setText(bean.getPercentages() + "%");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.item_couser_type) {

                    // Reads from the adapter handed to the callback, casting its rows to
                    // FreeDaybean; a day with no id gets a toast instead of a request.
                    FreeDaybean daybean = (FreeDaybean) adapter.getData().get(position);
                    if (daybean != null && StringUtils.isNotEmpty(daybean.getId())) {
                        showLoading();
                        presenter.loadMyCourses(daybean.getId());
                    } else
                        ToastUtils.show("暂无直播,请正在直播时进入");
                }
            }
        });
    }

    @Override
    public void onRequestError(String reason) {
        hideLoading();
        isRequesting = false;
        // A failed claim restores the claim option so the claim can be retried.
        if (claimBean != null) {
            claimBean.setIs_integral(true);
            claimBean = null;
        }
        if ("token不正确".equals(reason))
            AppHelper.handleSessionExpired(context);
        else
            ToastUtils.show(reason);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        //设置当前月份并隐藏
        currentMonthText.setText("" + DateUtils.getCurrentMonth());
        currentMonthText.setVisibility(View.GONE);

        showLoading();
        presenter.refresh();
    }

    @Override
    public void showMyCourses(List<MyCouserListBean> myCoureBean, String courseId) {
        hideLoading();
        // Stored for later date taps, which request free days with this id.
        this.courseId = courseId;
        adapter.setNewData(myCoureBean);
    }

    @Override
    public void showFreeDays(int pos, List<FreeDaybean> dayBeans) {
        hideLoading();
        isRequesting = false;
        ((MyCouserListBean) adapter.getData().get(pos)).setFreeDay(dayBeans);
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void showNotice(String mes) {
        hideLoading();
        // Clears the in-flight claim so a later request error does not restore it, and greys the
        // button to match the cleared is_integral flag.
        claimBean = null;
        ToastUtils.show(mes);
        integralClaimView.setBackgroundResource(R.drawable.shape_round_c9_40);
    }

    @Override
    public void showTrial(TrialShowBean trialShowBean) {

        // The title is passed as empty and isTry as true for every trial entry.
        requestLiveStatus(trialShowBean.getChannelno(), "", trialShowBean.getCoursedetail_id(), trialShowBean.getClassmat_id(), trialShowBean.getId(), trialShowBean.isIs_sign(), trialShowBean.getUser_id(), true);
    }

    private void requestLiveStatus(String channelId, final String title, final String courseDetailId, final String classmatId, final String trialshowId, final boolean isSign, final String userId, final boolean isTry) {

        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO returnData) {
                // The status data is split on commas and its second field decides the room type:
                // for a value such as "x,alone", element 1 is "alone" and aloneLive is true; any
                // other second field gives false.
                boolean alone = "alone".equals(returnData.getData().split(",")[1]);
                enterLiveRoom(channelId, "YOUR_POLYV_APP_ID", alone, title, courseDetailId, classmatId, trialshowId, isSign, userId, isTry);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                // showToastMessage also hides the loading view before the toast.
                showToastMessage(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }
        });

    }

    private void enterLiveRoom(String channelId, String appid, boolean aloneLive, String title, String courseId, String classmatId, String trialshowId, boolean isSign, String userId, boolean isTry) {

        // Disposes the finished live-status request before the activity starts.
        if (liveStatusDisposable != null) liveStatusDisposable.dispose();

        hideLoading();
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appid, aloneLive, title, courseId, classmatId, trialshowId, isSign, userId, isTry);

    }

    /**
     * Hides loading and logs e through PolyvCommonLog, then toasts the HTTP error body or, for
     * other errors, the exception message.
     */
    public void handleError(Throwable e) {

        hideLoading();
        PolyvCommonLog.exception(e);
        // For HttpException the toast text is read through response(). If that read throws IOException, only
        // the stack trace is printed and no toast shows.
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            retrofit2.adapter.rxjava2.HttpException exception = (retrofit2.adapter.rxjava2.HttpException) e;
            try {
                ToastUtils.show(exception.response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }


        } else {
            ToastUtils.show(e.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        // Disposed before the view goes, so the live-status callbacks stop once the view is gone.
        if (liveStatusDisposable != null) liveStatusDisposable.dispose();
        super.onDestroyView();
    }

    /**
     * Used by the live-status failure callback; hides loading before showing the toast.
     */
    public void showToastMessage(String mes) {
        hideLoading();
        ToastUtils.show(mes);
    }
}
