/*
 * Shows a paged list of one teacher's posts, fetched through the presenter, and handles the
 * actions on each row: opening the requirements screen, liking, commenting, sharing and playing an
 * attached audio clip. Every page request goes through presenter.loadRecommendedTasks, and its
 * result arrives in onListLoaded or onFetchFailed. Both callbacks use the same page counter to
 * decide whether a refresh or a load-more has finished. A single MediaPlayer plays at most one
 * clip at a time, and playingPosition records which row carries the playing flag. That flag is
 * cleared before another clip starts, before the list is replaced and whenever the fragment stops
 * or is hidden. A like result is matched back to its row through praisePosition, which is set just
 * before the request is sent.
 */
package com.minotor.app.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.minotor.app.adapter.TeacherDynamicAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract4;
import com.minotor.app.presenter.RecommendedTaskPresenter4;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.WorksCommentPopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情-动态片段
 */
public class TeacherDynamicFragment extends BaseMvpFragment<RecommendedTaskContract4.View2, RecommendedTaskPresenter4> implements RecommendedTaskContract4.View2 {
 /**
  * Also kept in the arguments bundle, so it is restored when the system rebuilds the fragment.
  */
 String teacherId;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView refreshView;
    ImageView loadingView;
    /**
     * One-based page index. A value of 1 means a fresh load: onListLoaded replaces the list and
     * the refresh header is finished. Any larger value means a load-more.
     */
    int page = 1;
    FrameAnimationManager.FrameAnimation refreshAnim, loadingAnim;
    /**
     * Built with no data, so the list stays empty until the first onListLoaded.
     */
    TeacherDynamicAdapter adapter = new TeacherDynamicAdapter(null);
    private boolean userVisible = false;
    /**
     * onActivityResult acts only on results carrying this request code and ignores all others.
     */
    int      worksRequestCode = 101;

    /**
     * Creates the fragment and stores teacherId on it and in the arguments bundle.
     */
    public static Fragment newInstance(String teacherId) {
        Bundle args = new Bundle();
        // initData reads this key back, so the id survives when the system recreates the fragment.
        args.putString("teacher_id", teacherId);
        TeacherDynamicFragment fragment = new TeacherDynamicFragment();
        fragment.setArguments(args);
        // Sets the field as well, so the id is there even before initData reads the arguments.
        fragment.setTeacherId(teacherId);
        return fragment;
    }

