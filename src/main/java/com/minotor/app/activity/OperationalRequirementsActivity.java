/*
 * Shows one class assignment's requirements with a paged list of submitted works, and lets the
 * user comment on, like, collect and share a work, play its audio, or start a new submission. init
 * reads the class and task ids, then asks the presenter for the requirements and for page one. The
 * presenter answers through the View2 methods such as showRequirements, showTaskPage, showPraised
 * and showShare. Row state is shared across callbacks in three places: clickedPosition for like
 * and collect replies, playingPosition for the single MediaPlayer, and pageIndex with loadingMore
 * for paging.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.WorksRecommendAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.RequirementsContract;
import com.minotor.app.presenter.TaskPresenter5;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.popup.WorksCommentPopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * The presenter replies on this activity's View2 methods, and those methods find their target row
 * through the index fields declared below.
 */
public class OperationalRequirementsActivity extends BaseMvpActivity<RequirementsContract.View2, TaskPresenter5> implements RequirementsContract.View2 {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_operational_requirements;
    }

    @Override
    protected void initListener() {
        // All four views share onClick below. The switch there has cases only for the add button,
        // the requirement image and the back button.
        backButton.setOnClickListener(this);
        courseText.setOnClickListener(this);
        addButton.setOnClickListener(this);
        requirementImage.setOnClickListener(this);

        // 设置列表项子控件点击事件监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty token, which is also the default when none is stored, means no
                // signed-in user, so each action that needs one logs out instead.
                String token = (String) SpUtils.get("token", "");
                RecommendedTaskBean dataBean = (RecommendedTaskBean) OperationalRequirementsActivity.this.adapter.getData().get(position);
                // Only the student-space case fills this bundle.
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    // These three ids all open the comment popup for the tapped work.
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.activity_detils_works_ll:
                    case R.id.fragment_works_recommend_pinglun_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(OperationalRequirementsActivity.this);
                            return;
                        }
                        View view2 = LayoutInflater.from(OperationalRequirementsActivity.this).inflate(R.layout.fragment_myorder_all, null);
                        new WorksCommentPopup(OperationalRequirementsActivity.this,"0", view2, dataBean, new WorksCommentPopup.CommentSentListener() {
                            @Override
                            public void onCommentSent() {
                                // The row index travels with the request, so showTask can later
                                // replace this same row with fresh data.
                                presenter.loadRequirements(position, dataBean.getId());//重新获取作品数据
                            }
                        });
                        break;

                    case R.id.fragment_works_recommend_dianzan_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(OperationalRequirementsActivity.this);
                            return;
                        }
                        // A work already liked gets only a toast, and no request is sent.
                        if (dataBean.isIs_praise()) {
                            ToastUtils.show("已经点过赞了");
                            return;
                        }
                        // showPraised and showShare get no row index, so the row is kept here. A
                        // later like or collect click overwrites it before an earlier reply
                        // arrives, and that reply then updates the later row.
                        clickedPosition = position;
                        presenter.loadRequirementsWithContext(dataBean.getId(), "0", OperationalRequirementsActivity.this);
                        break;
                    case R.id.fragment_works_recommend_shoucang_ll:
                        // Collecting and sharing both go through a drop-down popup anchored under
                        // the tapped view.
                        showCollectPopup(view, position, dataBean);
                        break;

                    // The avatar case falls through to the name case, so both open the author's
                    // space with the student_id.
                    case R.id.activity_my_head_rl:
                        //进入个人空间
                    case R.id.fragment_works_recommend_name:
                        bundle.putString("id", dataBean.getStudent_id());
                        navigateWithBundle(StudentSpaceActivity.class, bundle);
                        break;
                }
            }
        });

        adapter.setCallback(new WorksRecommendAdapter.OnWorksActionListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the item body stops any playing or preparing audio and clears that row's
                // flag. It does nothing if the player is idle.
                MediaPlayer mediaPlayer2 = mediaPlayer;
                if (mediaPlayer2 != null && (mediaPlayer2.isPlaying() || playingPosition != -1)) {
                    mediaPlayer.reset();
                    if (playingPosition != -1) {
                        ((RecommendedTaskBean) adapter.getData().get(playingPosition)).setPlay(false);
                        // The index is passed as the payload, so the adapter can rebind just this
                        // row.
                        adapter.notifyItemChanged(playingPosition, playingPosition);
                    }
                    playingPosition = -1;
                }
            }

            @Override
            public void onSubItemClick(int position, int position2) {
                // Only one row may show the playing flag at a time. If row 2 is playing and row 5
                // is tapped, row 2 is cleared here before row 5 is prepared.
                if (playingPosition != -1) {
                    ((RecommendedTaskBean) adapter.getData().get(playingPosition)).setPlay(false);
                    adapter.notifyItemChanged(playingPosition, playingPosition);
                    playingPosition = -1;
                }
                // playingPosition is set before preparation finishes, so it marks a preparing row
                // as well as a playing one. This is what lets onItemClick stop a clip that has not
                // started yet.
                playingPosition = position;
                try {
                    mediaPlayer.reset();
                    // The stream type is set before prepareAsync, and preparation runs off the
                    // caller, so the row's flag turns on only in onPrepared.
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(((RecommendedTaskBean) adapter.getData().get(position)).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mediaPlayer2) {
                            mediaPlayer.start();
                            ((RecommendedTaskBean) adapter.getData().get(position)).setPlay(true);
                            adapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });
                    // When the clip ends, the index is cleared and the row is redrawn without the
                    // playing flag.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mediaPlayer2) {
                            playingPosition = -1;
                            ((RecommendedTaskBean) adapter.getData().get(position)).setPlay(false);
                            adapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If setup fails, no row stays marked. The earlier row was already cleared
                    // above.
                    playingPosition = -1;
                }
            }

        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadingMore tells showError to undo this increment if the request fails.
                pageIndex++;
                loadingMore = true;
                ImageUtils.cancelDisplay(OperationalRequirementsActivity.this.loadingAnimation);
                presenter.loadRequirementsByType(banjiId,taskId, pageIndex);
            }

            // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page one. It also turns load-more back on, because
                // showTaskPage turns it off once every row is loaded.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.loadRequirementsByType(banjiId,taskId, pageIndex);
                refreshLayout.setEnableLoadMore(true);
            }
        });


    }

    // 显示弹窗
    private void showCollectPopup(View view, int position, RecommendedTaskBean dataBean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_works, null);
        // The popup is sized 240 by 333 in CustomPopupWindow's own units, may be closed by an
        // outside touch, and drops down under the tapped collect view.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(this)
                .setView(contentView)
                .setSize(240, 333) // 设置宽高
                .setOutsideTouchable(true)
                .setFocusable(false)
                .build()
                .showAsDropDown(view);
        // The actions are wired after the popup exists, so each click can dismiss it.
        setupPopupActions(contentView, popupWindow, position, dataBean);
    }

    // 设置弹窗局部动作
    private void setupPopupActions(View view, CustomPopupWindow popupWindow, int position, RecommendedTaskBean dataBean) {
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                // The popup closes first on either button, even when sharing then does nothing.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.pop_work_share:
                        List<String> images = dataBean.getImages();
                        // Sharing needs a thumbnail, and the first image serves as one. A work
                        // with no images closes the popup and shares nothing.
                        if (images != null && images.size() > 0) {
                            // The share title is the author's name with a suffix, the text is the
                            // memo and the link is the work's url. The listener only toasts the
                            // platform and the result.
                            AppHelper.shareWeb(OperationalRequirementsActivity.this, StringUtils.toAbsoluteUrl(images.get(0)), dataBean.getName() + "的作业", dataBean.getMemo(), dataBean.getUrl(),new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA shareMedia) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA shareMedia) {
                                    ToastUtils.show(shareMedia + " 分享成功了");
                                }

                                @Override
                                public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                                    ToastUtils.show(shareMedia + " 分享失败了");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA shareMedia) {
                                    ToastUtils.show(shareMedia + " 分享取消了");
                                }
                            });
                        }
                        break;
                    case R.id.pop_work_collection:
                        initView();
                        // The row is saved for showShare, which gets no index.
                        clickedPosition = position;
                        presenter.submitRequirements(dataBean.getId(), "0", OperationalRequirementsActivity.this);
                        break;
                }
            }
        };
        TextView collectionButton = view.findViewById(R.id.pop_work_collection);
        // 根据收藏状态修改 TextView 颜色
        if (dataBean.isCollection()) {
            collectionButton.setTextColor(Color.parseColor("#FFF48C07")); // 设置为橙色
        } else {
            collectionButton.setTextColor(Color.WHITE); // 设置为白色
        }
        view.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
        view.findViewById(R.id.pop_work_share).setOnClickListener(listener);
    }

    private ImageView backButton;
    private TextView titleText;
    private ImageView addButton;
    private TextView askText;
    private TextView dateText;
    private RecyclerView recyclerView;
    private ImageView requirementImage;
    private TextView courseText;
    private TextView teacherText;
    /**
     * jcId is assigned only in showRequirements. Until that reply arrives, the add button and
     * JobPublishActivity receive null here.
     */
    String jcId;
    /**
     * fileUrl is the absolute requirement image URL, which the full-screen viewer reuses.
     */
    String fileUrl;
    RefreshLayout refreshLayout;

    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    private String taskId;  // 用于保存传入的task_id
    private String banjiId;  // 用于保存传入的BanjiID
    /**
     * pageIndex is 1-based. Page 1 replaces the rows and any higher page appends to them.
     */
    private int pageIndex = 1;
    private boolean loadingMore;
    WorksRecommendAdapter adapter = new WorksRecommendAdapter(null);
    /**
     * clickedPosition is the row that the next showPraised or showShare reply will update.
     */
    int clickedPosition;
    int requestCode = 101;
    /**
     * -1 means no row is playing or preparing.
     */
    private int playingPosition = -1;
    /**
     * One player is shared by every row and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.works_add:
                initView();
                // The presenter checks whether a submission may be started. showWorksAsk handles
                // the reply by opening the publish screen.
                presenter.checkRequirements(banjiId,jcId);
                break;
            case R.id.activity_operational_requirements_iv:
                // The requirement image opens in a zoomable viewer that animates from the
                // thumbnail and loads through Glide.
                new XPopup.Builder(this).asImageViewer(requirementImage, fileUrl, new GlideImageLoader()).show();
                break;
            case R.id.activity_iv_back:
                onBackClick();
                break;
        }
    }


    @Override
    protected void initContentViews() {
        titleText = (TextView) this.findViewById(R.id.activity_tv_cen_title);
        backButton = (ImageView) this.findViewById(R.id.activity_iv_back);
        askText = (TextView) this.findViewById(R.id.works_ask);
        dateText = (TextView) this.findViewById(R.id.works_ask_date);
        courseText = (TextView) this.findViewById(R.id.works_ask_course);
        recyclerView = (RecyclerView) this.findViewById(R.id.fragment_myorder_all);
        requirementImage = (ImageView) this.findViewById(R.id.activity_operational_requirements_iv);
        teacherText = (TextView) this.findViewById(R.id.works_ask_teachername);
        addButton = (ImageView) this.findViewById(R.id.works_add);
        refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);


        // 1 is LinearLayoutManager.VERTICAL, with no reversed layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
        // The no-data layout shows whenever the adapter holds zero rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);

        this.refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        this.loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        this.refreshAnimation = ImageUtils.buildQuickOptionsA(this.refreshIcon);
        this.loadingAnimation = ImageUtils.buildQuickOptionsB(this.loadingIcon);

    }

    @Override
    public void showError(String message) {
        initListeners();
        // A failed load-more rolls the page back. For example, a failed page 3 leaves pageIndex at
        // 2, so the next pull asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        // The exact server text "token不正确" is treated as an expired session, and any other message
        // is toasted.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void showPraised(String message) {
        initListeners();
        // The reply carries no row or count, so the like is applied locally to the saved row. For
        // example, a praise of 4 becomes 5 and the row is marked as praised.
        RecommendedTaskBean dataBean = (RecommendedTaskBean) this.adapter.getData().get(this.clickedPosition);
        int intValue = dataBean.getPraise();
        dataBean.setIs_praise(true);
        dataBean.setPraise(intValue + 1);
        // The current user's stored name is added to the likers, or "你" if none is stored.
        dataBean.getPraise_name().add((String) SpUtils.get("user_name", "你"));
        this.adapter.notifyItemChanged(this.clickedPosition, this.clickedPosition);
        ToastUtils.show(message);
    }

    @Override
    public void showShare(String message) {
        initListeners();
        ((RecommendedTaskBean) this.adapter.getData().get(this.clickedPosition)).setCollection(true);
        this.adapter.notifyItemChanged(this.clickedPosition, this.clickedPosition);
        ToastUtils.show(message);
    }

    @Override
    public void showStatus(String message) {
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showTaskPage(RecommendedTaskPageBean taskPageBean) {
        initListeners();
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        // Any clip is stopped before the rows change. The next play calls reset first, so the
        // stopped player can be reused.
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // A first page replaces the rows, so the old playing index no longer points at them.
        if (this.pageIndex == 1) {
            playingPosition = -1;
        }
        loadingMore = false;
        List<RecommendedTaskBean> list = taskPageBean.getList();
        if (this.pageIndex == 1) {
            if (list != null && list.size() > 0) {
                this.adapter.replaceData(list);
            } else {
                // An empty or null first page still replaces the rows, which brings up the empty
                // view, and turns off load-more.
                this.adapter.replaceData(list);
                this.refreshLayout.setEnableLoadMore(false);
            }
        } else if (list != null && list.size() > 0) {
            this.adapter.addData(list);
        }
        // Once the loaded rows reach the server's total, the end footer appears and paging stops.
        // For example, with a count of 25 and 25 rows, the footer shows. An empty first page with
        // count 0 also passes this test.
        if (taskPageBean.getCount() <= this.adapter.getData().size()) {
            this.adapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null));
            this.refreshLayout.setEnableLoadMore(false);
        }
        // pageIndex shows which gesture started the request, so only that indicator is finished.
        if (pageIndex > 1) {
            this.refreshLayout.finishLoadMore();
        } else {
            this.refreshLayout.finishRefresh();
        }

        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        setStatusBar(R.color.white);
        // Light mode gives dark status-bar icons on the white bar set just before.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 获取传入的 task_id
        Intent intent = getIntent();
        // Both ids come from the launching intent. Every later list request reuses them.
        taskId = intent.getStringExtra("task_id");
        banjiId = intent.getStringExtra("BanjiID");
        initView();
        // The requirements request and the first-page request are sent together, and each reply
        // updates its own part of the screen.
        presenter.finishRequirements(banjiId, taskId);
        presenter.loadRequirementsByType(banjiId, taskId, pageIndex );
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void showRequirements(OperationalRequirementsBean requirementsBean) {
        initListeners();
        titleText.setText(requirementsBean.getKc_name());
        // The relative file path is made absolute once, and both the rounded thumbnail with radius
        // 7 and the image viewer use it.
        fileUrl = StringUtils.toAbsoluteUrl(requirementsBean.getFile());
        ImageLoadUtils.loadRoundedWorksImage(this, 7, fileUrl, requirementImage);
        askText.setText("作业要求：" + requirementsBean.getContext());
        // The line reads as the submitted count followed by the deadline, which is formatted as
        // month and day.
        dateText.setText("已提交" + requirementsBean.getTotal() + "份作业/截止：" + DateUtils.formatMonthDay(requirementsBean.getLastfinisheddt()));
        courseText.setText(requirementsBean.getClassmat_name());
        teacherText.setText(" / " + requirementsBean.getTeacher());
        // jcId is kept for the add button and for the publish screen.
        jcId=requirementsBean.getJc_id();

    }

    @Override
    public void showTask(int position, RecommendedTaskBean dataBean) {
        initListeners();
        // The fresh bean replaces the row at the index sent with the request, and a notify without
        // a payload rebinds the whole row.
        adapter.getData().set(position, dataBean);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showWorksAsk(WorksAskBean worksAskBean) {
        initListeners();
        Bundle bundleToPass = new Bundle();
        bundleToPass.putString("BanjiID", banjiId);
        bundleToPass.putString("JieciId", jcId);
        // The publish screen gets the class id and jcId. The reply's own fields are not read.
        navigateWithBundle(JobPublishActivity.class, bundleToPass);

    }

    @Override
    public void onDestroy() {
        // The player is released before super, and the field is set to null so the null checks in
        // onItemClick and showTaskPage skip it afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
