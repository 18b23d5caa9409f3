/*
 * Shows one keyword's task rows in a paged RecyclerView, with load-more handled by a
 * RefreshLayout. initData asks the presenter for page 1, and each later page is requested from the
 * layout's callbacks. Results come back through showTaskPage, which replaces the rows on page 1
 * and appends them on later pages; showError handles failures. Row clicks open a comment popup,
 * send a praise, open a requirements screen or show an action popup. Presenter replies then update
 * the row at clickedPosition or at a given position. A single MediaPlayer plays one row's audio at
 * a time, and playingPosition marks the row whose play flag is on.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.OperationalRequirementsActivity;
import com.minotor.app.adapter.StudioSpaceTaskAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskDetailContract;
import com.minotor.app.presenter.RecommendedTaskPresenter3;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.WorksCommentPopup;

import java.util.List;

/**
 * Acts as the View2 callback target for RecommendedTaskPresenter3; presenter and context used
 * below are not declared here, so they come from BaseMvpFragment.
 */
public class StudioSpaceTaskFragment extends BaseMvpFragment<TaskDetailContract.View2, RecommendedTaskPresenter3> implements TaskDetailContract.View2 {
    private String TAG = StudioSpaceTaskFragment.class.getSimpleName();

    /**
     * One-based page number of the last page requested: onLoadMore raises it before asking, and
     * showError lowers it again when a later page fails. showTaskPage and showError read it to
     * tell a first-page load from a load-more.
     */
    int pageIndex = 1;

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimator;
    FrameAnimationManager.FrameAnimation loadingAnimator;

    /**
     * Rows are stored as RecommendedTaskBean and cast back from getData() wherever a row is read.
     */
    StudioSpaceTaskAdapter taskAdapter = new StudioSpaceTaskAdapter(null);
    private boolean isVisibleToUser = false;

    /**
     * Request code that onActivityResult must match before it reloads a single row.
     */
    int REQUEST_WORKS = 101;
    /**
     * Shared by every row: reset before each new clip, reset again by stopPlayback, released in
     * onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    // 当前播放音频的条目位置
    private int playingPosition = -1;

    /**
     * Passed with every page request; initData may replace it from the arguments.
     */
    String taskKeyword;

    /**
     * The keyword is set on the field directly and also kept in the arguments Bundle, so a
     * rebuilt fragment still has it.
     */
    public static Fragment newInstance(String taskKeyword) {
        // Stored under "taskKeyword", the key initData reads back.
        Bundle args = new Bundle();
        args.putString("taskKeyword", taskKeyword);
        StudioSpaceTaskFragment fragment = new StudioSpaceTaskFragment();
        fragment.setArguments(args);
        fragment.setTaskKeyword(taskKeyword);
        return fragment;
    }

