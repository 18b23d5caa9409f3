/*
 * Shows one work type's works as a paged list and plays a row's audio clip through one shared
 * MediaPlayer. initData reads the work type, attaches the adapter and asks the presenter for page
 * 1. The presenter answers through the View2 callbacks, which fill or patch the adapter and finish
 * the refresh layout. Praise and collection clicks first store clickedPosition, so the matching
 * success callback knows which row to change. playingPosition ties the player to one row: it is -1
 * when nothing plays, and stopping playback, hiding the page or loading a new page clears it
 * together with that row's play flag.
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
import com.minotor.app.activity.WorksRequirementActivity;
import com.minotor.app.adapter.StudioSpaceWorksAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.contract.RecommendedWorksContract;
import com.minotor.app.presenter.RecommendedWorksPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.popup.WorksCommentPopup;

import java.util.List;

/**
 * <p>
 * Description:工作室作品
 */

public class StudioSpaceWorksFragment extends BaseMvpFragment<RecommendedWorksContract.View2, RecommendedWorksPresenter> implements RecommendedWorksContract.View2                   {
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    ImageView refreshIcon;
    ImageView loadingIcon;
    /**
     * Frame animations built in bindView over the refresh and loading icons; each request cancels
     * one of them, and every load result releases both.
     */
    FrameAnimationManager.FrameAnimation refreshAnim;
    FrameAnimationManager.FrameAnimation loadingAnim;

    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
     * increments it before asking. The load callbacks compare it with 1 to decide whether to
     * finish a refresh or a load-more.
     */
    int pageIndex = 1;
    /**
     * Filter sent with every page request; newInstance sets it, and initData re-reads it from the
     * arguments, keeping the current value when the key is absent.
     */
    String workType;
    /**
     * Created with no data before any view exists; its rows come from onWorksLoaded and
     * onWorkUpdated.
     */
    StudioSpaceWorksAdapter adapter = new StudioSpaceWorksAdapter(null);
    private boolean userVisible = false;
    /**
     * Row index stored just before a praise or collection request; onPraiseSuccess and
     * onCollectionSuccess read it, so they change the row that was clicked last.
     */
    int clickedPosition;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    int worksRequestCode = 101;

    /**
     * workType is set by a setter and also stored in the arguments bundle.
     */
    public static Fragment newInstance(String workType) {
        Bundle bundle = new Bundle();
        bundle.putString("workType", workType);
        StudioSpaceWorksFragment fragment = new StudioSpaceWorksFragment();
        fragment.setArguments(bundle);
        // Setting the field directly as well gives it a value before initData reads the arguments.
        fragment.setWorkType(workType);
        return fragment;
    }

    private void setWorkType(String workType){
        this.workType = workType;
    }

    @Override
    public int getLayoutId() {
        // The layout holds the refresh layout, the list and the two animation icons that bindView
        // looks up.
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored. Bundle.getInt returns 0 when works_position is
        // missing, so such a result reloads row 0. Only an explicit -1 skips the reload.
        if(requestCode == worksRequestCode && data != null && data.getExtras() != null) {
            int detailWorksPosition = data.getExtras().getInt("works_position");
            String works_id = data.getStringExtra("works_id");

            if(detailWorksPosition != -1) {
                presenter.loadRecommendedWork(detailWorksPosition, works_id);
            }
        }
    }

