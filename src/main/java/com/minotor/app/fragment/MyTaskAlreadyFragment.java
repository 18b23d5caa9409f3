/*
 * Lists the user's submitted works page by page with pull-to-refresh and load-more, and plays each
 * row's audio clip through one shared MediaPlayer. The presenter's loadTaskPage results come back
 * in showTaskPage or showError. Both use page to decide whether the response replaces the list or
 * is a later page, then end the refresh or load-more gesture and release both frame animations.
 * playingPosition ties the player to one adapter row: starting a clip clears the previous row's
 * play flag, and stop, completion, failure and onStop set it back to -1. Tapping a row opens the
 * works detail screen with the row's id and position.
 */
package com.minotor.app.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.adapter.MyTaskAlreadyAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskPageContract;
import com.minotor.app.presenter.RecommendedTaskPagePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.StringUtils;

import java.util.List;

/**
 * 已提交的fragment
 */
public class MyTaskAlreadyFragment extends BaseMvpFragment<TaskPageContract.View2, RecommendedTaskPagePresenter> implements TaskPageContract.View2 {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    MyTaskAlreadyAdapter adapter = new MyTaskAlreadyAdapter(null);
    /**
     * 1-based number of the page last requested. onLoadMore raises it before the request, and
     * showError lowers it again when a later page fails.
     */
    int page = 1;
    /**
     * A single player for the whole list, reused through reset() for each clip and released in
     * onDestroy, so only one row can sound at a time.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter index of the row whose clip is preparing or playing, or -1 for none. It is set
     * before prepareAsync, which is what lets stopPlayback reach a clip that has not started yet.
     */
    private int playingPosition = -1;
    /*加载*/
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new MyTaskAlreadyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here means the list never keeps a row marked as playing while the fragment is
        // not visible.
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            // reset() puts the player back in its idle state, which the next onAudioPlay needs
            // before setDataSource will accept a new clip.
            mediaPlayer.reset();
            if (playingPosition != -1) {
                RecommendedTaskBean recommendedTaskBean = adapter.getData().get(playingPosition);
                recommendedTaskBean.setPlay(false);
                // setData replaces the item at that index and refreshes only that row, so its play
                // icon redraws.
                adapter.setData(playingPosition, recommendedTaskBean);
                playingPosition = -1;
            }
        }
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be used again, so this happens only as the fragment is
        // destroyed.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, the request for page 3 is sent with page already at 3; showError
                // steps it back to 2 if that request fails.
                page++;
                ImageUtils.cancelDisplay(loadingAnimation);
                presenter.loadTaskPage(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                presenter.loadTaskPage(page);
                // Load-more is switched back on because an earlier last page or failed load-more
                // left it disabled.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendedTaskBean recommendedTaskBean = MyTaskAlreadyFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("works_id", recommendedTaskBean.getId());
                bundle.putInt("works_position", position);
                navigateWithBundle(DetailsWorksActivity.class, bundle);
            }
        });
        adapter.setListener(new MyTaskAlreadyAdapter.AudioPlayListener() {
            @Override
            public void onAudioStop(int position) {

                stopPlayback();
            }

            @Override
            public void onAudioPlay(int position) {

                // Clears the old row first so at most one row shows as playing. For example, with
                // row 2 playing and row 5 tapped, row 2's flag becomes false and playingPosition
                // becomes 5.
                if (playingPosition != -1) {
                    RecommendedTaskBean recommendedTaskBean = adapter.getData().get(playingPosition);
                    recommendedTaskBean.setPlay(false);
                    adapter.setData(playingPosition, recommendedTaskBean);
                    playingPosition = -1;
                }
                playingPosition = position;

                try {
                    mediaPlayer.reset();
                    // The row's audio path is made absolute before it is used as the data source.
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl((adapter.getData().get(position).getAudio())));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();//实现异步准备播放
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            //异步准备完成后即开始播放
                            mediaPlayer.start();
                            // The row is flagged as playing only once preparation has finished and
                            // sound starts, not when it is tapped.
                            RecommendedTaskBean recommendedTaskBean = adapter.getData().get(position);
                            recommendedTaskBean.setPlay(true);
                            adapter.setData(position, recommendedTaskBean);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion clears playingPosition as well as the flag, so a later
                            // stopPlayback does not reset the player again for this row.
                            playingPosition = -1;
                            RecommendedTaskBean recommendedTaskBean = adapter.getData().get(position);
                            recommendedTaskBean.setPlay(false);
                            adapter.setData(position, recommendedTaskBean);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If any step throws, for example on a bad source, no row is left marked as
                    // the playing one.
                    playingPosition = -1;
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        initListeners();
        // The server's invalid-token message sends the user through session-expired handling.
        // Paging is still unwound below.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }
        // On page 1 a refresh has failed. Otherwise a load-more failed, so further load-more is
        // turned off and page steps back to the last page that loaded.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
            page--;
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty layout is shown whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();
        presenter.loadTaskPage(page);
    }

    @Override
    public void showTaskPage(RecommendedTaskPageBean recommendedTaskPageBean) {
        initListeners();
        List<RecommendedTaskBean> taskList = recommendedTaskPageBean.getList();
        // A first page replaces whatever the list held. An empty first page also turns off
        // load-more, since nothing more can follow.
        if (page == 1) {
            if (null != recommendedTaskPageBean && taskList.size() > 0) {
                adapter.replaceData(taskList);
            } else {
                adapter.replaceData(taskList);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (null != recommendedTaskPageBean) {
                if (taskList.size() > 0) {
                    adapter.setNewData(taskList);
                }
            }
        }
        // getCount is compared with the rows now held. For example, with a count of 25 and 25 rows
        // shown, the end footer appears and load-more is disabled.
        if (recommendedTaskPageBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);
        }
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void bindView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshImage = view.findViewById(R.id.iv_refresh);
        loadingImage = view.findViewById(R.id.iv_loading);
        // Both animations are cancelled when a request starts and released when its result or
        // error arrives.
        refreshAnimation = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimation = ImageUtils.buildQuickOptionsB(loadingImage);

    }
}