    private void setTaskKeyword(String taskKeyword) {
        this.taskKeyword = taskKeyword;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bundle.getInt returns 0 for a missing key, so only an explicit -1 skips the reload; a
        // missing works_position would refresh the first row.
        if (requestCode == REQUEST_WORKS && data != null && data.getExtras() != null) {
            int position = data.getExtras().getInt("works_position");
            String id = data.getStringExtra("works_id");
            if (position != -1) {
                // Reloads one row by id; showTask is the callback here that writes a single row
                // back by position.
                presenter.loadTaskDetail(position, id);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止音频播放
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            // reset() returns the player to its idle state, so onReplyClick can set a new data
            // source on it.
            mediaPlayer.reset();
            // 清除UI状态
            if (playingPosition != -1) {
                // setData puts the row back so the adapter redraws it with its play icon off;
                // setting playingPosition to -1 makes a second call do nothing.
                RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(playingPosition);
                task.setPlay(false);
                taskAdapter.setData(playingPosition, task);
                playingPosition = -1;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs after onStop has already stopped any clip; the player must not be used after this
        // point.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
        } else {
            this.isVisibleToUser = false;
            // Becoming hidden stops any clip and clears its row.
            stopPlayback();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        // The same layout is also inflated as the view handed to the comment popup.
        return R.layout.fragment_myorder_all;
    }

    @Override
    protected void initViews() {
        // Callback onLoadMore() advances pageIndex to fetch the next page, and onRefresh() resets
        // it to 1. showTaskPage reads pageIndex to decide whether to replace or append.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnimator);
                presenter.loadTaskDetailWithContext(pageIndex, taskKeyword, context);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnimator);
                presenter.loadTaskDetailWithContext(pageIndex, taskKeyword, context);
                // Load-more is enabled again here because showTaskPage turns it off on the last
                // page and showError turns it off after a failed page.
                refreshLayout.setEnableLoadMore(true);
            }
        });


        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                Log.i(TAG, "setOnItemChildClickListener");
                // An empty token sends the user to AppHelper.logout instead of commenting or
                // praising.
                String token = (String) SpUtils.get("token", "");
                // Both task and position are captured, so the comment callback reloads that id at
                // the index the tap used, even if the list has changed since then.
                final RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(position);
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.activity_detils_works_ll:
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.fragment_works_recommend_pinglun_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                        } else {
                            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                            new WorksCommentPopup(getActivity(), "0", mView, task, new WorksCommentPopup.CommentSentListener() {
                                @Override
                                public void onCommentSent() {
                                    presenter.loadTaskDetail(position, task.getId());
                                }
                            });
                        }
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll:// 点赞
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                        } else {
                            if (task.isIs_praise()) {
                                ToastUtils.show("已经点过赞了");
                            } else {
                                // Remembered for showMessage and showShare, which update this row
                                // once the presenter replies.
                                clickedPosition = position;
                                presenter.shareTask(task.getId(), "0", getActivity());
                            }
                        }
                        break;
                    case R.id.fragment_works_tv_yaoqiu:
                        bundle = new Bundle();
                        // The requirements screen gets the row's work id and class id, not its own
                        // id.
                        bundle.putString("task_id", task.getWork_id());
                        bundle.putString("BanjiID", task.getClassmat_id());// 班级id
                        navigateWithBundle(OperationalRequirementsActivity.class, bundle);
                        break;
                    case R.id.item_studio_space_caidna:
                        showWorksPopup(view, position, task);
                        break;
                    default:
                        break;
                }
            }
        });

        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i(TAG, "setOnItemClickListener");
                // A tap on the row body only clears that row's background.
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        taskAdapter.setActionListener(new StudioSpaceTaskAdapter.CommentActionListener() {
            @Override
            public void onReplyClick(final int position, int replyIndex) {
                // Clearing the earlier row first keeps at most one row flagged as playing.
                if (playingPosition != -1) {
                    RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(playingPosition);
                    task.setPlay(false);
                    taskAdapter.setData(playingPosition, task);
                    playingPosition = -1;
                }

                // 记录当前播放的item position
                playingPosition = position;
                try {
                    // 重置player状态（清除错误状态）
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(((RecommendedTaskBean) taskAdapter.getData().get(position)).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback and the row's play flag begin only once preparation
                            // succeeds; until then the icon stays off.
                            mediaPlayer.start();
                            RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(position);
                            task.setPlay(true);
                            taskAdapter.setData(position, task);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clears playingPosition first, so a later stopPlayback finds no row
                            // to reset.
                            playingPosition = -1;
                            //音频播放完毕后重置图标
                            RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(position);
                            task.setPlay(false);
                            taskAdapter.setData(position, task);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    // A bad URL or a player-state failure lands here. The earlier row was already
                    // cleared and the new row was never flagged, so only the position needs
                    // resetting.
                    e.printStackTrace();
                    playingPosition = -1;
                    ToastUtils.show("音频播放失败");
                }
            }

            @Override
            public void onCommentClick(int position) {
                // 停止音频播放
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Stops only a clip that is actually playing, then clears that row's flag and
                    // playingPosition.
                    mediaPlayer.stop();
                    // 清除UI状态
                    if (playingPosition != -1) {
                        RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(playingPosition);
                        task.setPlay(false);
                        taskAdapter.setData(playingPosition, task);
                    }
                    playingPosition = -1;
                }


            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        initListeners();
        if ("token不正确".equals(errorMsg)) {
            // A session-expired message is handled by AppHelper before the paging state is
            // unwound.
            AppHelper.handleSessionExpired(context);
        }

        // A failed first page just ends the refresh. A failed later page steps pageIndex back, so
        // the next request asks for the same page: for example, page 3 failing leaves pageIndex at
        // 2. Load-more then stays off until onRefresh turns it on again.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showMessage(String msg) {
        initListeners();
        // Marks the clicked row as praised and raises its count by one, for example from 4 to 5,
        // then redraws that row.
        RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(clickedPosition);
        Integer praise = task.getPraise();
        task.setIs_praise(true);
        task.setPraise(praise + 1);
        taskAdapter.setData(clickedPosition, task);
        ToastUtils.show(msg);
    }

    @Override
    public void showShare(String msg) {
        initListeners();
        RecommendedTaskBean task = (RecommendedTaskBean) taskAdapter.getData().get(clickedPosition);
        // Flips the clicked row's collection flag, so collected becomes uncollected and the
        // reverse.
        boolean colltion = task.isCollection();
        task.setCollection(!colltion);
        taskAdapter.setData(clickedPosition, task);
        ToastUtils.show(msg);
    }

    @Override
    public void showStatus(String message) {
        initListeners();
        // A session-expired status goes to AppHelper; any other status is shown as a toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Index of the row whose action is waiting for a reply, set by the praise click and the
     * popup's collection action; it starts at 0.
     */
    int clickedPosition;

    @Override
    public void bindView(View v) {
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        recyclerView = v.findViewById(R.id.fragment_myorder_all);
        refreshImage = v.findViewById(R.id.iv_refresh);
        loadingImage = v.findViewById(R.id.iv_loading);

        // Both animations are built from their image views here, before any request can hand them
        // to ImageUtils.
        refreshAnimator = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimator = ImageUtils.buildQuickOptionsB(loadingImage);

        // Pull-to-refresh is switched off; load-more stays available.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The argument wins over the field and falls back to the field's value, so a fragment
            // recreated from its arguments keeps its keyword.
            taskKeyword = getArguments().getString("taskKeyword", taskKeyword);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(taskAdapter);
        // The fg_nodata view shows whenever the adapter holds no rows.
        taskAdapter.setEmptyView(R.layout.fg_nodata, recyclerView);

        initView();

        // First page request; the answer arrives in showTaskPage or showError.
        presenter.loadTaskDetailWithContext(pageIndex, taskKeyword, context);
    }


    @Override
    public void showTaskPage(RecommendedTaskPageBean pageModel) {
        initListeners();

        // Stopping before the rows change keeps playingPosition from pointing at a row that is
        // about to be replaced.
        stopPlayback();

        List<RecommendedTaskBean> taskList = pageModel.getList();
        if (pageIndex == 1) {
            // A null or empty first page clears the current rows.
            taskAdapter.replaceData(taskList);
        } else {
            // Empty or null later pages add nothing.
            if (taskList != null && taskList.size() > 0) {
                taskAdapter.addData(taskList);
            }
        }

        // 判断是否到最后一页
        if (pageModel.getCount() <= taskAdapter.getData().size()) {
            taskAdapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }

        // The same pageIndex test picks which of the two spinners to finish.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimator, loadingAnimator);
    }

    @Override
    public void showTask(int position, RecommendedTaskBean task) {
        initListeners();
        // Replaces one row in place, as the comment-sent and activity-result reloads ask.
        taskAdapter.setData(position, task);
    }

    /**
     * 显示作品操作弹窗
     *
     * @param view
     */
    private void showWorksPopup(View view, final int position, RecommendedTaskBean task) {
        View mView = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        // Focusable, but touches outside do not close it; bindPopupActions closes it on a click
        // instead.
        CustomPopWindow.PopupWindowBuilder popup = new CustomPopWindow.PopupWindowBuilder(context).setView(mView).setFocusable(true).setOutsideTouchable(false);

        //实例化弹出窗口  然后初始化要在弹出窗口中的显示参数
        final CustomPopWindow popupWindow = popup.create();
        // The window returned by showAsDropDown is what the click handler closes.
        bindPopupActions(mView, popupWindow.showAsDropDown(view), position, task);

    }

    private void bindPopupActions(View contentView, final CustomPopWindow listener, final int position, final RecommendedTaskBean task) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The popup closes before the action runs, whatever was clicked.
                    listener.dissmiss();
                }

                switch (v.getId()) {
                    case R.id.pop_work_collection:
                        initView();
                        // Remembers the row and submits the collection change; showShare flips
                        // that row's flag afterwards.
                        clickedPosition = position;
                        presenter.submitTask(task.getId(), "0", getActivity());
                        break;
                    default:
                        break;
                }
            }
        };

        TextView collectionView = contentView.findViewById(R.id.pop_work_collection);
        // The collection entry shows a highlight colour when the row is already collected and
        // white when it is not.
        if (task.isCollection()) {
            collectionView.setTextColor(Color.parseColor("#FFF48C07"));
        } else {
            collectionView.setTextColor(Color.WHITE);
        }

        contentView.findViewById(R.id.pop_work_collection).setOnClickListener(clickListener);
    }

}
