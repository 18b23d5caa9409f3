/*
 * Shows a teacher's profile, meaning names, avatar, photo and description, above a horizontal list
 * of courses. initData takes the teacher id from the host PolyvCloudClassHomeActivity and starts
 * an automatic refresh, whose listener requests the details, then requests the course list.
 * onDetailsLoaded and onCourseListLoaded fill the screen, and each one finishes the refresh. When
 * a trial arrives, the fragment asks the Polyv live-status API about its channel and then opens
 * the live screen. The Disposable of that request is kept until launch or destruction.
 */
package com.minotor.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.AuditionPlayActivity;
import com.minotor.app.activity.OccupationVipSuitDetailsdActivity;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.TeacherGifttAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.TeacherDetailsContract;
import com.minotor.app.presenter.CourseDetailPresenter2;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ConfirmDialog;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 老师详情-职业规划的片段
 */
public class TeacherOccupationDetailsFragment extends BaseMvpFragment<TeacherDetailsContract.View2, CourseDetailPresenter2> implements TeacherDetailsContract.View2 {
    QMUIRadiusImageView headImage;
    TextView nameText;
    ImageView photoImage;
    TextView nameTextBottom;
    TextView describeText;
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    ImageView refreshView;
    ImageView loadingView;
    FrameAnimationManager.FrameAnimation refreshAnim, loadingAnim;
    /**
     * The pending live-status request. It is disposed in startLive once its answer is used, and in
     * onDestroy.
     */
    private Disposable disposable;
    /**
     * Comes from the host activity in initData, not from the arguments.
     */
    String teacherId;
    /**
     * Holds the avatar path from the last details load.
     */
    String headUrl;
    CourseFriendAdapter adapter = new CourseFriendAdapter(null);

    /**
     * The arguments bundle stays empty, because the teacher id is read from the host activity
     * instead.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new TeacherOccupationDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void showMessage(String message) {
        initListeners();
        ToastUtils.show(message);
    }

    /**
     * Called by the live-status failure callback with the response's message.
     */
    public void showFailureMessage(String message) {
        initListeners();
        ToastUtils.show(message);
    }

