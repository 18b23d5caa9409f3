/*
 * Shows a teacher's profile page inside the live-class home activity, taking the room id from that
 * host activity and asking the presenter for the teacher's home data, course works and student
 * works, then rendering each result in the matching View2 callback. Pull-to-refresh requests the
 * home data again, and showTeacherHome ends the refresh. Tapping a work opens a detail screen for
 * a result, and the item it returns replaces the entry at the same adapter position. The gift
 * button loads gifts into a drop-down popup. A trial-show result first queries the live status and
 * then starts the cloud class; the subscription for that query is kept in a field so that
 * startCloudClass and onDestroy can dispose of it.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.minotor.app.activity.TeacherPopActivity;
import com.minotor.app.adapter.StudentWorksAdapter;
import com.minotor.app.adapter.TeacherDetailsAdapter;
import com.minotor.app.adapter.TeacherGifttAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.TeacherContract;
import com.minotor.app.presenter.TeacherPresenter;
import com.minotor.app.player.watch.PolyvCloudClassHomeActivity;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.minotor.app.widget.ConfirmDialog;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import retrofit2.adapter.rxjava2.HttpException;

public class TeacherDetailsFragment extends BaseMvpFragment<TeacherContract.View2, TeacherPresenter> implements TeacherContract.View2 {

    QMUIRadiusImageView headView;
    TextView nameView,describeView;
    ImageView photoView;
    TextView   nameText, specialtyView, worksButton;
    TextView  giftView, praiseView;
    RecyclerView  vipRecycler, studentRecycler;
    //教师作品集适配器
    TeacherDetailsAdapter worksAdapter = new TeacherDetailsAdapter(null);
    //学生作品集适配器
    StudentWorksAdapter   studentAdapter = new StudentWorksAdapter(null);
    LinearLayout   studentLayout, vipLayout;
    RefreshLayout refreshLayout;
    ImageView     refreshImage, loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimator, loadingAnimator;
    String roomId;
    /**
     * Holds the avatar path exactly as the server returns it, before toAbsoluteUrl is applied, and
     * is passed to the works detail screen as "head".
     */
    String headIcon;//教师头像
    /**
     * Sent with startActivityForResult and checked in onActivityResult, so only results from the
     * works detail screen update the adapter.
     */
    int    requestCode = 10103;

    /**
     * The argument bundle is empty; the room id is read from the host activity in initData
     * instead.
     */
    public static Fragment newInstance() {
        Bundle   args = new Bundle();
        Fragment fragment = new TeacherDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        worksButton.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TeacherPopActivity.class);
               // The item is taken from the adapter's live list at the clicked position, so the
               // position sent below points back to this same entry for onActivityResult.
               TeacherWorksBean teacherWorksBean = (TeacherWorksBean) worksAdapter.getData().get(position);
               // A work with a null or empty image list does not open the detail screen and only
               // shows a toast.
               if(teacherWorksBean.getImages()!=null&&teacherWorksBean.getImages().size()>0){
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("data", teacherWorksBean);
                   // The teacher name is read back from the header view, which showTeacherHome
                   // fills, so it is empty until the home data has arrived.
                   bundle.putString("name", nameView.getText().toString().trim());
                   bundle.putString("head", headIcon);
                   bundle.putInt("position", position);
                   intent.putExtras(bundle);
                   startActivityForResult(intent, requestCode);
               }else{
                   ToastUtils.show("没有作品集");
               }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cancels the refresh frame animation before the home request is sent;
                // showTeacherHome later releases both animations.
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.loadTeacherHome(roomId);
                // Load-more stays off because onLoadMore above does nothing.
                refreshLayout.setEnableLoadMore(false);
            }
        });
    }

    @Override
    public void showError(String s) {
        // Like showMessage, it hides the loading view before the toast so that a failed request
        // does not leave the spinner running.
        hideLoading();
        ToastUtils.show(s);
    }

    public void showMessage(String s) {
        hideLoading();
        ToastUtils.show(s);
    }

    @Override
    public void showWorks(List<TeacherWorksBean> data) {
        hideLoading();
        // A null or empty list hides the whole works section and leaves the adapter's old items in
        // place.
        if (data != null && data.size() > 0) {
            worksAdapter.replaceData(data);
            vipLayout.setVisibility(View.VISIBLE);
        }else{
            vipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNeedPay(String msg) {
        hideLoading();
        // The confirm button opens the audition player, and cancel does nothing.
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
                .create();
    }


    /**
      * 作品集点击回调
     * */
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a missing result intent, leave the adapter as it is.
        if (requestCode == this.requestCode) {
            if (data != null) {
                //状态改变后的
                TeacherWorksBean bean      = (TeacherWorksBean) data.getSerializableExtra("data");
                // The position defaults to -1 when the extra is missing, and in that case no item
                // is replaced.
                int            positon = data.getIntExtra("position", -1);
                if (positon != -1) {
                    worksAdapter.setData(positon, bean);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The two ids handled here are the only views that initViews registers with this fragment
        // as their click listener.
        switch (view.getId()) {
            //课程作品集
            case R.id.course_works_techer:
                // Only the works request shows the loading view; the gift request does not, though
                // showGifts still calls hideLoading.
                showLoading();
                presenter.loadTeacherWorks(roomId);
                break;
            //礼物
            case R.id.teacher_praise:
                presenter.loadTeacherGifts(roomId);
                break;
        }
    }

    /**
      * 学生作品集
     * */
    @Override
    public void showStudentWorks(List<StudentWorksBean> data) {
        hideLoading();
        // Same rule as showWorks: no student works hides the section and returns before the
        // adapter is touched.
        if (data == null || data.size() == 0) {
            studentLayout.setVisibility(View.GONE);
            return;
        }
        studentAdapter.replaceData(data);
        studentLayout.setVisibility(View.VISIBLE);
    }

    /**
      * 礼物列表
     * */
    @Override
    public void showGifts(List<TeacherGiftBean> data) {
        hideLoading();
        // The popup layout is inflated without a parent, so its RecyclerView is set up by
        // showGiftList only after the popup has been built.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_teacher_gift, null);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setFocusable(true)
                .enableBackgroundDark(false)
                .setOutsideTouchable(true)
                .create();
        // Shifting the x offset by minus the button's width moves the popup left by one button
        // width; for a 120 px wide praise view, the popup appears 120 px left of the view's left
        // edge, just below it.
        showGiftList(contentView, popupWindow.showAsDropDown(praiseView, -praiseView.getWidth(), 0), data);
    }


    @Override
    public void bindView(View view) {
        headView = (QMUIRadiusImageView) view.findViewById(R.id.activity_my_head);
        nameView = (TextView) view.findViewById(R.id.activity_my_name);
        photoView = (ImageView) view.findViewById(R.id.techaer_iv);
        describeView = (TextView) view.findViewById(R.id.techaer_describe);
        nameText = (TextView) view.findViewById(R.id.techaer_name);
        giftView = (TextView) view.findViewById(R.id.teach_gift);
        praiseView = (TextView) view.findViewById(R.id.teacher_praise);
        vipRecycler = (RecyclerView) view.findViewById(R.id.home_gridview_vip);
        specialtyView = (TextView) view.findViewById(R.id.techer_specialty);
        worksButton = (TextView) view.findViewById(R.id.course_works_techer);
        studentRecycler = (RecyclerView) view.findViewById(R.id.teacher_details_student);
        studentLayout = (LinearLayout) view.findViewById(R.id.teacher_details_student_ll);
        vipLayout = (LinearLayout) view.findViewById(R.id.home_gridview_vip_ll);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshImage = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
        // Both frame animations are built here, after their image views are found, so the refresh
        // and load callbacks can cancel or release them.
        refreshAnimator = ImageUtils.createRefreshAnimation(refreshImage);
        loadingAnimator = ImageUtils.createLoadingAnimation(loadingImage);
        // Course works are shown in a two-column grid, and student works in the single horizontal
        // row set up below.
        vipRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        vipRecycler.setAdapter(worksAdapter);
        vipRecycler.addItemDecoration(new RecyclerItemDecoration(23, 2));
        studentRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        studentRecycler.setAdapter(studentAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Assumes the fragment is hosted by PolyvCloudClassHomeActivity; any other host makes this
        // cast throw.
        roomId = ((PolyvCloudClassHomeActivity) getActivity()).getRoomId();
        // Triggers onRefresh, which requests the teacher home, so roomId must already be set on
        // the line above.
        refreshLayout.autoRefresh();
        presenter.loadTeacherWorks(roomId);
        presenter.loadStudentWorks(roomId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_detail;
    }

    @Override
    public void showCourses(TeacherZSDK data) {

    }

    /**
      * 教师信息
     * */
    @Override
    public void showTeacherHome(TeacherDetailsHome data) {
        nameView.setText(data.getName());
        headIcon= data.getHeadico();
        // The avatar and cover photo are loaded from absolute URLs, while headIcon keeps the raw
        // path.
        ImageLoadUtils.loadAvatar(getActivity(), StringUtils.toAbsoluteUrl(data.getHeadico()), headView);
        ImageLoadUtils.loadLecturePlaceholder(getActivity(), StringUtils.toAbsoluteUrl(data.getHeadphoto()), photoView);
        specialtyView.setText("擅长:" + data.getSpecialty());
        nameText.setText(data.getName());
        describeView.setText(data.getContext());
        // The "人气" label shown in giftView is filled from the praise count, and the "礼物" label
        // shown in praiseView is filled from the gift count.
        giftView.setText("人气 " + StringUtils.formatCount(data.getPraise(),false));
        praiseView.setText("礼物 " + StringUtils.formatCount(data.getGift(),false));
        // Ends the pull-to-refresh that initData or the user started, then frees both frame
        // animations.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }
    /**
      * 跳转直播间
     * */
    @Override
    public void showTrialShow(TrialShowBean data) {
        // Passes an empty token and sets the final flag to true for a trial show.
        requestLiveStatus(data.getChannelno(), "", data.getCoursedetail_id(), data.getClassmat_id(), data.getId(),
                data.isIs_sign(), data.getUser_id(), true);
    }
    /**
     * Holds the most recent live-status request so it can be disposed of once the class starts or
     * when the fragment is destroyed.
     */
    private Disposable disposable;

    // 请求接口获取直播间状态
    private void requestLiveStatus(final String channelId, final String token, final String extra, final String courseDetailId, final String classMatId, final boolean fromType, final String userId, final boolean type) {
        disposable = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors go through handleError, and server-side failures show the
                // response message through showMessage.
                handleError(e);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                showMessage(responseBean.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO polyvLiveSimpleVO) {
                // The status string is split on commas and only its second field is checked; for
                // example, "x,alone" gives true and "x,y" gives false.
                boolean isAloneClass = "alone".equals(polyvLiveSimpleVO.getData().split(",")[1]);
                startCloudClass(channelId, "YOUR_POLYV_APP_ID", isAloneClass, token, extra, courseDetailId, classMatId, fromType, userId, type);
            }
        });
    }
    private void startCloudClass(String channelId, String appId, boolean isAloneClass, String extra, String courseDetailId, String classMatId, String userId, boolean fromType, String userId2, boolean type) {
        // Disposes of the live-status subscription before launching the class screen, then hides
        // the loading view.
        if (disposable != null) {
            disposable.dispose();
        }
        hideLoading();
        PolyvCloudClassHomeActivity.start(getActivity(), channelId, appId, isAloneClass,extra, courseDetailId,classMatId,userId,fromType,userId2,type);
    }
    @Override
    public void onDestroy() {
        // Disposing here stops a pending live-status callback from starting the class screen after
        // the fragment is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
    public void handleError(Throwable throwable) {
        hideLoading();
        PolyvCommonLog.exception(throwable);
        // For an HTTP error, the toast shows the raw error body; if reading that body throws
        // IOException, the stack trace is printed and no toast is shown.
        if (throwable instanceof HttpException) {
            //获取错误信息
            try {
                String message = ((HttpException) throwable).response().errorBody().string();
                ToastUtils.show(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Any other throwable shows its own message.
            ToastUtils.show(throwable.getMessage());
        }
    }

    private void showGiftList(View contentView, CustomPopWindow popupWindow, List<TeacherGiftBean> data) {
        RecyclerView    recyclerView    = (RecyclerView) contentView.findViewById(R.id.activity_course_rl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built for each popup from the list that showGifts received.
        recyclerView.setAdapter(new TeacherGifttAdapter(data));
    }


    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void showTrial(TeacherTrialBean data) {

    }
}
