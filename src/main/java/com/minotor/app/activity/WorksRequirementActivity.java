/*
 * Shows one assignment's requirements and a paged list of submitted works for a class and task
 * taken from the launching intent. init requests the requirement header and page 1; the presenter
 * answers through the View2 callbacks, where showWorksRequirements fills the header and
 * showWorksPage loads rows into worksAdapter, while pageNumber and loadingMore track
 * pull-to-refresh and load-more. Row buttons open a comment popup, send a like, or open a
 * collect/share menu; like and collect store requestPosition first, so showWorksWarning and
 * showWorksNotice can update that row when the reply comes. One shared MediaPlayer plays a row's
 * audio, and playingPosition marks the row whose play flag is set. The add button requests a work
 * count, and showWorksAsk then opens JobPublishActivity.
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
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.StudioSpaceWorksAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.WorksContract;
import com.minotor.app.presenter.WorksPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.WorksCommentPopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

// 作业提交页面
public class WorksRequirementActivity extends BaseMvpActivity<WorksContract.View2, WorksPresenter> implements WorksContract.View2 {

    private TextView centerTitleView;
    private ImageView backView;
    private TextView askView;
    private TextView dateView;
    private TextView courseView;
    private TextView teacherView;
    /**
     * Set from intent extras in init and sent with every list and count request, together with
     * banjiId.
     */
    private String taskId;
    String jcId;
    /**
     * Absolute URL of the requirement image, set by showWorksRequirements; it stays null until
     * that reply arrives, and the image viewer uses it.
     */
    String fileUrl;

    private String banjiId;
    RecyclerView worksRecycler;
    /**
     * One-based page index. Load-more increments it before requesting, and showWorksError rolls it
     * back.
     */
    private int pageNumber = 1;
    /**
     * True only while a load-more request is outstanding, so showWorksError knows whether the page
     * increment must be undone.
     */
    private boolean loadingMore;
    StudioSpaceWorksAdapter worksAdapter = new StudioSpaceWorksAdapter(null);
    RefreshLayout refreshLayout;

    private ImageView opView;
    private ImageView addView;

    int requestCode = 101;
    /**
     * -1 means that no row is marked as playing.
     */
    private int playingPosition = -1;
    /**
     * A single player is shared by all rows and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Row index captured when a like or collect is sent. The replies read it, so it always refers
     * to the most recent such request.
     */
    int requestPosition;

    // 更新刷新状态
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;


    @Override
    protected void initListener() {
        backView.setOnClickListener(this);

        courseView.setOnClickListener(this);

        addView.setOnClickListener(this);

        opView.setOnClickListener(this);

        // 作业各项按钮点击事件
        worksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Falls back to "" when no token is stored; the comment and like actions treat an
                // empty token as logged out and call AppHelper.logout.
                String token = (String) SpUtils.get("token", "");
                final RecommendedWorksBean recommendedWorksBean = (RecommendedWorksBean) worksAdapter.getData().get(position);
                new Bundle();
                switch (view.getId()) {
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.fragment_works_recommend_pinglun_ll: // 点击评论
                    case R.id.activity_detils_works_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(WorksRequirementActivity.this);
                            return;
                        }
                        // The work's fields are copied into the RecommendedTaskBean that the popup
                        // takes. After a comment is sent, the row is reloaded by id at the same
                        // position and arrives in showWorksItem.
                        View video_comment = LayoutInflater.from(WorksRequirementActivity.this).inflate(R.layout.fragment_myorder_all, null);
                        RecommendedTaskBean recommendedTaskBean = new RecommendedTaskBean();
                        recommendedTaskBean.setAudio(recommendedWorksBean.getMp3());
                        recommendedTaskBean.setId(recommendedWorksBean.getId());
                        recommendedTaskBean.setTeacher_name(recommendedWorksBean.getGw_name());
                        recommendedTaskBean.setTeacher_headico(recommendedWorksBean.getGw_headico());
                        recommendedTaskBean.setStudent_id(recommendedWorksBean.getStudent_id());
                        recommendedTaskBean.setContext(recommendedWorksBean.getComment());
                        recommendedTaskBean.setComment(recommendedWorksBean.getComment_list());
                        recommendedTaskBean.setReadover_dt(recommendedWorksBean.getReadover_dt());
                        new WorksCommentPopup(WorksRequirementActivity.this, "8", video_comment, recommendedTaskBean, new WorksCommentPopup.CommentSentListener() {
                            @Override
                            public void onCommentSent() {
                                presenter.requestWorksById(position, recommendedWorksBean.getId());
                            }
                        });
                        break;
                    case R.id.fragment_works_recommend_shoucang_ll: // 收藏
                        // The collect/share menu opens without the token check the other actions
                        // do.
                        showWorksPopup(view, position, recommendedWorksBean);
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(WorksRequirementActivity.this);
                            return;
                        }
                        // A row already flagged by isIs_praise() only gets a toast. Otherwise the
                        // position is stored before the request so the reply can update that row.
                        if (recommendedWorksBean.isIs_praise()) {
                            ToastUtils.show("已经点过赞了");
                        } else {
                            requestPosition = position;
                            presenter.requestWorksWithContext(recommendedWorksBean.getId(), "8", WorksRequirementActivity.this);
                        }
                        break;
                }
            }
        });

        // 播放监听
        worksAdapter.setWorksActionListener(new StudioSpaceWorksAdapter.WorksActionListener() {
            @Override
            public void onCommentChildClick(final int position, final int postion2) {
                // Clears the previous row's flag and redraws it before the new clip starts, so at
                // most one row shows as playing; the position doubles as the notify payload.
                if (playingPosition != -1) {
                    worksAdapter.getData().get(playingPosition).setPlay(false);
                    worksAdapter.notifyItemChanged(playingPosition, playingPosition);
                    playingPosition = -1;
                }
                playingPosition = position;
                try {
                    // reset returns the player to idle, so setDataSource is allowed even while
                    // another clip plays; prepareAsync returns at once and playback starts in
                    // onPrepared.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(worksAdapter.getData().get(position).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            // The row is flagged only once preparation succeeds, so a clip that
                            // fails to prepare is never shown as playing.
                            worksAdapter.getData().get(position).setPlay(true);
                            worksAdapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When the clip ends naturally, the marker and the row flag are
                            // cleared together.
                            playingPosition = -1;
                            worksAdapter.getData().get(position).setPlay(false);
                            worksAdapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a bad audio URL, clears the marker, so the row is never
                    // flagged.
                    playingPosition = -1;
                }
            }

            @Override
            public void onCommentItemClick(int position) {
                // reset() also ends a clip that is still preparing, so its onPrepared never starts
                // it.
                if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
                    mediaPlayer.reset();
                    if (playingPosition != -1) {
                        // Unflagging the marked row keeps the list from showing a play state after
                        // the audio stops.
                        worksAdapter.getData().get(playingPosition).setPlay(false);
                        worksAdapter.notifyItemChanged(playingPosition, playingPosition);
                    }
                    playingPosition = -1;
                }
            }
        });

        // 加载更多 / 下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Worked: after page 1, load-more asks for page 2; if that fails, showWorksError
                // sets it back to 1.
                pageNumber++;
                loadingMore = true;
                ImageUtils.startAnimation(loadingAnimation);
                presenter.requestWorksPaged(banjiId, taskId, pageNumber);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh restarts at page 1 and re-enables load-more, which showWorksPage may
                // switch off again if all rows fit.
                pageNumber = 1;
                loadingMore = false;
                ImageUtils.startAnimation(refreshAnimation);
                presenter.requestWorksPaged(banjiId, taskId, pageNumber);
                layout.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_iv_back:             // 返回
                onBackClick();
                break;
            case R.id.activity_operational_requirements_iv: // 查看作业要求
                // Opens the requirement image full screen from the opView thumbnail; before the
                // header loads, fileUrl is null.
                new XPopup.Builder(this).asImageViewer(opView, fileUrl, new GlideImageLoader()).show();
                break;
            case R.id.works_add:                            // 添加作业
                initView();
                // The count reply arrives in showWorksAsk, which navigates to the publish screen.
                presenter.requestWorksCount(banjiId, taskId);
                break;
        }
    }

    @Override
    protected void initContentViews() {
        centerTitleView = findViewById(R.id.activity_tv_cen_title);
        backView = findViewById(R.id.activity_iv_back);

        askView = findViewById(R.id.works_ask);
        dateView = findViewById(R.id.works_ask_date);
        courseView = findViewById(R.id.works_ask_course);
        worksRecycler = findViewById(R.id.fragment_myorder_all);
        opView = findViewById(R.id.activity_operational_requirements_iv);
        teacherView = findViewById(R.id.works_ask_teachername);
        addView = findViewById(R.id.works_add);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        worksRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        worksRecycler.setAdapter(worksAdapter);
        // The fg_nodata view is shown whenever the adapter holds no rows.
        worksAdapter.setEmptyView(R.layout.fg_nodata, worksRecycler);

        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        // Frame animations for the refresh and load-more headers. The listener starts one of them,
        // and each page result or error stops both.
        refreshAnimation = ImageUtils.createRefreshAnimation(refreshIcon);
        loadingAnimation = ImageUtils.createLoadingAnimation(loadingIcon);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_operational_requirements;
    }

    @Override
    public void showWorksError(String e) {
        initListeners();
        // The same expired-session check as showWorksEmpty, applied before the paging state is
        // restored.
        if ("token不正确".equals(e)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(e);
        }

        // Undoes the load-more increment: a failing page 3 goes back to 2, so the next load-more
        // asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageNumber--;
        }
        // Both indicators are finished because the error does not say which kind of request
        // failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        ImageUtils.stopAnimations(refreshAnimation, loadingAnimation);
    }

    @Override
    public void showWorksWarning(String warning) {
        initListeners();
        // A successful like updates the stored row locally without reloading it: the flag is set
        // and the count rises, e.g. 4 becomes 5.
        RecommendedWorksBean recommendedWorksBean = worksAdapter.getData().get(requestPosition);
        Integer good_count = recommendedWorksBean.getPraise();
        recommendedWorksBean.setIs_praise(true);
        recommendedWorksBean.setPraise(good_count + 1);
        worksAdapter.notifyItemChanged(requestPosition, requestPosition);
        ToastUtils.show(warning);
    }

    @Override
    public void showWorksNotice(String notice) {
        initListeners();
        // Marks the stored row as collected, so the menu shows the collected color the next time
        // it opens.
        worksAdapter.getData().get(requestPosition).setCollection(true);// 本地收藏状态刷新
        worksAdapter.notifyItemChanged(requestPosition, requestPosition);
        ToastUtils.show(notice);
    }

    @Override
    public void showWorksEmpty(String empty) {
        if ("token不正确".equals(empty)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(empty);
        }
    }

    @Override
    public void showWorksPage(RecommendedWorksPageBean bean) {
        initListeners();
        // Any playback is stopped and the marker cleared before the rows change, so
        // playingPosition cannot point into new data.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
        if (playingPosition != -1) {
            worksAdapter.getData().get(playingPosition).setPlay(false);
            playingPosition = -1;
        }
        loadingMore = false;

        List<RecommendedWorksBean> list = bean.getList();

        // Page 1 always replaces the rows; a null or empty first page also switches load-more off.
        if (pageNumber == 1) {
            if (list != null && list.size() > 0) {
                worksAdapter.replaceData(list);
            } else {
                worksAdapter.replaceData(list);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            // For later pages only a non-empty list is passed on; an empty one leaves the current
            // rows.
            if (list != null && list.size() > 0) {
                worksAdapter.setNewData(list);
            }
        }
        // When the server's total is no larger than the rows held, e.g. a count of 12 with 12
        // rows, a no-more footer is added and load-more is switched off.
        if (bean.getCount() <= worksAdapter.getData().size()) {
            worksAdapter.setFooterView(LayoutInflater.from(this).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        // Finishes whichever indicator matches the page that was requested.
        if (pageNumber > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }

        ImageUtils.stopAnimations(refreshAnimation, loadingAnimation);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        setStatusBar(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // 班级、阶次id
        Intent intent = getIntent();
        // Extras "task_id" and "BanjiID"; either is null if the launcher did not supply it.
        taskId = intent.getStringExtra("task_id");
        banjiId = intent.getStringExtra("BanjiID");

        initView();
        // Header and first page are requested together, and their replies arrive through separate
        // callbacks in either order.
        presenter.requestWorksFeedback(banjiId, taskId);
        presenter.requestWorksPaged(banjiId, taskId, pageNumber);
    }

    @Override
    public void showWorksRequirements(OperationalRequirementsBean bean) {
        initListeners();
        centerTitleView.setText(bean.getKc_name());

        // The file path is made absolute once and reused both for the thumbnail here and for the
        // full-screen viewer in onClick.
        fileUrl = StringUtils.toAbsoluteUrl(bean.getFile());
        ImageLoadUtils.loadRoundedWorksImage(this, 7, fileUrl, opView);

        askView.setText("作业要求：" + bean.getContext());

        // Shows the submission total and the deadline, as formatted by DateUtils, in one line.
        dateView.setText("已提交" + bean.getTotal() + "份作业/截止：" + DateUtils.formatMonthDay(bean.getLastfinisheddt()));

        courseView.setText(bean.getClassmat_name());

        teacherView.setText(" / " + bean.getTeacher());

        // Stored from the reply; nothing in this class reads it.
        jcId = bean.getJc_id();
    }

    @Override
    public void showWorksItem(int position, RecommendedWorksBean recommendedWorksBean) {
        initListeners();
        // Swaps in the reloaded row object and redraws only that row.
        worksAdapter.getData().set(position, recommendedWorksBean);
        worksAdapter.notifyItemChanged(position);
    }

    @Override
    public void showWorksAsk(WorksAskBean bean) {
        initListeners();
        // Forwards the class id and the task id under the keys "BanjiID" and "JieciId"; the
        // WorksAskBean itself is not read here.
        Bundle bundle = new Bundle();
        bundle.putString("BanjiID", banjiId);
        bundle.putString("JieciId", taskId);
        navigateWithBundle(JobPublishActivity.class, bundle);
    }

    // 收藏、分享弹窗
    private void showWorksPopup(View anchorView, final int postion, final RecommendedWorksBean recommendedWorksBean) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_works, null);
        // A fixed-size 240×333 menu is shown as a dropdown below the tapped button; it takes focus
        // and is not outside-touchable.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(240, 333)
                .setFocusable(true)
                .setOutsideTouchable(false).create().showAsDropDown(anchorView);

        bindPopupActions(contentView, popWindow, postion, recommendedWorksBean);
    }

    private void bindPopupActions(View contentView, final CustomPopWindow popWindow, final int postion, final RecommendedWorksBean recommendedWorksBean) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu before acting on either choice.
                if (popWindow != null) popWindow.dissmiss();
                switch (view.getId()) {
                    case R.id.pop_work_collection:
                        initView();
                        // The position is stored before the request so that showWorksNotice marks
                        // the right row.
                        requestPosition = postion;
                        presenter.requestWorksAlt(recommendedWorksBean.getId(), "0", WorksRequirementActivity.this);
                        break;
                    case R.id.pop_work_share:
                        List<?> files = recommendedWorksBean.getFile();
                        // Shares only when the work has at least one file; the first file's
                        // absolute URL goes with a title made of the name plus "的作业", and the
                        // listener toasts the result.
                        if (files != null && files.size() > 0)
                            AppHelper.shareWeb(WorksRequirementActivity.this, StringUtils.toAbsoluteUrl((String) files.get(0)), recommendedWorksBean.getName() +
                                            "的作业", recommendedWorksBean.getContent(), recommendedWorksBean.getUrl(),
                                    new UMShareListener() {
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
        };

        TextView textView = contentView.findViewById(R.id.pop_work_collection);

        // The collect label gets one color when the work is already collected and another when it
        // is not.
        if (recommendedWorksBean.isCollection()) {
            textView.setTextColor(Color.parseColor("#FFF48C07"));
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        contentView.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_work_share).setOnClickListener(listener);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        // Releases the shared player before teardown; it must not be used after this point.
        mediaPlayer.release();
        super.onDestroy();
    }
}