    @Override
    public void bindView(View view) {
        headImage = view.findViewById(R.id.activity_my_head);
        nameText = view.findViewById(R.id.activity_my_name);
        photoImage = view.findViewById(R.id.techaer_iv);
        describeText = view.findViewById(R.id.techaer_describe);
        nameTextBottom = view.findViewById(R.id.techaer_name);
        recyclerView = view.findViewById(R.id.home_gridview_vip);
        recyclerView = view.findViewById(R.id.home_gridview_vip);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshView = view.findViewById(R.id.iv_refresh);
        loadingView = view.findViewById(R.id.iv_loading);
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshView);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingView);
        // The course list scrolls horizontally.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetailsLoaded(TeacherDetailsHome data) {
        // The name is written to both the header and the lower section. Image paths are turned
        // into absolute URLs before loading.
        nameText.setText(data.getName());
        headUrl=data.getHeadico();
        ImageLoadUtils.loadAvatar(getActivity(), StringUtils.toAbsoluteUrl(data.getHeadico()), headImage);
        ImageLoadUtils.loadLecturePlaceholder(getActivity(), StringUtils.toAbsoluteUrl(data.getHeadphoto()), photoImage);
        nameTextBottom.setText(data.getName());
        describeText.setText(data.getContext());
        // Closes the refresh that initData started with autoRefresh.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View      view, int position) {
                CourseContextListBean.CourseContextData item = (CourseContextListBean.CourseContextData) TeacherOccupationDetailsFragment.this.adapter.getData().get(position);
                Bundle bd = new Bundle();
                // A tapped course opens its detail screen with the row id passed as "vip_id".
                bd.putString("vip_id", item.getId());
                navigateWithBundle(OccupationVipSuitDetailsdActivity.class, bd);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {


            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadTeacherDetails(teacherId);
                // Load-more is turned off because the course list arrives in a single response.
                refreshLayout.setEnableLoadMore(false);
            }
        });
    }

    @Override
    public void onCourseListLoaded(CourseContextListBean data) {
        initListeners();
        try {
            // Only a non-empty list replaces the rows; null or empty data keeps the previous ones.
            // The try ensures the refresh below is still finished if reading the list throws.
            if (data!=null&&data.getList().size() > 0) {
                adapter.setNewData(data.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail_occupation;
    }

    @Override
    public void initData(Bundle bundle) {
        // The cast requires the host to be PolyvCloudClassHomeActivity; any other host would throw
        // a ClassCastException here.
        teacherId = ((PolyvCloudClassHomeActivity) getActivity()).getTeacherId();
        refreshLayout.autoRefresh();
        presenter.loadCourseContext(teacherId, "4");

    }

    @Override
    public void onGiftsLoaded(List<TeacherGiftBean> data) {
        initListeners();
    }

    @Override
    public void onWorksLoaded(List<TeacherWorksBean> data) {
        initListeners();
    }

    @Override
    public void onStudentWorksLoaded(List<StudentWorksBean> data) {
        initListeners();
    }

    @Override
    public void onTeacherTrialLoaded(TeacherTrialBean bean) {

    }
    @Override
    public void onTrialLoaded(TrialShowBean data) {
        // Passes the trial's channel, an empty vid, its ids, its sign flag and its user id, with
        // the trial flag set to true.
        requestLiveStatus(
                data.getChannelno(),
                "",
                data.getCoursedetail_id(),
                data.getClassmat_id(),
                data.getId(),
                data.isIs_sign(),
                data.getUser_id(),
                true);
    }
    private void requestLiveStatus(String channelId, final String vid, final String courseId,
                                   final String classmatId, final String couzonedetailId, final boolean isRecommendClassmate, final String ZUID, final boolean isTrial) {
        // Starts the status request and keeps its Disposable so it can be cancelled later.
        disposable = PolyvResponseExcutor
                .excuteUndefinData(
                        PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                        new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                handleError(e);
                            }

                            @Override
                            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                                super.onFailure(responseBean);
                                showFailureMessage(responseBean.getMessage());
                            }

                            @Override
                            public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                                // The status data is split on commas, and a second field equal to
                                // "alone" selects single mode.
                                boolean isSingle = "alone".equals(polyvLiveStatusVO.getData().split(",")[1]);
                                startLive(channelId, "YOUR_POLYV_USER_ID", isSingle, vid, courseId, classmatId, couzonedetailId, isRecommendClassmate, ZUID, isTrial);
                            }
                        });
    }

    private void startLive(String channelId, String appId, boolean isSingle, String vid, String courseId,
                           String classmatId, String couzonedetailId, boolean isRecommendClassmate, String ZUID, boolean isTrial) {
        // The status request has served its purpose, so it is disposed before the live screen is
        // launched.
        if (disposable != null) {
            disposable.dispose();
        }
        initListeners();
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, isSingle, vid, courseId, classmatId, couzonedetailId, isRecommendClassmate, ZUID, isTrial);

    }

    public void handleError(Throwable cause) {
        initListeners();
        PolyvCommonLog.exception(cause);
        // For an HTTP error, the raw error body is shown, and an IOException while reading it is
        // only printed. Any other error shows its message.
        if (cause instanceof HttpException) {
            try {
                String errorBody = ((HttpException) cause).response().errorBody().string();
                ToastUtils.show(errorBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(cause.getMessage());
        }
    }

    @Override
    public void showAuditionDialog(String message) {
        initListeners();
        // Confirming opens the audition player, while cancelling does nothing.
        new ConfirmDialog.ConfirmBuilder(getActivity())
                .setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        navigate(AuditionPlayActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * Fills a vertical list inside the given view with the gift rows, using an adapter separate
     * from the course list's adapter.
     */
    private void initGiftList(View view, CustomPopWindow popup, List<TeacherGiftBean> data) {
        RecyclerView rlCourse = view.findViewById(R.id.activity_course_rl);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlCourse.setLayoutManager(manager);
        TeacherGifttAdapter adapter = new TeacherGifttAdapter(data);
        rlCourse.setAdapter(adapter);
    }
    @Override
    public void onZsdkLoaded(TeacherZSDK bean) {
    }

    @Override
    public void onDestroy() {
        // Disposes any pending status request, so its callbacks do not run against a destroyed
        // fragment.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {
    }
}
