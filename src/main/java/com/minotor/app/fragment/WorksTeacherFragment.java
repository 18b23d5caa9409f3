/*
 * Shows a paged list of work posts in a RecyclerView inside a pull-to-refresh layout, asks the
 * presenter for pages and row updates, and applies the presenter's callbacks to rows by their
 * adapter position. pageNum is shared by the refresh and load-more listeners and the response
 * handlers, which use it to decide between replacing rows and finishing a load-more.
 * clickedPosition connects a praise click to the later showTaskWarning callback. One MediaPlayer
 * and playingPosition track the single audio clip that can play at a time, and several lifecycle
 * and list events stop it. bindView must run before initViews and initData, since both use the
 * views it looks up.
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
import com.minotor.app.activity.TeacherSpaceActivity;
import com.minotor.app.adapter.WorksRecommendAdapter;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract3;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.presenter.RecommendedTaskPresenter2;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksTeacherFragment extends BaseMvpFragment<RecommendedTaskContract3.View2, RecommendedTaskPresenter2> implements RecommendedTaskContract3.View2 {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Frame animations built on the two icons in bindView. ImageUtils.cancelDisplay is called on
     * one of them when a refresh or load-more starts, and releaseDisplays is called on both when a
     * page or an error arrives.
     */
    FrameAnimationManager.FrameAnimation refreshHolder;
    FrameAnimationManager.FrameAnimation loadingHolder;

    ImageView refreshIcon;
    ImageView loadingIcon;

    /**
     * Row index stored when a praise request is sent. showTaskWarning and showCollectResult read
     * it when the response comes back, so it has to still point at the same row by then.
     */
    int clickedPosition;
    /**
     * Page number starting at 1. onRefresh resets it to 1 and onLoadMore increments it before
     * requesting, so it always names the page being loaded.
     */
    int pageNum = 1;

    // Shows the share popup below the clicked view
    private void showWorkPopup(View view, final int position, final RecommendedTaskBean item) {
        // The popup is focusable and not outside-touchable. Its inflated view is handed to
        // bindShareClick after showing, together with the popup so that a click can dismiss it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.popupwindow_studio_works, null);
        CustomPopWindow p = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .create();
        p.showAsDropDown(view);
        bindShareClick(inflate, p, position, item);
    }

    /**
     * Wires the one share entry in the popup. A click dismisses the popup first. Then, only if the
     * item has at least one image, it passes the first image as an absolute URL, the nickname with
     * a fixed suffix, the memo and the link URL to AppHelper.shareWeb. A null or empty image list
     * makes the click do nothing beyond closing the popup.
     */
    private void bindShareClick(View layout, CustomPopWindow popup, int position, RecommendedTaskBean item) {

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (popup != null) {
                    popup.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.pop_work_collection:
                        List<String> images = item.getImages();
                        if (images != null && images.size() > 0) {
                            AppHelper.shareWeb(getActivity(), StringUtils.toAbsoluteUrl(images.get(0)), item.getNickname() + "\u7684\u52a8\u6001", item.getMemo(), item.getLink_url(), new UMShareListener() {
                                // onStart does nothing. Result, error and cancel each show a toast
                                // that begins with the platform value.
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtils.show(share_media + " \u5206\u4eab\u6210\u529f\u4e86");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtils.show(share_media + " \u5206\u4eab\u5931\u8d25\u4e86");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtils.show(share_media + " \u5206\u4eab\u53d6\u6d88\u4e86");
                                }
                            });
                        }

                        break;
                }
            }
        };
        ((TextView) layout.findViewById(R.id.pop_work_collection)).setText("\u5206\u4eab");
        layout.findViewById(R.id.pop_work_collection).setOnClickListener(listener);
    }

    /**
     * Created with null data when the fragment is constructed, so the listeners in initViews and
     * the setup in initData can use it before any page has arrived.
     */
    WorksRecommendAdapter adapter = new WorksRecommendAdapter(null);

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The empty view is inflated against recyclerView and appears while the adapter has no
        // rows.
        adapter.setEmptyView(R.layout.fg_nodata, recyclerView);

        initView();
        // pageNum is still 1 here, so the first response goes through the replace branch of
        // showTaskPage.
        presenter.requestTaskByPosition(pageNum, context);
    }

    @Override
    public void initViews() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is enabled again because showTaskPage or showTaskError may have
                // switched it off after the last page.
                pageNum = 1;
                ImageUtils.cancelDisplay(refreshHolder);
                presenter.requestTaskByPosition(pageNum, context);
                refreshLayout.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                ImageUtils.cancelDisplay(loadingHolder);
                presenter.requestTaskByPosition(pageNum, context);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                // Read from SpUtils with an empty default. Only the praise branch uses it, and it
                // logs the user out when it is empty.
                String token = (String) SpUtils.get("token", "");
                // The row is taken from the fragment's own adapter field rather than the
                // callback's raw BaseQuickAdapter parameter, so it is typed as
                // RecommendedTaskBean.
                final RecommendedTaskBean item = WorksTeacherFragment.this.adapter.getData().get(position);
                Bundle bundle;
                switch (view.getId()) {
                    case R.id.fragment_works_tv_yaoqiu:
                        bundle = new Bundle();
                        bundle.putString("task_id", item.getWork_id());
                        bundle.putString("BanjiID", item.getClassmat_id());
                        navigateWithBundle(OperationalRequirementsActivity.class, bundle);
                        break;
                    case R.id.activity_my_head_rl:
                    // Both the avatar area and the name open TeacherSpaceActivity, passing the
                    // row's student_id under the key "id".
                    case R.id.fragment_works_recommend_name:
                        bundle = new Bundle();
                        bundle.putString("id", item.getStudent_id());
                        navigateWithBundle(TeacherSpaceActivity.class, bundle);
                        break;
                    case R.id.fragment_works_recommend_guanzhu:
                        initView();
                        // is_friend decides which presenter call is made. The position is passed
                        // along so showTaskEntry or showTaskNotice can flip is_friend on the same
                        // row.
                        if (item.isIs_friend()) {
                            // Unfollow
                            presenter.requestTaskH(position, item.getStudent_id());
                        } else {
                            // Follow
                            presenter.requestTaskK(position, item.getStudent_id());
                        }
                        break;
                    case R.id.fragment_works_recommend_dianzan_ll:
                        if (StringUtils.isEmpty(token)) {
                            AppHelper.logout(context);
                        } else {
                            // An already praised row only gets a toast and sends no request.
                            // Otherwise the position is stored for showTaskWarning before the
                            // request goes out.
                            if (item.isIs_praise()) {
                                ToastUtils.show("\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
                            } else {
                                clickedPosition = position;
                                presenter.requestTaskWithContext(item.getId(), "0", getActivity());
                            }
                        }
                        break;
                    case R.id.fragment_works_recommend_shoucang_ll:
                        showWorkPopup(view, position, item);
                        break;
                    case R.id.activity_detils_works_ll:
                    case R.id.activity_detils_works_comment_tv:
                    case R.id.fragment_works_recommend_pinglun_ll:
                        // The inflated layout is passed to WorksCommentPopup. When a comment is
                        // sent, requestTaskById reloads that one row, and the result comes back
                        // through showTaskItem.
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myorder_all, null);
                        new WorksCommentPopup(WorksTeacherFragment.this.getActivity(), "0", inflate, item, new WorksCommentPopup.CommentSentListener() {
                            @Override
                            public void onCommentSent() {
                                presenter.requestTaskById(position, item.getId());
                            }
                        });
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            }
        });

        // Plays a row's audio clip. For example, tapping row 3 while row 1 is playing first clears
        // row 1's play flag and writes it back so it redraws, then sets playingPosition to 3. Row
        // 3 is flagged only when its clip is prepared.
        adapter.setCallback(new WorksRecommendAdapter.OnWorksActionListener() {
            @Override
            public void onSubItemClick(int position, int subPosition) {
                // Reset the item that was playing before
                if (playingPosition != -1) {
                    RecommendedTaskBean removeBean = adapter.getData().get(playingPosition);
                    removeBean.setPlay(false);
                    adapter.setData(playingPosition, removeBean);
                    playingPosition = -1;
                }
                playingPosition = position;

                try {
                    // reset returns the shared player to idle so setDataSource can be called again
                    // after an earlier clip. prepareAsync keeps the network preparation off the
                    // main thread.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(adapter.getData().get(position).getAudio()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();


                    // The prepared listener starts playback and flags the row. The completion
                    // listener clears playingPosition and the flag. Both capture this call's
                    // position.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer player) {
                            mediaPlayer.start();
                            RecommendedTaskBean removeBean = adapter.getData().get(position);
                            removeBean.setPlay(true);
                            adapter.setData(position, removeBean);

                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity" + " - start");
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer player) {
                            playingPosition = -1;
                            RecommendedTaskBean removeBean = adapter.getData().get(position);
                            removeBean.setPlay(false);
                            adapter.setData(position, removeBean);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity" + " - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the position on failure keeps stopPlayback and later clicks from
                    // treating the row as playing.
                    playingPosition = -1;
                    ToastUtils.show("播放失败");
                }

            }

            @Override
            public void onItemClick(int position) {

                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingPosition != -1) {
                        RecommendedTaskBean removeBean = adapter.getData().get(playingPosition);
                        removeBean.setPlay(false);
                        adapter.setData(playingPosition, removeBean);
                    }
                    playingPosition = -1;

                }
            }
        });


    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new WorksTeacherFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Result code expected in onActivityResult. The parameter has the same name, so the comparison
     * uses this.requestCode to reach the field.
     */
    int requestCode = 101;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && data != null && data.getExtras() != null) {
            Bundle msg = data.getExtras();
            // Bundle.getInt returns 0 when the key is missing. -1 means there is no row to
            // refresh. Otherwise that single row is reloaded through showTaskItem.
            int works_position = msg.getInt("works_position");
            String works_id = data.getStringExtra("works_id");
            if (works_position != -1) {
                presenter.requestTaskById(works_position, works_id);
            }
        }
    }

    @Override
    public void bindView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_myorder_all);
        refreshIcon = (ImageView) view.findViewById(R.id.iv_refresh);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        refreshHolder = ImageUtils.buildQuickOptionsA(refreshIcon);
        loadingHolder = ImageUtils.buildQuickOptionsB(loadingIcon);
        // The fragment is registered here so that FavoriteHolder events reach getManageVisibilty.
        EventBus.getDefault().register(this);
    }

    /**
     * Any non-null FavoriteHolder event calls autoRefresh, which fires the refresh listener above
     * and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getManageVisibilty(FavoriteHolder favoriteHolder) {
        if (favoriteHolder != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showTaskError(String message) {
        initListeners();
        // This one specific message is handled as an expired session. Other messages are not shown
        // here.
        if ("token\u4e0d\u6b63\u786e".equals(message)) {
            AppHelper.handleSessionExpired(context);
        }
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        ImageUtils.releaseDisplays(refreshHolder, loadingHolder);
    }

    @Override
    public void showTaskWarning(String message) {
        initListeners();
        RecommendedTaskBean removeBean = adapter.getData().get(clickedPosition);
        Integer removePraise = removeBean.getPraise();
        removeBean.setIs_praise(true);
        removeBean.setPraise(removePraise + 1);
        removeBean.getPraise_name().add((String) SpUtils.get("user_name", "\u4f60"));
        adapter.setData(clickedPosition, removeBean);
    }

    @Override
    public void showCollectResult(String message) {
        initListeners();
        RecommendedTaskBean removeBean = adapter.getData().get(clickedPosition);
        removeBean.setCollection(!removeBean.isCollection());
        adapter.setData(clickedPosition, removeBean);
        ToastUtils.show(message);
    }

    @Override
    public void showTaskItem(int clickedPosition, RecommendedTaskBean bean) {
        initListeners();
        adapter.setData(clickedPosition, bean);
    }

    @Override
    public void showTaskEntry(int clickedPosition, String message) {
        initListeners();
        ToastUtils.show(message);
        RecommendedTaskBean removeBean = adapter.getData().get(clickedPosition);
        removeBean.setIs_friend(!removeBean.isIs_friend());
        adapter.setData(clickedPosition, removeBean);
    }

    @Override
    public void showTaskNotice(int clickedPosition, String message) {
        initListeners();
        ToastUtils.show(message);
        RecommendedTaskBean removeBean = adapter.getData().get(clickedPosition);
        removeBean.setIs_friend(!removeBean.isIs_friend());
        adapter.setData(clickedPosition, removeBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder_all;
    }

    @Override
    public void showTaskHint(String message) {
        initListeners();
        if ("token\u4e0d\u6b63\u786e".equals(message)) {
            AppHelper.handleSessionExpired(context);
        } else {
            ToastUtils.show(message);
        }
    }

    @Override
    public void showTaskPage(RecommendedTaskPageBean bean) {
        initListeners();
        // Stop any audio that is still playing
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playingPosition != -1) {
                RecommendedTaskBean removeBean = adapter.getData().get(playingPosition);
                removeBean.setPlay(false);
                adapter.setData(playingPosition, removeBean);
            }
            playingPosition = -1;
        }
        // Page 1 replaces the rows, even with a null or empty list, and later pages append. A null
        // or empty later page leaves the existing rows untouched.
        List<RecommendedTaskBean> list = bean.getList();
        if (pageNum == 1) {
            adapter.replaceData(list);
        } else {
            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
            }
        }
        // count is compared with the number of rows now held. For example, with a count of 25,
        // holding 20 rows keeps load-more enabled. Holding 25 adds the footer view and turns
        // load-more off.
        int count = bean.getCount();
        if (count <= adapter.getData().size()) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.fg_nodatas, null);
            adapter.setFooterView(inflate);
            refreshLayout.setEnableLoadMore(false);
        }
        // pageNum tells which indicator started this request, so only that one is finished.
        if (pageNum > 1) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        ImageUtils.releaseDisplays(refreshHolder, loadingHolder);
    }

    private boolean isUserVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
        } else {
            isUserVisible = false;
            // Stop playback when the page is no longer visible
            stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * One player per fragment, created with the fragment. It is reused through reset for every
     * clip and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private int playingPosition = -1;// position of the item being played, -1 if none
    @Override
    public void onStop() {
        super.onStop();
        stopPlayback();
    }

    /**
     * Stops the clip, also one still preparing, and clears the playing row's flag.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || playingPosition != -1)) {
            // reset returns the player to idle so the next onSubItemClick can load a new source
            // into it.
            mediaPlayer.reset();
            if (playingPosition != -1) {
                RecommendedTaskBean bean = adapter.getData().get(playingPosition);
                bean.setPlay(false);
                adapter.setData(playingPosition, bean);
            }
            playingPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player's resources. It is called before the superclass, and no method may use
        // mediaPlayer after this.
        mediaPlayer.release();
        super.onDestroy();
    }

}
