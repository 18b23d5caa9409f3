/*
 * Lists a studio's task posts page by page in a RecyclerView and lets the user open a post's
 * requirements, comment, praise, share, and play each post's audio clip through one shared
 * MediaPlayer. The studio id comes from newInstance and is read again from the arguments in
 * initData, which requests page 1. Pulling up raises pageIndex and asks for the next page, and
 * showTaskPage or showError then finish the refresh or the load-more depending on whether
 * pageIndex is 1. A praise tap stores its row in praiseIndex, which showMessage and showShare read
 * later to update that row. playingPosition marks the row whose clip is playing or preparing, with
 * -1 meaning none, and every path that stops playback clears that row's play flag.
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
import com.minotor.app.contract.ShareTaskContract2;
import com.minotor.app.presenter.TaskPresenter3;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.widget.popup.WorksCommentPopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class OfficialSpaceFragment extends BaseMvpFragment<ShareTaskContract2.View2, TaskPresenter3> implements ShareTaskContract2.View2 {
    RefreshLayout refreshLayout;
    /**
     * A 1-based page number: 1 means the rows are replaced and anything above 1 means they are
     * appended, and the callbacks also use it to decide which animation to finish.
     */
    int pageIndex = 1;
    RecyclerView recyclerView;
    /**
     * Created with no data; initData attaches it to the RecyclerView.
     */
    TeacherDynamicAdapter adapter = new TeacherDynamicAdapter(null);
    private boolean visible = false;
    /**
     * The row of the last praise request, read by showMessage and showShare when the answer
     * arrives.
     */
    int praiseIndex;
    /**
     * The request code that onActivityResult matches against.
     */
    int requestCode=101;
    String studioId;
    ImageView ivRefresh;
    ImageView ivLoading;
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;
    /**
     * studioId is set on the field and also kept in the arguments bundle, so a fragment rebuilt
     * from its arguments still has it.
     */
    public static Fragment newInstance(String studioId){
        Bundle bundle = new Bundle();
        bundle.putString("studioId", studioId);
        Fragment fragment = new OfficialSpaceFragment();
        fragment.setArguments(bundle);
        ((OfficialSpaceFragment)fragment).setStudioId(studioId);
        return fragment;
    }
    private void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 that carry extras are handled (Back returns none); a
        // works_position of -1 means there is no row to reload.
        if (requestCode == this.requestCode && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            int position = extras.getInt("works_position");
            String workId = data.getStringExtra("works_id");
            if (position != -1) {
                // showTask later receives a task with a position and writes it into that row.
                presenter.loadTask(position,workId);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        ivRefresh=view.findViewById(R.id.iv_refresh);
        ivLoading=view.findViewById(R.id.iv_loading);
        refreshAnim=ImageUtils.buildQuickOptionsA(ivRefresh);
        loadingAnim=ImageUtils.buildQuickOptionsB(ivLoading);
        // With refresh disabled here, new pages come only from pulling up to load more.
        refreshLayout.setEnableRefresh(false);

    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is raised before the request, so the callbacks see the page just asked
                // for and append it; after page 1, one pull asks for page 2.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadTaskWithContext(pageIndex,studioId,context);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes showTaskPage replace all rows, and load-more is
                // switched on again because reaching the end switches it off.
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadTaskWithContext(pageIndex,studioId,context);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, final int position) {
                // The token is read on every tap, so signing out while this screen is open takes
                // effect on the next tap.
                String token = (String) SpUtils.get("token", "");
                final RecommendedTaskBean task = (RecommendedTaskBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.fragment_works_tv_yaoqiu:
                        bundle.putString("task_id", task.getWork_id());
                        bundle.putString("BanjiID", task.getClassmat_id());
                        navigateWithBundle(OperationalRequirementsActivity.class, bundle);
                        break;
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.activity_detils_works_ll:
                    case R.id.fragment_works_recommend_pinglun_ll:
                        // With no token, AppHelper.logout is called instead of opening the comment
                        // popup; the same rule guards praising.
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                        } else {
                            View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                            // After a comment is sent, the row at position is requested again with
                            // loadTask.
                            WorksCommentPopup popup = new WorksCommentPopup(getActivity(), "0", view2, task, new WorksCommentPopup.CommentSentListener() {
                                @Override
                                public void onCommentSent() {
                                    presenter.loadTask(position, task.getId());
                                }
                            });
                        }
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                        } else {
                            // A row that is already praised is refused locally, without a request.
                            if (task.isIs_praise()) {
                                ToastUtils.show("已经点过赞了");
                            } else {
                                // Stored before the request, because showMessage receives only a
                                // message and not the row.
                                praiseIndex = position;
                                presenter.shareTask(task.getId(), "0", getActivity());
                            }
                        }
                        break;
                    case R.id.item_studio_space_caidna:
                        showPopup(view,position,task);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setListener(new TeacherDynamicAdapter.OnCommentActionListener() {
            @Override
            public void onSubItemClick( final int position, int subPosition) {
                // The previous row's play flag is cleared first, so the earlier row stops showing
                // as playing.
                if (playingPosition != -1) {
                    RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                    b.setPlay(false);
                    adapter.setData(playingPosition, b);
                    playingPosition = -1;
                }
                // Set before preparing starts, so stopPlayback and showTaskPage can clear the row
                // even while the clip is still preparing.
                playingPosition = position;
                try {
                    // If reset or setDataSource throws, the user is told and playingPosition
                    // goes back to -1, as that row never plays.
                    mediaPlayer.reset();
                    RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(position);
                    // The stored audio path goes through StringUtils.toAbsoluteUrl before it is
                    // given to the player.
                    String audioPath = StringUtils.toAbsoluteUrl(bean.getAudio());
                    mediaPlayer.setDataSource(audioPath);
                    // 设置音频流的类型
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // 准备播放
                    mediaPlayer.prepareAsync();
                    // 音频文件准备完毕时，开始播放(因为mPlayer.prepare()是异步耗时操作,所以需监听此事件)
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The row is marked as playing only when preparation ends, not at the
                            // moment of the tap.
                            mediaPlayer.start();
                            RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(position);
                            b.setPlay(true);
                            adapter.setData(position, b);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });
                    // 设置音频播放完成后的监听事件
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // On completion the row's flag is cleared and playingPosition is
                            // reset, so a later stop has nothing to undo.
                            playingPosition = -1;
                            RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(position);
                            b.setPlay(false);
                            adapter.setData(position, b);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    playingPosition = -1;
                    ToastUtils.show("播放失败");
                }
            }

            @Override
            public void onItemClick(int position) {
                // A tap on the item stops a clip that is playing; a clip that is still preparing
                // is not stopped here.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingPosition != -1) {
                        RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                        b.setPlay(false);
                        adapter.setData(playingPosition, b);
                    }
                    playingPosition = -1;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The argument takes precedence over the field, and the field is the fallback when the key
        // is absent, so both ways of creating the fragment end with the same id.
        if (getArguments() != null) {
            studioId = getArguments().getString("studioId", studioId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // fg_nodata is shown while the list has no rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        // This is the first page request, and its result reaches showTaskPage with pageIndex at 1.
        showLoading();
        presenter.loadTaskWithContext(pageIndex,studioId,context);
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        // This exact message is treated as an expired session, and the list handling below still
        // runs afterwards.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(context);
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
    }

    @Override
    public void showTaskPage(RecommendedTaskPageBean pageBean) {
        hideLoading();
        // Playback is stopped before the rows change, because playingPosition is an index into the
        // old rows.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingPosition != -1) {
                RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                b.setPlay(false);
                adapter.setData(playingPosition, b);
            }
            playingPosition = -1;
        }
        List<RecommendedTaskBean> list = pageBean.getList();
        // On page 1 the rows are replaced, and an empty first page clears them. Later pages are
        // appended.
        if (pageIndex == 1) {
            adapter.replaceData(list);
        } else {
            if (list != null && list.size() > 0) {
                adapter.addData(list);
            }
        }
        int count = pageBean.getCount();
        // The end is reached once the loaded rows match the server count. For example, with a
        // count of 23, the third page of a 10-per-page list gives 23 rows, so the fg_nodatas
        // footer is added and setEnableLoadMore(false) is called.
        if (count <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // Refresh or load-more is finished according to the page number, in the same way as
        // showError.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim,loadingAnim);
    }

    @Override
    public void showTask(int position, RecommendedTaskBean task) {
        hideLoading();
        // Replaces the row at position with the task that was loaded again.
        adapter.setData(position, task);
    }

    @Override
    public void showMessage(String errorMsg) {
        hideLoading();
        RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(praiseIndex);
        // The count is raised locally instead of being reloaded: a praise count of 4 becomes 5,
        // and is_praise becomes true.
        Integer praise = taskBean.getPraise();
        taskBean.setIs_praise(true);
        taskBean.setPraise(praise + 1);
        adapter.setData(praiseIndex, taskBean);
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showShare(String msg) {
        hideLoading();
        RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(praiseIndex);
        // Flips the collection flag on the praiseIndex row.
        taskBean.setCollection(!taskBean.isCollection());
        adapter.setData(praiseIndex, taskBean);
        ToastUtils.show(msg);
    }

    @Override
    public void showStatus(String errorMsg) {
        hideLoading();
        // The same session check as showError; any other message is shown as a toast.
        if ("token不正确".equals(errorMsg)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * One player serves all rows: each new clip reuses it through reset, and onDestroy releases
     * it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private int playingPosition = -1;

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops playback and clears the playing row's flag.
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        // Checking playingPosition as well as isPlaying also covers a clip that is still
        // preparing, when isPlaying is false; reset puts the player back in the idle state for the
        // next setDataSource.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            mediaPlayer.reset();
            if (playingPosition != -1) {
                RecommendedTaskBean b = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                b.setPlay(false);
                adapter.setData(playingPosition, b);
            }
            playingPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, and the player cannot be used after this.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
        } else {
            visible = false;
            // Becoming invisible to the user stops playback in the same way as onStop.
            stopPlayback();
        }
    }

    private void showPopup(View view, int position, RecommendedTaskBean bean) {
        // popupwindow_studio_works is inflated anew for each tap and shown as a drop-down below
        // the tapped view.
        View alertDialog = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        //封装一个弹出框
        CustomPopWindow popup = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(alertDialog)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .create().showAsDropDown(view);
        // The menu wiring is given the popup itself so that a tap on an entry can dismiss it.
        showShareMenu(alertDialog, popup,position,bean);
    }

    private void showShareMenu(final View view, final CustomPopWindow popup, int position, final RecommendedTaskBean task) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除调当前的弹出框
                if (popup != null) {
                    // The popup is dismissed before any entry is acted on.
                    popup.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.pop_work_collection:
                        List<String> images=task.getImages();
                        // Sharing needs an image: the first image becomes the share thumbnail, and
                        // for a post without images the tap only closes the popup.
                        if(images!=null&&images.size()>0){
                            // The title is the author's nickname plus a fixed suffix, the text is
                            // the memo and the link is link_url, while the listener only reports
                            // the outcome with a toast.
                            AppHelper.shareWeb(getActivity(),StringUtils.toAbsoluteUrl(images.get(0)),task.getNickname()+"的动态",task.getMemo(),task.getLink_url(),new UMShareListener() {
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
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        TextView pop_work_collection = ((TextView) view.findViewById(R.id.pop_work_collection));
        // The entry's label is set in code to the share text.
        pop_work_collection.setText("分享");
        view.findViewById(R.id.pop_work_collection).setOnClickListener(listener);

    }

}