    /**
     * One player for every row, created with the fragment. onCommentChildClick resets it to switch
     * clips, and only onDestroy releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter index of the row whose clip is preparing or playing, or -1. It is set before
     * prepareAsync, so it marks a row even before onPrepared sets that row's play flag.
     */
    private int playingPosition = -1;

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the clip, so audio does not keep playing behind another screen.
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            // reset, not stop, returns the player to idle, ready for the next setDataSource.
            mediaPlayer.reset();
            if (playingPosition != -1) {
                adapter.getData().get(playingPosition).setPlay(false);
                // Passing a payload lets the adapter rebind only part of the row instead of
                // redrawing it fully.
                adapter.notifyItemChanged(playingPosition, playingPosition);
                playingPosition = -1;
            }
        }
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be used again, so this runs once, as the fragment is
        // destroyed.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
        }else{
            userVisible = false;

            stopPlayback();

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        loadingIcon = view.findViewById(R.id.iv_loading);

        refreshAnim = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingIcon);
        // With pull-to-refresh disabled, pages arrive from the first request in initData and from
        // load-more.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (getArguments() != null) {
            workType = getArguments().getString("workType", workType);
        }
        // The adapter and its empty view are attached before the first request, so an empty first
        // page shows the no-data layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        initView();
        presenter.loadRecommendedWorks(pageIndex,workType,context);
    }

    @Override
    protected void initViews() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request and is not lowered on failure.
                // Instead onLoadError turns load-more off, so a failed page is not requested again
                // by scrolling.
                pageIndex++;
                ImageUtils.cancelDisplay(loadingAnim);
                presenter.loadRecommendedWorks(pageIndex,workType,context);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadRecommendedWorks(pageIndex,workType,context);
                // Re-enables load-more, which an end of list or a load error may have turned off.
                refreshLayout.setEnableLoadMore(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The stored token is kept in user_id and serves as the login check. When it is
                // empty, the user is logged out instead of the action running.
                final String user_id = (String) SpUtils.get(
                        "token", "");
                // Read through the fragment's adapter field because the parameter of the same name
                // shadows it.
                final RecommendedWorksBean bean = StudioSpaceWorksFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.fragment_works_recommend_dianzan_ll:

                        if (StringUtils.isEmpty(user_id)) {
                            AppHelper.logout(context);
                            return;
                        }
                        // An already praised row only gets a toast. Otherwise the position is
                        // stored before the request, so onPraiseSuccess updates this row.
                        if (bean.isIs_praise()) {
                            ToastUtils.show("已经点过赞了");
                        } else {

                            clickedPosition = position;
                            presenter.loadWorkTaskList(bean.getId(),"8", getActivity());
                        }
                        break;
                    case R.id.fragment_works_recommend_pinglun_ll:
                    case R.id.activity_detils_works_ll:
                    case R.id.activity_detils_works_comment_tv:
                        if (StringUtils.isEmpty(user_id)) {
                            AppHelper.logout(context);
                            return;
                        }
                        View picPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                        // Maps the works row onto the task bean that WorksCommentPopup takes: the
                        // work's comment becomes context, and its comment list becomes comment.
                        RecommendedTaskBean payVideoTaskBean = new RecommendedTaskBean();
                        payVideoTaskBean.setAudio(bean.getMp3());
                        payVideoTaskBean.setId(bean.getId());
                        payVideoTaskBean.setTeacher_name(bean.getGw_name());
                        payVideoTaskBean.setTeacher_headico(bean.getGw_headico());
                        payVideoTaskBean.setStudent_id(bean.getStudent_id());
                        payVideoTaskBean.setContext(bean.getComment());
                        payVideoTaskBean.setComment(bean.getComment_list());
                        payVideoTaskBean.setReadover_dt(bean.getReadover_dt());
                        //显示点评弹框
                        new WorksCommentPopup(getActivity(), "8", picPopupView, payVideoTaskBean, new WorksCommentPopup.CommentSentListener() {
                            @Override
                            public void onCommentSent() {

                            }
                        });
                        break;
                    case R.id.item_studio_space_caidna:
                        showPopupMenu(view, position, bean);
                        break;
                    case R.id.fragment_works_tv_yaoqiu:
                        // The requirement screen receives the work's work_id as task_id and its
                        // class id as BanjiID.
                        bundle.putString("task_id", bean.getWork_id());
                        bundle.putString("BanjiID", bean.getClassmat_id());
                        navigateWithBundle(WorksRequirementActivity.class,bundle);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        adapter.setWorksActionListener(new StudioSpaceWorksAdapter.WorksActionListener() {

            @Override
            public void onCommentChildClick(final int groupPosition, int positionChild) {
                // Clears the flag of any row already playing, so at most one row shows as playing
                // before this row takes over.
                if (playingPosition != -1) {
                    adapter.getData().get(playingPosition).setPlay(false);
                    adapter.notifyItemChanged(playingPosition, playingPosition);
                    playingPosition = -1;
                }
                playingPosition = groupPosition;

                try {
                    // reset() puts a player that has already played back into its idle state,
                    // where setDataSource is allowed again; without it a second clip on the same
                    // player throws. A failure here is shown and leaves no row playing.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(adapter.getData().get(groupPosition).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The row's play flag is set only once playback really starts, so a
                            // clip still preparing is not drawn as playing.
                            mediaPlayer.start();

                            adapter.getData().get(groupPosition).setPlay(true);
                            adapter.notifyItemChanged(groupPosition, groupPosition);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clearing the index on completion keeps stopPlayback and later clicks
                            // from touching this row again.
                            playingPosition = -1;
                            adapter.getData().get(groupPosition).setPlay(false);
                            adapter.notifyItemChanged(groupPosition, groupPosition);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The earlier row was already cleared above, so after a failure no row is
                    // marked as playing.
                    playingPosition = -1;
                    ToastUtils.show("播放失败");
                }
            }

            @Override
            public void onCommentItemClick(int commentPosition) {
                // Acts only while a clip is audible; stop leaves the player stopped, and the next
                // onCommentChildClick resets it before setting a new source.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingPosition != -1) {
                        adapter.getData().get(playingPosition).setPlay(false);
                        adapter.notifyItemChanged(playingPosition, playingPosition);
                    }
                    playingPosition = -1;
                }
            }
        });
    }


    @Override
    public void onLoadError(String msg) {
        initListeners();

        // The server's message is compared as an exact string; that text alone triggers the
        // session-expired handling.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        }

        // Page 1 ends a refresh. A later page ends load-more and turns it off, so the user is not
        // led into repeating the failing page.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();

        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onPraiseSuccess( String message) {
        initListeners();
        // Counts the praise locally instead of reloading the row. For example, praise 4 becomes 5
        // and is_praise becomes true, so a second tap only shows the toast.
        RecommendedWorksBean bean = adapter.getData().get(clickedPosition);
        Integer praise = bean.getPraise();
        bean.setIs_praise(true);
        bean.setPraise(praise + 1);
        adapter.setData(clickedPosition, bean);

        ToastUtils.show(message);
    }

    @Override
    public void onCollectionSuccess( String message) {
        initListeners();

        RecommendedWorksBean bean = adapter.getData().get(clickedPosition);
        // Toggles the flag locally; the next time the row menu opens, it colours the collection
        // entry from this value.
        bean.setCollection(!bean.isCollection());
        adapter.setData(clickedPosition, bean);

        ToastUtils.show(message);
    }

    @Override
    public void onActionError(String msg) {
        initListeners();

        // An expired session is handled instead of toasting; any other message is shown as is.
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(context);
        } else
            ToastUtils.show(msg);
    }


    @Override
    public void onError(Throwable e) { }


    @Override
    public void onWorksLoaded(RecommendedWorksPageBean recommendedWorksPageBean) {
        initListeners();

        // A new page can change what each index holds, so a playing clip is stopped and its row
        // cleared before the data changes.
        if (   mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingPosition != -1) {
                adapter.getData().get(playingPosition).setPlay(false);
                adapter.notifyItemChanged(playingPosition, playingPosition);
                playingPosition = -1;
            }
        }

        List<RecommendedWorksBean> recommends = recommendedWorksPageBean.getList();
        // Page 1 replaces the list, even with an empty or null page, and later pages append to it.
        if (pageIndex == 1) {
            adapter.replaceData(recommends);
        } else {
            if (recommends != null && recommends.size() > 0) {
                adapter.setNewData(recommends);
            }
        }

        // All rows are held once the server count is no larger than the adapter size. For example,
        // count 25 with 25 rows adds the no-more footer and turns load-more off.
        if (recommendedWorksPageBean.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null));
            refreshLayout.setEnableLoadMore(false);

        }
        // The page number tells which gesture started this request, so that gesture's indicator is
        // the one finished.
        if (pageIndex > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
    }

    @Override
    public void onWorkUpdated(int detailWorksPosition, RecommendedWorksBean detailWorksBean) {
        initListeners();

        // Replaces the row in place and redraws only it, keeping the list's scroll position.
        adapter.getData().set(detailWorksPosition, detailWorksBean);
        adapter.notifyItemChanged(detailWorksPosition);
    }

    /**
     * Shows the row menu below the anchor, focusable so it takes touches. bindPopupActions runs
     * after creation because its listener needs the popup to dismiss it.
     */
    private void showPopupMenu(View anchorView, int position, RecommendedWorksBean detailWorksBean) {
        //  设置弹出框样式
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(context);
        CustomPopWindow popup = builder
                .setView(contentView)
                .size(151, 102)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .create()
                .showAsDropDown(anchorView);
        bindPopupActions(contentView, popup, position, detailWorksBean);
    }

    private void bindPopupActions(View contentView, CustomPopWindow popup, int position, RecommendedWorksBean detailWorksBean) {
        // Each click first dismisses the menu. The collection entry then stores the row position,
        // so onCollectionSuccess toggles this row.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
                int id = v.getId();
                if (id == R.id.pop_work_collection) {
                    initView();
                    clickedPosition = position;
                    presenter.loadWorksTaskInfo(detailWorksBean.getId(),"0", getActivity());
                }
            }
        };

        TextView collectionTv = (TextView) contentView.findViewById(R.id.pop_work_collection);
        // The entry is orange when the work is already collected and white otherwise, so the menu
        // shows the current state.
        if (detailWorksBean.isCollection()) {
            collectionTv.setTextColor(Color.parseColor("#FFF48C07"));
        }else{
            collectionTv.setTextColor(Color.WHITE);
        }

        contentView.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
    }

}