    private  void setTeacherId(String teacherId){
        this.teacherId=teacherId;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a matching result, reloads a single row by position and id. A position of -1 means
        // there is no row to refresh, so the list is left as it is.
        if (      requestCode==worksRequestCode){
            int position=data.getExtras().getInt("works_position");
            String taskId=data.getStringExtra("works_id");
            if (position!=-1){
                presenter.loadTaskDetail(position,taskId);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Silences the clip once the fragment is no longer on screen.
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        // The playingPosition check also catches a clip that is still preparing, because isPlaying
        // is false during that time. reset returns the player to its idle state in either case.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            mediaPlayer.reset();
            if (playingPosition != -1) {
                // The row is rewritten through setData so the adapter redraws it without the
                // playing indicator.
                RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                bean.setPlay(false);
                adapter.setData(playingPosition, bean);
                playingPosition = -1;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The player is created together with the fragment, so it is always non-null here.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden page in a pager gets a false hint, and stopPlayback then silences any clip it
        // was playing.
        if (isVisibleToUser) {
            userVisible = isVisibleToUser;

        } else {
            userVisible = false;
            stopPlayback();
        }

    }


    @Override
    public void onFetchFailed(String message) {
        initListeners();
        // A session-expired message is handed to handleSessionExpired, and the loading indicator
        // below is still finished.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        }
        // A failed first page only closes the refresh header. A failed later page closes the
        // footer and turns load-more off until onRefresh turns it back on. page keeps the failed
        // value until a refresh resets it to 1.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }
    /**
     * Shared by every row. It is created eagerly, so stopPlayback and onDestroy can use it without
     * any setup.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter index of the row whose clip is playing or preparing, or -1 when there is none.
     */
    private int playingPosition = -1;

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so onListLoaded sees a value above 1 and
                // finishes the load-more. For example, after the first page, reaching the end
                // sends a request for page 2.
                page++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadRecommendedTasks(page,teacherId, context);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page and turns load-more back on, because a failed load or a
                // reached total has turned it off.
                page = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadRecommendedTasks(page,teacherId, context);
                refreshLayout.setEnableLoadMore(true);
            }
        });

        //单击子项内点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The token is read with a default of "". An empty token counts as logged out, and
                // the like and comment actions then call AppHelper.logout instead of going ahead.
                String token=(String)SpUtils.get("token","");
                // Reads from the fragment's adapter field; the callback's own adapter parameter
                // shadows that name.
                final RecommendedTaskBean task = (RecommendedTaskBean) TeacherDynamicFragment.this.adapter.getData().get(position);
                Bundle b= new Bundle();
                switch (view.getId()) {
                    case R.id.fragment_works_tv_yaoqiu:
                        b.putString("task_id",task.getWork_id());
                        b.putString("BanjiID",task.getClassmat_id());
                        navigateWithBundle(OperationalRequirementsActivity.class,b);
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                            return;
                        }
                        // An already liked task only shows a toast and sends no request.
                        if (task.isIs_praise()) {
                            ToastUtils.show("已经点过赞了");
                        } else {
                            // Stored so that onPraiseSuccess updates this same row when the answer
                            // comes back.
                            praisePosition = position;
                            presenter.submitTask(task.getId(), "0", getActivity());
                        }
                        break;
                    case R.id.fragment_works_recommend_pinglun_ll:
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.activity_detils_works_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                            return;
                        }
                        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                        // After a comment is sent, the row is reloaded through loadTaskDetail, and
                        // onItemUpdated then redraws it with the new data.
                        WorksCommentPopup popup = new WorksCommentPopup(getActivity(), "0", popView, task, new WorksCommentPopup.CommentSentListener() {
                            @Override
                            public void onCommentSent() {
                                presenter.loadTaskDetail(position, task.getId());
                            }
                        });
                        break;
                    //分享
                    case R.id.item_studio_space_caidna:
                        showSharePopup(view,position,task);
                        break;
                }
            }
        });
        //单击子项点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View         view, int position) {

            }
        });
        //单击子项播放语音事件
        adapter.setListener(new TeacherDynamicAdapter.OnCommentActionListener() {
            @Override
            public void onSubItemClick(final int position, final int group) {
                // Clears the previous row's flag first, so at most one row shows the playing state
                // at any time.
                if (playingPosition != -1) {
                    RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                    bean.setPlay(false);
                    adapter.setData(playingPosition, bean);
                    playingPosition = -1;
                }
                // Recorded before preparing, so stopPlayback can cancel the clip while it is still
                // loading.
                playingPosition = position;
                try {
                    // setDataSource is only valid in the idle state, and reset reaches that state
                    // from any earlier playing, stopped or completed state.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(((RecommendedTaskBean) adapter.getData().get(position)).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once. The row is flagged as playing only in
                    // onPrepared, when the audio actually starts.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            RecommendedTaskBean inner = (RecommendedTaskBean) adapter.getData().get(position);
                            inner.setPlay(true);
                            adapter.setData(position, inner);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // When the clip ends, both the position and the row's flag are
                            // cleared, so the row returns to its idle look.
                            playingPosition = -1;
                            RecommendedTaskBean inner = (RecommendedTaskBean) adapter.getData().get(position);
                            inner.setPlay(false);
                            adapter.setData(position, inner);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure in setDataSource or prepare leaves no row marked as playing, and a
                    // toast is shown instead.
                    playingPosition = -1;
                    ToastUtils.show("播放失败");
                }
            }
            @Override
            public void onItemClick(int position) {
                // Acts only while a clip is actually playing. stop leaves the player in the
                // stopped state, which the next reset in onSubItemClick clears.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingPosition != -1) {
                        RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                        bean.setPlay(false);
                        adapter.setData(playingPosition, bean);
                    }
                    playingPosition = -1;
                }
            }
        });
    }
    /**
     * Row index of the last like request. onPraiseSuccess and onCollectSuccess both read it.
     */
    int praisePosition;

    @Override
    public void onPraiseSuccess(String message) {
        initListeners();
        RecommendedTaskBean work = (RecommendedTaskBean) adapter.getData().get(praisePosition);
        Integer praise = work.getPraise();
        work.setIs_praise(true);
        // Marks the row as liked and raises its count by one, for example from 4 to 5, then
        // redraws it.
        work.setPraise(praise + 1);
        adapter.setData(praisePosition, work);
        ToastUtils.show(message);
    }

    @Override
    public void onCollectSuccess(String message) {
        initListeners();
        RecommendedTaskBean work = (RecommendedTaskBean) adapter.getData().get(praisePosition);
        // Flips the row's collected flag, so calling this twice restores the original value.
        work.setCollection(!work.isCollection());
        adapter.setData(praisePosition, work);
        ToastUtils.show(message);
    }


    @Override
    public void showError(String message) {
        initListeners();
        // A session-expired message goes to handleSessionExpired; any other message is shown as a
        // toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshView = view.findViewById(R.id.iv_refresh);
        loadingView = view.findViewById(R.id.iv_loading);
        // The frame animations run on the two loading images and are stopped again by
        // releaseDisplays.
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshView);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingView);
        // Pull-to-refresh is switched off, so the first page comes only from initData while
        // load-more stays enabled.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Prefers the id stored in the arguments and falls back to the field when the key is
            // absent.
            teacherId = getArguments().getString("teacher_id", teacherId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view shows whenever the adapter holds no rows, including after a first page
        // that came back empty.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();
        // The initial request uses page 1, so its result replaces the list.
        presenter.loadRecommendedTasks(page, teacherId,context);
    }

    @Override
    public void onListLoaded(RecommendedTaskPageBean data) {
        initListeners();
        // Stops playback before the rows change, because the playing position may then point at a
        // different task.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingPosition != -1) {
                RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                bean.setPlay(false);
                adapter.setData(playingPosition, bean);
                playingPosition = -1;
            }
        }
        List<RecommendedTaskBean> list = data.getList();
        // The first page always replaces the rows, with an empty list when nothing was returned,
        // so the empty view appears. A later page changes the rows only when it is non-empty.
        if (page == 1) {
            if (list != null && list.size() > 0) {
                adapter.replaceData(list);
            } else {
                adapter.replaceData(new ArrayList<RecommendedTaskBean>());
            }
        } else {
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
            }
        }
        //判断当前数量是否抵达最大数量，如果抵达就显示没有更多了
        if (data.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Finishes whichever indicator matches the request, using the same page test as
        // onFetchFailed.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);

    }

    @Override
    public void onItemUpdated(int position, RecommendedTaskBean data) {
        initListeners();
        // Replaces only the one row that loadTaskDetail reloaded, keeping the rest of the list.
        adapter.setData(position, data);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onError(Throwable e) {

    }
    private void showSharePopup(View view,int position, RecommendedTaskBean task) {
        // The popup opens as a dropdown under the tapped share view, and its button is wired by
        // bindShareAction.
        View popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        //创建并显示popWindow
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .create().showAsDropDown(view);
        bindShareAction(popView, popupWindow,position,task);
    }
    private void bindShareAction(View popupview, CustomPopWindow callback, int position, RecommendedTaskBean task) {
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the action runs, so it closes even when nothing is
                // shared.
                if (callback != null) {
                    callback.dissmiss();
                }
                switch (view.getId()){
                    case R.id.pop_work_collection:
                        List<String> images = task.getImages();
                        // Shares only when the task has at least one image. The first image
                        // becomes the thumbnail, the nickname plus a suffix becomes the title,
                        // memo becomes the text and link_url becomes the target. Without images
                        // the tap does nothing.
                        if (images != null && images.size() > 0) {
                            String path = StringUtils.toAbsoluteUrl(images.get(0));
                            AppHelper.shareWeb(getActivity(), path, task.getNickname() + "的动态", task.getMemo(), task.getLink_url(), new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtils.show("成功了");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtils.show("失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtils.show("取消了");
                                }
                            });
                        }

                        break;
                }
            }
        };
        ((TextView) popupview.findViewById(R.id.pop_work_collection)).setText("分享");
        popupview.findViewById(R.id.pop_work_collection).setOnClickListener(clickListener);
    }

}
