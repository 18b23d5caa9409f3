/*
 * Shows a teacher's profile page. init reads the teacher id from the launching intent and fires
 * five presenter loads, and each show callback fills one section or hides it when its data is null
 * or empty. The course and trial results are kept in fields so that later taps on the course or
 * live area can act on them. A tap on a trial that is live right now asks the presenter for the
 * show data. It then queries the Polyv live-status API for that channel and opens the cloud class
 * screen from the answer. Tapping a work opens TeacherPopActivity for a result, and the work it
 * returns replaces the grid item at the same position.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.adapter.StudentWorksAdapter;
import com.minotor.app.adapter.TeacherDetailsAdapter;
import com.minotor.app.adapter.TeacherGifttAdapter;
import com.minotor.app.base.BaseMvpActivity;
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
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ConfirmDialog;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.RecyclerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

public class TeacherDetailsActivity extends BaseMvpActivity<TeacherContract.View2, TeacherPresenter> implements TeacherContract.View2  {
    private Disposable requestDisposable;
    /**
     * Holds the pending Polyv live-status request. It is disposed once the cloud class opens, and
     * again in onDestroy in case the answer never came.
     */
    private Disposable liveStatusSubscription;
    QMUIRadiusImageView headImage;

    TextView nameText;
    TextView specialtyText;
    TextView giftText;
    TextView praiseText;
    JzvdStd videoPlayer;

    RecyclerView vipRecycler;
    TextView worksText;
    ImageView zsImage;
    TextView zsTitle;
    TextView zsNumber;

    TextView enrollButton;

    ImageView liveImage;
    TextView liveTitle;
    TextView liveNumber;
    TextView liveEnrollButton;
    RecyclerView studentRecycler;

    ImageView backButton;
    LinearLayout liveLayout;
    TextView courseText;
    LinearLayout detailsLayout;
    TextView liveStatusText;
    TextView liveTimeText;

    LinearLayout studentLayout;
    LinearLayout worksLayout;
    ImageView shareButton;
    TeacherDetailsAdapter worksAdapter;
    StudentWorksAdapter studentAdapter;
    /**
     * The VIP course stored by showCourses and read by onClick. It stays null until that result
     * arrives, or when the server sends none.
     */
    TeacherZSDK zsdk;
    /**
     * The trial stored by showTrial. onClick checks its start and end times again on each tap, so
     * a page left open notices when the trial goes live.
     */
    TeacherTrialBean trial;
    /**
     * The profile from showTeacherHome. The share button needs it for the image, title, text and
     * link it shares.
     */
    TeacherDetailsHome details;

    String teacherId;
    /**
     * The unconverted headico path. It is passed to TeacherPopActivity, which applies
     * toAbsoluteUrl to it itself.
     */
    String headUrl;

    /**
     * Both adapters start with no data, so the recyclers and the item click listener can be wired
     * before any presenter result arrives; the show callbacks later call replaceData on them.
     */
    public TeacherDetailsActivity() {
        worksAdapter = new TeacherDetailsAdapter(null);
        studentAdapter = new StudentWorksAdapter(null);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_teacher_details;
    }

    @Override
    protected void initContentViews() {
        // The title bar is hidden and the status bar made translucent with dark icons, so the
        // layout's own back and share buttons sit under the status bar.
        QMUIStatusBarHelper.translucent(this);
        setTitleBarVisible(false);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        headImage = findViewById(R.id.activity_my_head);
        nameText = findViewById(R.id.activity_my_name);
        giftText = findViewById(R.id.teach_gift);
        praiseText = findViewById(R.id.teacher_praise);
        videoPlayer = findViewById(R.id.videoplayer);
        vipRecycler = findViewById(R.id.home_gridview_vip);
        specialtyText = findViewById(R.id.techer_specialty);
        worksText = findViewById(R.id.course_works_techer);
        zsImage = findViewById(R.id.teacher_details_zs);
        zsTitle = findViewById(R.id.teacher_details_zs_title);
        zsNumber = findViewById(R.id.teacher_details_zs_number);
        enrollButton = findViewById(R.id.activity_details_course_baoming);
        liveImage = findViewById(R.id.teacher_details_zs_st);
        liveTitle = findViewById(R.id.teacher_details_zs_st_title);
        liveNumber = findViewById(R.id.teacher_details_zs_st_number);
        liveEnrollButton = findViewById(R.id.teacher_details_zs_st_bm);
        studentRecycler = findViewById(R.id.teacher_details_student);
        backButton = findViewById(R.id.activity_iv_back);
        liveLayout = findViewById(R.id.teacher_details_zs_ll);
        courseText = findViewById(R.id.teacher_zskc);
        detailsLayout = findViewById(R.id.teacher_details_ll);
        liveStatusText = findViewById(R.id.teacher_zbzt);
        liveTimeText = findViewById(R.id.teacher_zbsj);
        studentLayout = findViewById(R.id.teacher_details_student_ll);
        worksLayout = findViewById(R.id.home_gridview_vip_ll);
        shareButton = findViewById(R.id.activity_open_details_share);
        // Works are laid out two per row. The column count 2 is also passed to
        // RecyclerItemDecoration, so the spacing matches the grid.
        vipRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        vipRecycler.setAdapter(worksAdapter);
        vipRecycler.addItemDecoration(new RecyclerItemDecoration(23, 2));

        // Student works scroll in one horizontal row.
        studentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        studentRecycler.setAdapter(studentAdapter);

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        enrollButton.setOnClickListener(this);
        worksText.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        zsImage.setOnClickListener(this);
        liveEnrollButton.setOnClickListener(this);
        liveImage.setOnClickListener(this);
        // TeacherPopActivity reads the image list directly. A work with a null or empty image list
        // is therefore stopped here with a toast and never opened.
        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TeacherDetailsActivity.this, TeacherPopActivity.class);
                TeacherWorksBean worksBean = (TeacherWorksBean) worksAdapter.getData().get(position);
                List<String> images = worksBean.getImages();
                if (images != null && images.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", worksBean);
                    // The name comes from the screen, so it is whatever showTeacherHome last set;
                    // before that result arrives it is empty.
                    bundle.putString("name", nameText.getText().toString().trim());
                    bundle.putString("head", headUrl);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    // The same requestCode field is checked in onActivityResult;
                    // TeacherPopActivity also sends 10103 back as its result code.
                    startActivityForResult(intent, requestCode);
                } else {
                    ToastUtils.show("没有作品集");
                }
            }
        });
    }

    int requestCode = 10103;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer returns the work, whose praise state and heart count may have changed,
        // together with its grid position. For position 3, setData(3, bean) replaces item 3. The
        // -1 default means no position came back, and the grid is left unchanged.
        if (requestCode == this.requestCode) {
            TeacherWorksBean worksBean = (TeacherWorksBean) data.getSerializableExtra("data");
            int position = data.getIntExtra("position", -1);
            if (position != -1)
                worksAdapter.setData(position, worksBean);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The teacher_id extra is the key for every presenter call on this screen, including the
        // reloads from taps.
        teacherId = getIntent().getStringExtra("teacher_id");
        // The player is embedded in the page, so its own back button and title are hidden.
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.titleTextView.setVisibility(View.GONE);
        // The five requests run independently. Each one's result comes back through its own show
        // callback, and every show callback hides the loading indicator.
        showLoading();
        presenter.loadTeacherHome(teacherId);
        presenter.loadTeacherWorks(teacherId);
        presenter.loadTeacherCourses(teacherId);
        presenter.loadTeacherTrial(teacherId);
        presenter.loadStudentWorks(teacherId);
    }

    @Override
    public void onBackPressed() {

        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:
                onBackClick();
                break;
            // The enroll button and the course image both open the VIP course. Until showCourses has
            // stored one, a tap does nothing.
            case R.id.activity_details_course_baoming:
            case R.id.teacher_details_zs:
                if (zsdk != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("vip_id", zsdk.getId());
                    navigateWithBundle(VipDetailsdActivity.class, bundle);
                }
                break;

            case R.id.teacher_details_zs_st_bm:
            case R.id.teacher_details_zs_st:
                // Only a user with a non-empty token gets any response. Without one, the tap does
                // nothing and shows no message.
                if (StringUtils.isNotEmpty(AppHelper.getToken(this))) {
                    if (trial != null) {
                        // Times are Unix seconds parsed from trial strings, and the window is open
                        // at both ends. With start 1000 and end 2000, a current time of 1500 loads
                        // the show, while 1000 or 2000 gives the toast.
                        Long currentTime = DateUtils.getUnixTimeSeconds();
                        Long start = Long.valueOf(trial.getStarttm());
                        Long end = Long.valueOf(trial.getEndtm());
                        if (currentTime > start && currentTime < end) {
                            showLoading();
                            presenter.loadTrialShow(trial.getId());

                        } else {
                            ToastUtils.show("暂无直播,请正在直播时进入");
                        }
                    } else {
                        ToastUtils.show("暂无直播,请正在直播时进入");
                    }
                }
                break;
            // Tapping the works label reloads the works, and showWorks then refreshes the grid or
            // hides it.
            case R.id.course_works_techer:
                showLoading();
                presenter.loadTeacherWorks(teacherId);
                break;
            case R.id.teacher_praise:
                // praiseText shows the gift count (see showTeacherHome), so tapping it loads the gift
                // list.
                presenter.loadTeacherGifts(teacherId);
                break;
            case R.id.activity_open_details_share:
                // Sharing needs the profile from showTeacherHome. Before it arrives, the tap does
                // nothing.
                if (details == null) {
                    break;
                }
                // The profile's headphoto is shared as the thumbnail, with the name as title,
                // context as text and link_url as the target. The listener only shows a toast with
                // the platform and the outcome.
                AppHelper.shareWeb(this, StringUtils.toAbsoluteUrl(details.getHeadphoto()), details.getName(), details.getContext(), details.getLink_url(), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(share_media + " 分享成功了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show(share_media + " 分享失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show(share_media + " 分享取消了");
                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every Jzvd player on pause stops the intro video when the page is covered or
        // left.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void showTeacherHome(TeacherDetailsHome details) {
        // Kept for the share button in onClick.
        this.details = details;
        hideLoading();
        nameText.setText(details.getName());
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(details.getHeadico()), headImage);
        headUrl = details.getHeadico();
        specialtyText.setText("擅长:" + details.getSpecialty());
        // The title is empty because init hides the player's title view.
        videoPlayer.setUp(StringUtils.toAbsoluteUrl(details.getVideo()), "");
        ImageLoadUtils.loadDefaultImage(this, StringUtils.toAbsoluteUrl(details.getThumb()), videoPlayer.thumbImageView);
        // The praise count goes to giftText, while the gift count goes to praiseText, whose tap
        // opens the gift popup.
        giftText.setText("人气 " + StringUtils.formatCount(details.getPraise(), false));
        praiseText.setText("礼物 " + StringUtils.formatCount(details.getGift(), false));
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showError(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void showCourses(TeacherZSDK zsdk) {
        this.zsdk = zsdk;
        hideLoading();
        // A null course hides the whole details block. courseText is only ever made visible, here
        // or in showTrial, so it shows when either a course or a trial exists.
        if (this.zsdk != null) {
            detailsLayout.setVisibility(View.VISIBLE);
            courseText.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadJsImage(this, StringUtils.toAbsoluteUrl(zsdk.getFilepath()), zsImage);
            zsTitle.setText(zsdk.getName());
            zsNumber.setText(StringUtils.formatCount(zsdk.getCount(), false) + "人学习");
        } else {
            detailsLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void showTrial(TeacherTrialBean trial) {
        hideLoading();
        this.trial = trial;
        if (trial != null) {
            courseText.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadJsImage(this, StringUtils.toAbsoluteUrl(trial.getPicture()), liveImage);
            liveTitle.setText(trial.getName());
            liveNumber.setText(StringUtils.formatCount(trial.getCount(), false) + "人学习");
            liveLayout.setVisibility(View.VISIBLE);
            // The status text matches the tap check in onClick: strictly inside the window means
            // live, before start means not started, after end means ended. When the current second
            // equals start or end exactly, no branch runs and the text stays as it was.
            liveTimeText.setText(DateUtils.formatTimeRange(trial.getStarttm(), trial.getEndtm()));
            Long currentTime = DateUtils.getUnixTimeSeconds();
            Long start = Long.valueOf(trial.getStarttm());
            Long end = Long.valueOf(trial.getEndtm());
            if (currentTime > start && currentTime < end) {
                liveStatusText.setText("正在直播");
            } else if (currentTime < start) {
                liveStatusText.setText("未开始");
            } else if (currentTime > end) {
                liveStatusText.setText("已结束");
            }
        } else {
            liveLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showWorks(List<TeacherWorksBean> data) {
        hideLoading();
        // Null or empty data only hides the section. The adapter keeps its previous items.
        if (data != null && data.size() > 0) {
            worksAdapter.replaceData(data);
            worksLayout.setVisibility(View.VISIBLE);
        } else {
            worksLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGifts(List<TeacherGiftBean> data) {
        hideLoading();
        // The popup's width is 323 and its height wraps the gift list. It takes focus and closes
        // on an outside touch, and it does not dim the background.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_teacher_gift, null);
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(popupView)
                .size(323, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .enableBackgroundDark(false)
                .setOutsideTouchable(true).create();
        // The x offset is minus praiseText's width, measured when the gifts arrive. The window
        // returned by showAtAnchor is passed along with the inflated view.
        showGiftList(popupView, popupWindow.showAtAnchor(praiseText, -praiseText.getWidth(), 0), data);

    }

    /**
     * Each call builds a new vertical adapter over the given list inside the freshly inflated
     * popup view.
     */
    private void showGiftList(View view, CustomPopupWindow window, List<TeacherGiftBean> list) {
        RecyclerView recyclerView = view.findViewById(R.id.activity_course_rl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        TeacherGifttAdapter adapter = new TeacherGifttAdapter(list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showNeedPay(String message) {
        hideLoading();
        // Confirming opens AuditionPlayActivity; cancelling takes no action in the listener.
        new ConfirmDialog.ConfirmBuilder(this)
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

    @Override
    public void showStudentWorks(List<StudentWorksBean> data) {
        hideLoading();
        if (data != null && data.size() != 0) {
            studentAdapter.replaceData(data);
            studentLayout.setVisibility(View.VISIBLE);
        } else {
            studentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the live-status failure callback to show the server's message and end loading.
     */
    public void showToastMessage(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void showTrialShow(TrialShowBean data) {

        // This path always passes an empty extra and is_trial true, because it starts only from
        // the trial tap in onClick.
        requestLiveStatus(data.getChannelno(), "", data.getCoursedetail_id(), data.getClassmat_id(), data.getId(), data.isIs_sign(), data.getUser_id(), true);
    }

    private void requestLiveStatus(String channelId, final String extra, final String courseDetailId, final String classMatId, final String videoId, final boolean isSign, final String userId, final boolean is_trial) {
        liveStatusSubscription = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                handleError(throwable);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                showToastMessage(responseBean.getMessage());
            }

            @Override
            public void onSuccess(PolyvLiveStatusVO liveStatusVO) {
                // The status data must have at least two comma-separated fields. For "a,alone" the
                // second field is "alone", so isAlone is true; any other second field gives false.
                boolean isAlone = "alone".equals(liveStatusVO.getData().split(",")[1]);
                //跳转到直播
                openCloudClass(channelId, "YOUR_POLYV_APP_ID", isAlone, extra, courseDetailId, classMatId, videoId, isSign, userId, is_trial);

            }


        });
    }


    private void openCloudClass(String linkMicId, String appId, boolean isAlone, String unique, String courseDetailId, String classMatId, String videoId, boolean isSign, String userId, boolean is_trial) {
        // The status answer has been used, so the subscription is disposed before leaving for the
        // cloud class screen.
        if (liveStatusSubscription != null)
            liveStatusSubscription.dispose();
        hideLoading();
        PolyvCloudClassHomeActivity.start(TeacherDetailsActivity.this, linkMicId, appId, isAlone, unique, courseDetailId, classMatId, videoId, isSign, userId, is_trial);
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps a late live-status answer from reaching callbacks after the page is
        // gone.
        if (liveStatusSubscription != null)
            liveStatusSubscription.dispose();
        super.onDestroy();
    }

    /**
     * For an HTTP error, the raw error body text is shown as the toast. If reading that body
     * throws IOException, only a stack trace is printed and no toast appears. Any other error
     * shows its message.
     */
    public void handleError(Throwable e) {
        hideLoading();
        PolyvCommonLog.exception(e);
        if (e instanceof retrofit2.adapter.rxjava2.HttpException) {
            try {
                ToastUtils.show(((retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.show(e.getMessage());
        }
    }
}
