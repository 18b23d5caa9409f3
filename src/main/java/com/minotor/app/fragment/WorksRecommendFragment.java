/*
 * Shows a paged, pull-to-refresh list of recommended works for one source id and type, which it
 * loads through TaskDetailPresenter and shows with WorksRecommendAdapter. Requests start from a
 * pull to refresh, a load-more, onResume or a posted RefreshEvent. The View2 callbacks then
 * replace or append rows and end the refresh layout's spinner. Taps on a row's child views open a
 * student space or a requirements screen, show a comment popup, send a praise, or show a
 * collect/share popup; praise and collect replies are applied to the row saved in clickPosition. A
 * single MediaPlayer plays one row's audio at a time, playingPosition tracks which row has its
 * play flag set, and the player is reset when the fragment stops or is hidden and released when it
 * is destroyed.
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
import com.minotor.app.activity.StudentSpaceActivity;
import com.minotor.app.adapter.WorksRecommendAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract;
import com.minotor.app.event.RefreshEvent;
import com.minotor.app.presenter.TaskDetailPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.popup.WorksCommentPopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksRecommendFragment extends BaseMvpFragment<RecommendedTaskContract.View2, TaskDetailPresenter>
        implements RecommendedTaskContract.View2 {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private String logTag = WorksRecommendFragment.class.getSimpleName();
    WorksRecommendAdapter adapter = new WorksRecommendAdapter(null);
    /**
     * Page number sent with each request. Load-more raises it, while refresh and onResume set it
     * back to 1, and the load callbacks read it to tell a first page from a later one.
     */
    int page = 1;
    private boolean visibleToUser = false;
    ImageView refreshImage;
    ImageView loadingImage;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    /**
     * Compared with the code in onActivityResult; results under any other code are ignored.
     */
    int requestCode = 101;
    /**
     * One player shared by all rows. It is created with the fragment, reset before each new clip
     * and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter position of the row whose audio is preparing or playing, or -1 when there is none.
     * It is used to clear that row's play flag before another clip starts or when playback stops.
     */
    private int playingPosition = -1;
    private String sourceId, sourceType;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(RefreshEvent holder) {
        // Any non-null RefreshEvent makes the same autoRefresh() call that initData ends with.
        if (holder != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The id and type are stored in fields and also kept in the arguments Bundle, which onCreate
     * reads back when the fragment is rebuilt.
     */
    public static Fragment newInstance(String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("sourceId", id);
        bundle.putString("sourceType", type);
        WorksRecommendFragment fragment = new WorksRecommendFragment();
        fragment.setArguments(bundle);
        fragment.setQueryParams(id, type);
        return fragment;
    }

    private void setQueryParams(String id, String type) {
        sourceId = id;
        this.sourceType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in initData, as onResume already asks for a page.
        if (getArguments() != null) {
            // The current field values act as the defaults, so a missing key keeps what
            // setQueryParams already stored.
            setQueryParams(getArguments().getString("sourceId", sourceId),
                    getArguments().getString("sourceType", sourceType));
        }
    }

    /**
     * Row position saved just before a praise or collect request is sent. onPraiseSuccess and
     * onCollectionSuccess update the row at this position, so a second request sent before the
     * first reply arrives overwrites it.
     */
    int clickPosition;

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {//上拉加载
                // The page is raised before the request, so onPageLoaded sees page > 1 and appends
                // the rows instead of replacing them.
                page++;
                ImageUtils.cancelDisplay(loadingAnimation);
                ((TaskDetailPresenter) presenter).loadRecommendedPage(page, sourceId, sourceType, context);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新
                page = 1;
                ImageUtils.cancelDisplay(refreshAnimation);
                ((TaskDetailPresenter) presenter).loadRecommendedPage(page, sourceId, sourceType, context);
                // Turns load-more back on, because onPageLoaded or onListLoadFailed may have
                // turned it off at the end of the list.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty string stands for no stored token; the praise branch reads it to decide
                // between logging out and sending the praise.
                String token = (String) SpUtils.get("token", "");
                RecommendedTaskBean bean = (RecommendedTaskBean) WorksRecommendFragment.this.adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Several view ids fall through to share one branch, so the avatar, the name and
                // the view-work link all open the same student space.
                switch (view.getId()) {
                    case R.id.activity_my_head_rl://头像
                    case R.id.fragment_works_recommend_name://名称
                    case R.id.to_xiangqing://查看作品
                        Log.i(logTag, "查看作品");
                        // The student space screen gets the row's student id under the key "id".
                        bundle.putString("id", bean.getStudent_id());
                        navigateWithBundle(StudentSpaceActivity.class, bundle);
                        break;
                    case R.id.activity_detils_works_comment_tv://写评论
                    case R.id.fragment_works_recommend_pinglun_ll://点击评论框
                    case R.id.activity_detils_works_ll://弹出评论框
                        View popView1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                        // After a comment is sent, the presenter is asked to reload this row by
                        // position and id. onItemUpdated then puts the returned bean back at that
                        // position.
                        new WorksCommentPopup(getActivity(), "0", popView1, bean, new WorksCommentPopup.CommentSentListener() {

                            @Override
                            public void onCommentSent() {

                                ((TaskDetailPresenter) presenter).loadTaskDetail(position, bean.getId());
                            }
                        });
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll://点赞
                        // Without a stored token the tap logs the user out instead of praising.
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);

                        } else {
                            // A row that is already praised only shows a toast, and no request is
                            // sent.
                            if (bean.isIs_praise()) {
                                ToastUtils.show("已经点过赞了");
                            } else {
                                clickPosition = position;
                                // The reply arrives in onPraiseSuccess or onActionFailed; the
                                // first of these uses the clickPosition saved on the line above.
                                presenter.submitTask(bean.getId(), "0", getActivity());
                            }
                        }
                        break;
                    case R.id.fragment_works_recommend_shoucang_ll://收藏
                        //这里添加判断,区分模块
                        if (StringUtils.isNotEmpty(bean.getS_type())) {
                            // Type "3" or "4" gets the share-only studio popup. Any other type, or
                            // an empty type, gets the works popup with both collect and share.
                            switch (bean.getS_type()) {
                                case "3":
                                case "4":
                                    showStudioPopup(view, position, bean);
                                    break;
                                default:
                                    showWorksPopup(view, position, bean);
                                    break;
                            }
                        } else {
                            showWorksPopup(view, position, bean);
                        }

                        break;
                    case R.id.fragment_works_tv_yaoqiu://点击作业要求
                        // The requirements screen gets the work id as task_id and the class id as
                        // BanjiID.
                        bundle.putString("task_id", bean.getWork_id());
                        bundle.putString("BanjiID", bean.getClassmat_id());
                        navigateWithBundle(OperationalRequirementsActivity.class, bundle);
                        break;

                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setCallback(new WorksRecommendAdapter.OnWorksActionListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a row body only acts when the player reports that it is playing. It then
                // stops the clip and clears the flag on the row that was playing.
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingPosition != -1) {
                        RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                        taskBean.setPlay(false);
                        adapter.setData(playingPosition, taskBean);
                    }
                    playingPosition = -1;
                }
            }

            @Override
            public void onSubItemClick(final int position, int subPosition) {
                if (playingPosition != -1) {
                    RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                    taskBean.setPlay(false);
                    adapter.setData(playingPosition, taskBean);
                    playingPosition = -1;
                }
                playingPosition = position;
                try {
                    // reset returns the player to its idle state, so a new data source can be set
                    // whether the player was playing, prepared or finished.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(((RecommendedTaskBean) adapter.getData().get(position)).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns at once; the clip starts later in the prepared listener
                    // set below.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The row's play flag is set only once preparation has finished and
                            // the clip has started.
                            mediaPlayer.start();
                            RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(position);
                            taskBean.setPlay(true);
                            adapter.setData(position, taskBean);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - " + "start");
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The position is cleared on completion, so a later clip or
                            // stopPlayback does not touch this row again.
                            playingPosition = -1;
                            RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(position);
                            taskBean.setPlay(false);
                            adapter.setData(position, taskBean);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - " + "end");

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // If setting the source or preparing fails, the tracked position is dropped
                    // and a toast is shown. The previous row's flag was already cleared above.
                    playingPosition = -1;
                    ToastUtils.show("播放失败");
                }
            }
        });
    }

    @Override
    public void bindView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.fragment_myorder_all);
        refreshImage = view.findViewById(R.id.iv_refresh);
        loadingImage = view.findViewById(R.id.iv_loading);
        // Both frame animations are built once from their image views and then passed to
        // ImageUtils on each request and result.
        refreshAnimation = ImageUtils.buildQuickOptionsA(refreshImage);
        loadingAnimation = ImageUtils.buildQuickOptionsB(loadingImage);
        // Registering here lets getManageVisibilty receive posted RefreshEvent objects on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    private void showStudioPopup(View view, int position, RecommendedTaskBean bean) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        CustomPopWindow dialog = new CustomPopWindow.PopupWindowBuilder(context).setView(popView).setFocusable(true).setOutsideTouchable(false).create();
        // The window that showAsDropDown returns is passed to bindShareButton, which dismisses it
        // when the button is clicked.
        bindShareButton(popView, dialog.showAsDropDown(view), position, bean);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The no-data layout is shown whenever the adapter holds no rows, for example after a
        // failed first page.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);
        // autoRefresh runs the onRefresh listener set in initViews, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all_tj;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageLoaded(RecommendedTaskPageBean list) {
        initListeners();
        // Each loaded page stops playback, because replacing or appending rows can change which
        // row a stored position points to.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingPosition != -1) {
                RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                taskBean.setPlay(false);
                adapter.setData(playingPosition, taskBean);
            }
            playingPosition = -1;
        }
        List<RecommendedTaskBean> recommendedTaskBeans = list.getList();
        // Page 1 and later pages go through different adapter calls. A null or empty page 1 clears
        // the rows; a null or empty later page leaves them as they are.
        if (page == 1) {
            if (recommendedTaskBeans != null) {
                if (recommendedTaskBeans.size() > 0) {
                    Log.i(logTag, "CCC isCollection=" + recommendedTaskBeans.get(0).isCollection());
                }
            }
            adapter.replaceData(recommendedTaskBeans);
        } else {
            if (recommendedTaskBeans != null) {
                if (recommendedTaskBeans.size() > 0) {
                    adapter.addData(recommendedTaskBeans);
                }
            }

        }
        // Once the server's total count is no larger than the rows held, for example a count of 25
        // with 25 rows, the footer view is set and setEnableLoadMore(false) is called on the
        // refresh layout. Loading stays in this state until a later page-1 request.
        if (list.getCount() <= adapter.getData().size()) {
            adapter.setFooterView(LayoutInflater.from(context).inflate(R.layout.fg_no_data, null));
            refreshLayout.setEnableLoadMore(false);
        }
        // The page number, not the gesture that started the request, picks finishLoadMore or
        // finishRefresh; a page-1 load from onResume also calls finishRefresh.
        if (page > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    @Override
    public void onListLoadFailed(String message) {
        initListeners();
        // The presenter's message text is compared exactly to detect an expired session.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        }
        // As in onPageLoaded, page decides which completion call the refresh layout receives. A
        // failed later page also calls setEnableLoadMore(false) and keeps the rows already loaded.
        if (page == 1) {
            // Clears every row, so the empty view set in initData is shown.
            adapter.setNewData(null);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshAnimation, loadingAnimation);
    }

    private void showWorksPopup(View view, int position, RecommendedTaskBean bean) {
        View popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_works, null);
        // The works popup is built at a fixed size of 240 by 333, unlike the studio popup, which
        // sets no size.
        CustomPopupWindow dialog = new CustomPopupWindow.Builder(context).setView(popView).size(240, 333).setFocusable(true).setOutsideTouchable(false).create();
        bindPopupClicks(popView, dialog.showAsDropDown(view), position, bean);
    }

    private void bindPopupClicks(View contentView, CustomPopupWindow dialog, int position, RecommendedTaskBean bean) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the action runs, for both buttons.
                if (dialog != null) {
                    dialog.dismiss();
                }

                switch (v.getId()) {
                    case R.id.pop_work_collection:
                        initView();
                        clickPosition = position;
                        // The reply arrives in onCollectionSuccess, which flips the collected flag
                        // on the row at clickPosition.
                        presenter.submitTaskResult(bean.getId(), "0", getActivity());
                        break;
                    case R.id.pop_work_share:
                        // Sharing happens only when the row has at least one image. The first
                        // image is the thumbnail, link_url is the target, and the title is the
                        // nickname plus 的作业. With no images the tap just closes the popup.
                        List<String> imgList = bean.getImages();
                        if (imgList != null) {
                            if (imgList.size() > 0) {
                                AppHelper.shareWeb(getActivity(), StringUtils.toAbsoluteUrl(imgList.get(0)), bean.getNickname() + "的作业", bean.getMemo(),
                                        bean.getLink_url(), new UMShareListener() {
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
                        }

                        break;
                }
            }
        };
        TextView collectionView = contentView.findViewById(R.id.pop_work_collection);
        Log.i(logTag, "bean.isCollection()=" + bean.isCollection());
        // A collected row shows the collect label in orange; any other row shows it in white.
        if (bean.isCollection()) {
            collectionView.setTextColor(Color.parseColor("#FFF48C07"));
        } else {
            collectionView.setTextColor(Color.WHITE);
        }
        // Both buttons share one listener, which switches on the clicked view's id.
        contentView.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
        contentView.findViewById(R.id.pop_work_share).setOnClickListener(listener);
    }

    /**
     * Uses the pop_work_collection view as a share button. Its text is set to 分享, and a click
     * shares the first image and link like the works popup's share button, but with the title
     * suffix 的动态.
     */
    private void bindShareButton(View contentView, CustomPopWindow dialog, int position, RecommendedTaskBean bean) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.pop_work_collection:
                        List<String> imgList = bean.getImages();
                        if (imgList != null) {
                            if (imgList.size() > 0) {
                                AppHelper.shareWeb(getActivity(), StringUtils.toAbsoluteUrl(imgList.get(0)), bean.getNickname() + "的动态", bean.getMemo(),
                                        bean.getLink_url(), new UMShareListener() {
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
                        }

                        break;
                }
            }
        };
        TextView collectionTextView = contentView.findViewById(R.id.pop_work_collection);
        collectionTextView.setText("分享");
        contentView.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
    }

    @Override
    public void onItemUpdated(int position, RecommendedTaskBean bean) {
        initListeners();
        // The bean supplied by the presenter replaces the row at the given position.
        adapter.setData(position, bean);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onPraiseSuccess(String message) {
        initListeners();
        // Uses the row saved in clickPosition when the praise was sent. The count is raised by one
        // and the stored user name is added to the praise names on the device, without fetching
        // the row again; 你 is used when no name is stored.
        RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(clickPosition);
        ToastUtils.show(message);
        Integer data = bean.getPraise();
        bean.setIs_praise(true);
        bean.setPraise(data + 1);
        String myName = (String) SpUtils.get("user_name", "你");
        bean.getPraise_name().add(myName);
        adapter.setData(clickPosition, bean);
    }

    @Override
    public void onCollectionSuccess(String message) {
        initListeners();
        RecommendedTaskBean bean = (RecommendedTaskBean) adapter.getData().get(clickPosition);
        // The flag is flipped locally rather than read from the reply, so each successful request
        // toggles it.
        bean.setCollection(!bean.isCollection());
        adapter.setData(clickPosition, bean);
        ToastUtils.show(message);
    }

    @Override
    public void onActionFailed(String message) {
        initListeners();
        // An expired session is handled like a failed list load; any other message is shown as a
        // toast.
        if ("token不正确".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "WorksRecommendFragment onResume");
        if (presenter != null) {
            Log.i(logTag, "WorksRecommendFragment onResume 1 ");
            // Requests page 1 again each time the fragment resumes, as a pull to refresh does.
            page = 1;
            presenter.loadRecommendedPage(page, sourceId, sourceType, context);
            // Load-more is turned back on in case the end of the list had turned it off.
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any clip and clears its row's flag.
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        if (null != mediaPlayer && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            // reset is used because it is valid in every player state, including while a clip is
            // still preparing.
            mediaPlayer.reset();
            if (playingPosition != -1) {
                RecommendedTaskBean taskBean = (RecommendedTaskBean) adapter.getData().get(playingPosition);
                taskBean.setPlay(false);
                adapter.setData(playingPosition, taskBean);
            }
            playingPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        // After release the player cannot be used again; any later call on it throws
        // IllegalStateException.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden from the user, playback stops as it does in onStop.
        if (isVisibleToUser) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
            stopPlayback();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The row position and id come from the extras works_position and works_id; a position of
        // -1 means no row is reloaded.
        if (requestCode == this.requestCode) {
            int position = data.getExtras().getInt("works_position");
            String id = data.getStringExtra("works_id");
            if (position != -1) {
                presenter.loadTaskDetail(position, id);
            }

        }
    }
}
