/*
 * Lists the user's courses and, for the chosen course, its live sessions, claim progress and a
 * claim button, then opens a live room for a tapped session. initData starts with
 * presenter.refresh, which showMyCourses answers by keeping the server's current date and setting
 * the course list. Selecting a course asks for its live days, which showFreeDays stores on that
 * course row before redrawing it. A claim tap clears the course's claim flag, records the course
 * in claimBean and sends the request, which showNotice or showError then settles. Tapping a live
 * session requests trial data, and showTrial checks the channel's live status before starting
 * PolyvCloudClassHomeActivity.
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
import com.minotor.app.contract.TrialContract;
import com.minotor.app.presenter.CoursePresenter3;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.StringUtils;

import io.reactivex.disposables.Disposable;
import retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.util.List;

/**
 * 描述	   我的栏目
 */
public class OccupationMyCourseExperienceFragment extends BaseMvpFragment<TrialContract.View2, CoursePresenter3> implements TrialContract.View2 {


    RecyclerView recyclerView;

    TextView tvCurrentMonth;
    LinearLayout progressLayout;
    TextView tvIntegralClaim;
    ProgressBar progressBar;
    TextView tvProgress;

    /**
     * The course whose claim request is in flight, null while none is.
     */
    private MyCouserListBean claimBean;

    /**
     * Its rows are MyCouserListBean items; showFreeDays casts them to that type.
     */
    CouserTripAdapter tripAdapter = new CouserTripAdapter(null);


    /**
     * Set by showMyCourses; the date listener loads only once this is non-empty.
     */
    String currentDate;
    int selectedDay;
    /**
     * Becomes true the first time the date listener loads and is never reset in this class, so
     * that load runs at most once per fragment instance.
     */
    boolean dateLoaded = false; //标记是否已加载过日期

    private Disposable pendingDisposable;
    private Disposable liveStatusDisposable;

    /**
     * Used to show failure messages from the Polyv live-status callback.
     */
    public void showToast(String msg) {
        initListeners();
        ToastUtils.show(msg);
    }

    /**
     * Reply to a successful claim. It clears claimBean, so a later showError no longer restores
     * the flag, and it greys the button with the same background used for courses that cannot be
     * claimed.
     */
    @Override
    public void showNotice(String msg) {
        initListeners();
        claimBean = null;
        ToastUtils.show(msg);
        tvIntegralClaim.setBackgroundResource(R.drawable.shape_round_c9_40);
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new OccupationMyCourseExperienceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        //课程选择后事件
        tripAdapter.setCourseSelectListener(new CouserTripAdapter.OnCourseSelectListener() {
            @Override
            public void onCourseSelected(int position, String bean_id, boolean type, MyCouserListBean myCouserListBean) {
                //加载直播信息
                if (StringUtils.isNotEmpty(bean_id)) {
                    initView();
                    presenter.loadFreeDays(position, bean_id);
                }


                // When type is true, the month label is hidden and the bar, percent text and
                // button background are filled from the course; otherwise only the month label
                // shows. Example: getPercentages of 40 sets the bar to 40 and the text to "40%".
                if (type) {
                    tvCurrentMonth.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(myCouserListBean.getPercentages());
                    if (myCouserListBean.isIs_integral()) {
                        tvIntegralClaim.setBackgroundResource(R.drawable.shape_round_f6_40);
                    } else {
                        tvIntegralClaim.setBackgroundResource(R.drawable.shape_round_c9_40);
                    }
                    tvProgress.setText(myCouserListBean.getPercentages()+"%");
                } else {
                    tvCurrentMonth.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }

                // The button gets a new listener on each selection, so a claim always applies to
                // the course selected last.
                tvIntegralClaim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A claim is sent only while isIs_integral is true. The flag is cleared
                        // before the request, so further taps send nothing until showError sets it
                        // back.
                        if (myCouserListBean.isIs_integral()) {
                            initView();
                            myCouserListBean.setIs_integral(false);
                            claimBean = myCouserListBean;

                            presenter.loadTrialCourse(myCouserListBean.getId());
                        }
                    }
                });
            }
        });


        //日期选择后事件
        tripAdapter.setDateSelectListener(new CouserTripDateAdapter.OnDateSelectListener() {
            @Override
            public void onDateSelected(int selectedDay, MyCouserListBean myCouserListBean) {
                // Stored on every callback, even when no load follows.
                OccupationMyCourseExperienceFragment.this.selectedDay = selectedDay;

                // Runs at most once, and only after showMyCourses has supplied a non-empty date.
                // selectedDay and currentDate fill the position and id arguments of loadFreeDays.
                if (!dateLoaded && StringUtils.isNotEmpty(currentDate)) {
                    initView();
                    dateLoaded = true;
                    presenter.loadFreeDays(selectedDay,currentDate);

                    // Same panel update as selecting a course with type true.
                    tvCurrentMonth.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(myCouserListBean.getPercentages());
                    if (myCouserListBean.isIs_integral()) {
                        tvIntegralClaim.setBackgroundResource(R.drawable.shape_round_f6_40);
                    } else {
                        tvIntegralClaim.setBackgroundResource(R.drawable.shape_round_c9_40);
                    }
                    tvProgress.setText(myCouserListBean.getPercentages()+"%");

                }
            }
        });




        //子控件点击
        tripAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int id = view.getId();
                switch (id) {
                    case R.id.item_couser_type:
                        FreeDaybean freeDaybean = (FreeDaybean) baseQuickAdapter.getData().get(i);
                        // A session without an id cannot be entered, so the toast asks the user to
                        // enter while the session is live.
                        if (freeDaybean != null && StringUtils.isNotEmpty(freeDaybean.getId())) {
                            initView();
                            presenter.loadTrial(freeDaybean.getId());
                        } else {
                            ToastUtils.show("暂无直播,请正在直播时进入");
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void showError(String error) {
        initListeners();
        // A failed claim restores the claim option so the claim can be retried.
        if (claimBean != null) {
            claimBean.setIs_integral(true);
            claimBean = null;
        }
        // The message "token不正确" goes to session-expiry handling instead of being shown as a
        // toast.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void bindView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);

        tvCurrentMonth = (TextView) view.findViewById(R.id.current_month);
        progressLayout = (LinearLayout) view.findViewById(R.id.progress_bar_ll);
        tvIntegralClaim = (TextView) view.findViewById(R.id.integral_claim);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_pb);
        tvProgress = (TextView) view.findViewById(R.id.progress_bar_tv);
    }

    /**
     * 当前点击课程的直播信息
     *
     * @param pos
     * @param freeDaybeans
     */
    @Override
    public void showFreeDays(int pos, List<FreeDaybean> freeDaybeans) {
        // pos must index a course row in tripAdapter. The live days are stored on that row, and
        // only that row is redrawn.
        initListeners();
        ((MyCouserListBean) tripAdapter.getData().get(pos)).setFreeDay(freeDaybeans);
        //刷新数据
        tripAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 列表数据
     *
     * @param coursesList
     * @param currentDate
     */
    @Override
    public void showMyCourses(List<MyCouserListBean> coursesList, String currentDate) {
        initListeners();
        // Kept for the date listener, which loads once this is non-empty.
        this.currentDate = currentDate;
        tripAdapter.setNewData(coursesList);
    }

    @Override
    public void showTrial(TrialShowBean trialShowBean) {
        // Arguments are passed by position: channelno, an empty uid, coursedetail_id as vip_id,
        // classmat_id as zq_id, the trial id as user_id, is_sign as type, user_id as hhr_id, and
        // true as flag.
        loadLiveStatus(trialShowBean.getChannelno(),"",trialShowBean.getCoursedetail_id(),
                trialShowBean.getClassmat_id(),trialShowBean.getId(),trialShowBean.isIs_sign(),
                trialShowBean.getUser_id(),true);
    }

    private void loadLiveStatus(String channelId, String uid, String vip_id, String zq_id, String user_id,boolean type,String hhr_id,boolean flag) {
        // A request still pending is replaced by the newer one.
        if (liveStatusDisposable != null && !liveStatusDisposable.isDisposed()) {
            liveStatusDisposable.dispose();
        }
        liveStatusDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(PolyvLiveStatusVO response) {
                        // The status data must hold at least two comma-separated fields, or
                        // array[1] throws. The second field decides haveAlone: "a,alone" gives
                        // true and "a,b" gives false.
                        String[] array = response.getData().split(",");
                        boolean haveAlone = "alone".equals(array[1]);

                        openLiveRoom(channelId, "YOUR_POLYV_USER_ID", haveAlone,uid,vip_id,zq_id,user_id,type,hhr_id,flag);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> response) {
                        super.onFailure(response);
                        showToast(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors go to handleError, which shows either an HTTP error body
                        // or the exception message.
                        handleError(e);
                    }
                });
    }

    private void openLiveRoom(String channelId, String appId, boolean haveAlone,String uid,String vip_id,String zq_id,String user_id,boolean type,String hhr_id,boolean flag) {
        // The reply has already arrived, so the subscription is disposed before the activity
        // starts.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        initListeners();

        // Every argument from loadLiveStatus is forwarded unchanged, together with the appId and
        // haveAlone worked out in onSuccess.
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, haveAlone,uid,vip_id,zq_id,user_id,type,hhr_id,flag);
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a late live-status reply from opening a live room after the
        // fragment is gone.
        if (liveStatusDisposable != null) {
            liveStatusDisposable.dispose();
        }
        super.onDestroy();
    }


    public void handleError(Throwable throwable) {
        initListeners();
        PolyvCommonLog.exception(throwable);
        // For an HTTP error, the response body text is shown. If reading it throws IOException,
        // only the stack trace is printed and no toast appears.
        if (throwable instanceof HttpException) {
            try {
                ToastUtils.show(((HttpException) throwable).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(throwable.getMessage());
        }
    }


    @Override
    public void initData(Bundle paramBundle) {
        // A vertical list whose layout manager always reports vertical scrolling as allowed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        recyclerView.setAdapter(tripAdapter);

        // The month label is filled in but hidden; it is shown when a course with type false is
        // selected.
        tvCurrentMonth.setText(DateUtils.getCurrentMonth() + "");
        tvCurrentMonth.setVisibility(View.GONE);
        initView();
        // The course list request comes last, after the adapter and labels are ready for
        // showMyCourses.
        presenter.refresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course_ty;
    }
}
