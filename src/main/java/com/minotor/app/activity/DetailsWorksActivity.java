/*
 * Shows one homework submission with its author, text, images and praise list, plus a paged
 * comment list, and lets the user praise, collect, share, and post text or emoji comments. init
 * starts two presenter requests: one for the work and one for the first comment page. The
 * presenter answers through the TaskCommentContract.View2 callbacks (showTask, showComments,
 * onPraiseSuccess, onCollectSuccess, onCommentSuccess, showError), and each callback updates the
 * shared task and pageNo state. Audio in comments plays through one shared MediaPlayer, which is
 * stopped in onStop and released in onDestroy. The comment bar switches between the soft keyboard
 * and an emoji grid.
 */
package com.minotor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyv.businesssdk.sub.gif.GifImageSpan;
import com.easefun.polyv.businesssdk.sub.gif.RelativeImageSpan;
import com.easefun.polyv.commonui.adapter.PolyvBaseRecyclerViewAdapter;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.PolyvFaceManager;
import com.easefun.polyv.commonui.utils.PolyvTextImageLoader;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.KeyboardUtils;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.DetailsWorksImagerAdapter;
import com.minotor.app.adapter.WorksNewCommentAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.contract.TaskCommentContract;
import com.minotor.app.presenter.OpenCommentPresenter;
import com.minotor.app.player.watch.chat.adapter.PolyvEmoListAdapter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.inputmethod.InputHelper;
import com.minotor.app.util.KeyboardVisibilityHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.SpannableTextUtil;
import com.minotor.app.util.StringUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The MVP base class supplies presenter, showLoading/hideLoading and navigateWithBundle, and calls
 * back into getContentLayoutId, initContentViews, initListener and init.
 */
public class DetailsWorksActivity extends BaseMvpActivity<TaskCommentContract.View2, OpenCommentPresenter> implements TaskCommentContract.View2 {

    ImageView backIv;
    TextView titleText;
    TextView nameText;
    TextView contentText;
    TextView topicText;
    ImageView bsIv;
    ImageView singleImageIv;
    TextView dateText;
    ImageView praiseIv;
    ImageView collectIv;
    ImageView shareIv;
    ImageView commentIv;

    TextView encourageText;
    LinearLayout worksLayout;
    TextView commentMoreTv;
    RecyclerView imagesRecycler;
    TextView noMoreText;
    RecyclerView commentRecycler;

    QMUIRadiusImageView headImage;

    SmartRefreshLayout refreshLayout;
    ImageView loadingIv, refreshIv;

    /**
     * One player serves every voice comment; each play request resets it before loading a new
     * source, so only one clip is prepared at a time.
     */
    MediaPlayer player = new MediaPlayer();
    FrameAnimationManager.FrameAnimation refreshAnim, loadingAnim;

    /**
     * Id of the work taken from the launching intent; it is used for the first requests, while
     * later requests use task.getId().
     */
    String worksId;
    /**
     * Comment page last requested: 1 means the list is replaced, higher pages are appended, and
     * the "more" link raises it before each request.
     */
    int pageNo = 1;
    /**
     * Null until the first showTask call with data, so click handlers that read it rely on the
     * work having loaded.
     */
    RecommendedTaskBean task;
    WorksNewCommentAdapter commentAdapter;

    /**
     * Position of the work in the caller's list, or -1 when the intent had no such extra, in which
     * case finish returns no result.
     */
    int worksPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_detils_works;
    }

    @Override
    public void finish() {
        // The result carries the position, id and current collection flag so the caller can update
        // its row; it is set only when the work loaded and a position was given.
        if (worksPosition != -1 && task != null) {
            setResult(101, new Intent().putExtra("works_position", worksPosition).putExtra("collection", task.isCollection()).putExtra("works_id", worksId));
        }
        super.finish();
    }


    /**
     * Updates the praise locally rather than reloading: the count goes up by one and the current
     * user's stored name is appended. With no stored name, a literal default is used instead.
     */
    @Override
    public void onPraiseSuccess(String msg) {
        hideLoading();
        ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_dianzanyes, praiseIv);
        int praise = task.getPraise();
        task.setIs_praise(true);
        task.setPraise(praise + 1);
        // getPraise_name() must be a mutable list, because the user's name is appended to it in
        // place and updatePraiseText then rebuilds the line from it.
        task.getPraise_name().add((String) SpUtils.get("user_name", "你"));
        updatePraiseText();
        ToastUtils.show(msg);
    }

    /**
     * The same presenter call serves both collect and uncollect, so success just flips the local
     * flag and swaps the icon to match.
     */
    @Override
    public void onCollectSuccess(String message) {
        hideLoading();
        task.setCollection(!task.isCollection());
        if (task.isCollection()) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_shoucang_yes, collectIv);
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_shoucang_no, collectIv);
        }
        ToastUtils.show(message);
    }

    @Override
    public void onClick(View view) {
        // An empty default means "not logged in"; only the praise branch checks it.
        String token = (String) SpUtils.get("token", "");
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.activity_detils_works_comment_tv:
                // The page number goes up before the request, so showComments sees pageNo > 1 and
                // appends instead of replacing.
                pageNo++;
                showLoading();
                presenter.loadOpenComments(pageNo, task.getId());
                break;
            case R.id.activity_iv_back:
                closePage();
                break;
            case R.id.fragment_works_recommend_dianzan_ll:
                // Without a token the user is sent through logout rather than making a request
                // that would fail.
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(DetailsWorksActivity.this);
                    return;
                }
                // A work already praised is not sent again; only a toast is shown.
                if (task.isIs_praise()) {
                    ToastUtils.show("已经点过赞了");
                } else {
                    presenter.likeReply(task.getId(), "0");
                }
                break;
            case R.id.fragment_works_recommend_pinglun:
                // The comment icon only focuses the input and raises the keyboard; posting happens
                // from the send controls.
                InputHelper.showKeyboard(commentEdit, this);
                break;
            case R.id.fragment_works_recommend_share_iv:
                UMShareListener umShareListener = new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {


                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(platform + " 分享成功了");

                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(platform + " 分享失败了");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.show(platform + " 分享取消了");
                    }
                };

                // The shared thumbnail is the first image of the work; with no images, shareWeb
                // falls back to the app's share logo.
                String thumb = task.getImages() != null && !task.getImages().isEmpty() ? (String) task.getImages().get(0) : null;
                // Title is the author's nickname plus a fixed suffix, the description is the
                // work's memo, and both the image and the link are made absolute before being
                // handed to the share helper.
                AppHelper.shareWeb(DetailsWorksActivity.this, StringUtils.toAbsoluteUrl(thumb), task.getNickname() + "的作业", task.getMemo(), StringUtils.toAbsoluteUrl(task.getLink_url()), umShareListener);
                break;
            case R.id.fragment_works_recommend_shoucang_iv:
            case R.id.fragment_works_recommend_shoucang_ll:
                showLoading();
                // Both the collect icon and its surrounding layout trigger the same request, and
                // the result arrives in onCollectSuccess.
                presenter.loadTaskWorks(task.getId(), "0");
                break;
            case R.id.fragment_works_tv_yaoqiu:
                // The topic tag opens the requirements screen for the assignment, passing the
                // assignment's work id and class id rather than this submission's id.
                bundle.putString("task_id", task.getWork_id());
                bundle.putString("BanjiID", task.getClassmat_id());
                navigateWithBundle(OperationalRequirementsActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void init(Bundle bundle) {
        // The toolbar is hidden and the status bar made translucent with dark icons, because the
        // layout draws its own title bar with a back button.
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("作业详情");
        worksId = getIntent().getStringExtra("works_id");
        worksPosition = getIntent().getIntExtra("works_position", -1);
        showLoading();
        // The two requests run in parallel, so showComments may arrive before showTask; in that
        // case makeCommentData finds no task and page one gets no teacher row.
        presenter.loadRecommendedTasks(worksId);
        presenter.loadOpenComments(pageNo, worksId);
    }

    @Override
    public void onDestroy() {
        // Releasing after super.onDestroy and nulling the field makes the null checks in onStop
        // and onPauseClick skip a released player.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a playing clip is stopped; stop() moves the player out of the prepared state, so
        // the next play goes through reset and prepareAsync again.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    protected void initListener() {

        commentMoreTv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        topicText.setOnClickListener(this);
        backIv.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        // Load more is disabled in initContentViews, so in practice only pull-to-refresh fires; it
        // reloads the work but not the comment list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Stops the footer loading animation started by the library.
                ImageUtils.cancelDisplay(loadingAnim);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Stops the header animation; showTask later calls finishRefresh and releases both
                // animations.
                ImageUtils.cancelDisplay(refreshAnim);
                presenter.loadRecommendedTasks(worksId);
            }
        });
        commentAdapter.setListener(new WorksNewCommentAdapter.NewCommentVoiceListener() {
            @Override
            public void onPlayClick(final int position) {
                // The source is the work's audio URL made absolute; playback starts asynchronously
                // and the row at position is marked playing only once preparation finishes.
                try {
                    player.reset();
                    player.setDataSource(StringUtils.toAbsoluteUrl(task.getAudio()));
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.prepareAsync();
                    // Start and completion both flag the clicked row and rebind only that item,
                    // passing the position as the change payload.
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            player.start();
                            ((OpenCommentBean.OpenCommentData) commentAdapter.getData().get(position)).setPlay(true);
                            commentAdapter.notifyItemChanged(position, position);
                        }
                    });
                    // When the clip ends, the same row is marked not playing so its icon returns
                    // to the idle state.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            ((OpenCommentBean.OpenCommentData) commentAdapter.getData().get(position)).setPlay(false);
                            commentAdapter.notifyItemChanged(position, position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPauseClick(final int position) {
                // Nothing happens if no clip is playing, so the row's flag is changed only when
                // the player was actually stopped.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    ((OpenCommentBean.OpenCommentData) commentAdapter.getData().get(position)).setPlay(false);
                    commentAdapter.notifyItemChanged(position, position);
                }
            }
        });
        // A spacer under the input is resized to the keyboard height so the comment bar sits just
        // above the keyboard.
        new KeyboardVisibilityHelper((Activity) context).setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editBottom.getLayoutParams();
                // The spacer is the keyboard height minus keyboardOffset; showing the keyboard
                // also hides the emoji panel through switchToKeyboard.
                lp.height = height - keyboardOffset;
                editBottom.setLayoutParams(lp);
                keyboardShown = true;
                switchToKeyboard(emoIv, emoListLayout);
            }

            /** 隐藏键盘 */
            @Override
            public void onKeyboardHidden() {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editBottom.getLayoutParams();
                // One pixel rather than zero collapses the spacer while it stays laid out.
                lp.height = 1;
                editBottom.setLayoutParams(lp);
                keyboardShown = false;
            }
        });
        sendFsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both send buttons and the IME action share the same check: the trimmed text must
                // be non-empty and a token must exist, or the empty-comment toast is shown even
                // when only the token is missing.
                String content = commentEdit.getText().toString().trim();
                String token = AppHelper.getToken(context);
                closeEmoPanel(emoIv, emoListLayout);
                if (StringUtils.isNotEmpty(content) && content.length() > 0 && StringUtils.isNotEmpty(token)) {
                    showLoading();
                    // The loading indicator stays up until onCommentSuccess reloads page one and
                    // showComments hides it, or until showError hides it.
                    presenter.submitReply(task.getId(), content);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });
        // The send button starts disabled and the text watcher below enables it as soon as the
        // input holds any character.
        sendText.setEnabled(false);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEdit.getText().toString().trim();
                String token = AppHelper.getToken(context);
                closeEmoPanel(emoIv, emoListLayout);
                if (StringUtils.isNotEmpty(content) && content.length() > 0 && StringUtils.isNotEmpty(token)) {
                    showLoading();
                    presenter.submitReply(task.getId(), content);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the raw text, so whitespace alone enables the button; the trimmed
                // check at send time then rejects it.
                if (s != null && s.length() > 0) {
                    sendText.setEnabled(true);
                    sendText.setSelected(true);
                } else {
                    sendText.setSelected(false);
                    sendText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The selected state of the emoji icon serves as the panel-open flag that toggleEmoPanel
        // reads.
        emoIv.setSelected(false);
        emoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoPanel(emoIv, emoListLayout);
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled and consumed; other editor actions return false
                // so the default behaviour runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = commentEdit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(content) && content.length() > 0 && StringUtils.isNotEmpty(AppHelper.getToken(DetailsWorksActivity.this))) {
                        showLoading();
                        presenter.submitReply(task.getId(), content);
                    } else {
                        ToastUtils.show("评论不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showError(String err) {
        hideLoading();
        // One exact server message marks an expired session and hands off to session handling;
        // every other error is shown as a toast.
        if ("token不正确".equals(err)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(err);
        }
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void showTask(RecommendedTaskBean task) {
        hideLoading();
        // A null work leaves the page as it was, after hiding the loading indicator but without
        // finishing the refresh.
        if (task == null) {
            return;
        }
        refreshLayout.finishRefresh();
        // Both pull animations are released here because this callback also ends a pull-to-refresh
        // started in initListener.
        ImageUtils.releaseDisplays(refreshAnim, loadingAnim);
        this.task = task;
        ImageLoadUtils.loadAvatar(this, StringUtils.toAbsoluteUrl(task.getHeadico()), headImage);
        if (task.isIs_praise()) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_dianzanyes, praiseIv);
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.zuopindianzan, praiseIv);
        }
        if (task.isCollection()) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_shoucang_yes, collectIv);
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.works_shoucang_no, collectIv);
        }
        // Nickname and memo are trimmed, so both must be non-null; the memo is turned into a span
        // so emoji codes render as 14dp images.
        nameText.setText(task.getNickname().trim());
        CharSequence spanned = PolyvTextImageLoader.messageToSpan(task.getMemo().trim(), ConvertUtils.dp2px(14), false, this);
        contentText.setText(spanned);
        topicText.setText("#" + task.getName() + "#");
        // student_dt must be a numeric millisecond-style string, because Long.parseLong throws on
        // anything else.
        dateText.setText(DateUtils.formatTime(this, Long.parseLong(task.getStudent_dt())));

        // The order matters only in that all helpers read the task field that was just replaced.
        updatePraiseText();
        updateCommentMore();
        showImages();
        updateBsImage();
    }

    /**
     * The optional extra image is shown only when the work has a non-empty value for it, and
     * hidden otherwise.
     */
    private void updateBsImage() {
        if (StringUtils.isNotEmpty(task.getBs())) {
            ImageLoadUtils.loadDefaultImage(this, StringUtils.toAbsoluteUrl(task.getBs()), bsIv);
            bsIv.setVisibility(View.VISIBLE);
        } else {
            bsIv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a line like "label name name … count suffix". With praise = 5 and three names, all
     * three names are appended and then "5" plus the unit is added, because the list is shorter
     * than the count. With five names and praise = 5, no count is added.
     */
    private void updatePraiseText() {
        if (task.getPraise() == 0 || task.getPraise_name().size() <= 0) {
            encourageText.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableTextUtil.appendLabel(this, "点赞", builder);
            for (String name : task.getPraise_name()) {
                SpannableTextUtil.appendName(name, builder);
            }
            // Removes the last character the name loop produced before the count and suffix are
            // added; with at least one name the builder is never empty here.
            builder.delete(builder.length() - 1, builder.length());
            if (task.getPraise_name().size() < task.getPraise()) {
                SpannableTextUtil.appendText(task.getPraise() + "人", builder);
            }
            builder.append("觉得赞");
            encourageText.setText(builder);
            encourageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout is chosen by image count. One image uses the large single view with a tap-to-zoom
     * viewer. Two or four images use a two-column grid with item type 0. Any other count,
     * including zero, uses a three-column grid with item type 1.
     */
    private void showImages() {
        final List<String> images = task.getImages() != null ? task.getImages() : new ArrayList<String>();
        List<WorksImagesBean> beans = new ArrayList<>();
        if (images != null && images.size() == 1) {
            singleImageIv.setVisibility(View.VISIBLE);
            imagesRecycler.setVisibility(View.GONE);

            ImageLoadUtils.loadRoundedDefaultImage(this, StringUtils.toAbsoluteUrl(images.get(0)), singleImageIv);
            singleImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens from the single image view so the popup can animate from
                    // it, loading the same absolute URL through Glide.
                    new XPopup.Builder(DetailsWorksActivity.this).asImageViewer(singleImageIv, StringUtils.toAbsoluteUrl(images.get(0)), new GlideImageLoader()).show();
                }
            });
        } else {
            singleImageIv.setVisibility(View.GONE);
            imagesRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager;
            if (images.size() == 2 || images.size() == 4) {
                layoutManager = new GridLayoutManager(this, 2);
                layoutManager.setAutoMeasureEnabled(true);
                imagesRecycler.setLayoutManager(layoutManager);
                for (String image : images) {
                    WorksImagesBean bean = new WorksImagesBean();
                    bean.setImage(image);
                    bean.setType(0);
                    beans.add(bean);
                }
            } else {
                layoutManager = new GridLayoutManager(this, 3);
                layoutManager.setAutoMeasureEnabled(true);
                imagesRecycler.setLayoutManager(layoutManager);

                for (String image : images) {
                    WorksImagesBean bean = new WorksImagesBean();
                    bean.setImage(image);
                    bean.setType(1);
                    beans.add(bean);
                }
            }
            DetailsWorksImagerAdapter imagerAdapter = new DetailsWorksImagerAdapter(beans);
            imagesRecycler.setAdapter(imagerAdapter);
        }
    }

    /**
     * Compares the total comment count with the comments embedded in the work; showComments later
     * overrides these views using the paged count.
     */
    private void updateCommentMore() {
        if (task.getComment_num() > task.getComment().size()) {
            commentMoreTv.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
        } else {
            commentMoreTv.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page one replaces the adapter data, with a teacher-feedback row from makeCommentData
     * inserted first; later pages append. The "more" link stays visible until the list holds the
     * server count plus that extra row.
     */
    @Override
    public void showComments(OpenCommentBean openComment) {
        hideLoading();
        if (openComment == null) {
            return;
        }
        if (pageNo == 1) {
            if (openComment.getList() != null) {
                OpenCommentBean.OpenCommentData data = makeCommentData();
                if (data != null) {
                    // The header row is added to the server's list itself, so it becomes item 0 of
                    // the adapter data.
                    openComment.getList().add(0, data);
                }
            }
            if (openComment.getList() != null && openComment.getList().size() > 0) {
                // An empty or missing page-one list leaves the previous data in place, because
                // setNewData runs only for a non-empty list.
                commentAdapter.setNewData(openComment.getList());
            }
        } else {
            if (openComment.getList() != null && openComment.getList().size() > 0) {
                commentAdapter.addData(openComment.getList());
            }
        }
        if (commentAdapter.getData().size() > 0) {
            // The +1 accounts for the inserted header row. For example, a count of 10 with ten
            // comments plus the header gives 11, so "no more" shows.
            if (commentAdapter.getData().size() >= openComment.getCount() + 1) {
                commentMoreTv.setVisibility(View.GONE);
                noMoreText.setVisibility(View.VISIBLE);
            } else {
                commentMoreTv.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.GONE);
            }
        } else {
            commentMoreTv.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
            // With no rows at all, the "no more" label text is replaced by an invitation to post
            // the first comment.
            noMoreText.setText("抢沙发");
        }
    }

    /**
     * Turns the teacher's feedback on the work into a comment row with send_type 1. Text feedback
     * without audio becomes type 0. Audio with a duration other than "0" becomes type 1 with its
     * file, duration and play flag. Any other case still returns a row, just without these fields
     * set. Null is returned only before the work has loaded.
     */
    private OpenCommentBean.OpenCommentData makeCommentData() {
        if (task == null) {
            return null;
        }
        OpenCommentBean.OpenCommentData commentData = new OpenCommentBean.OpenCommentData();
        if (StringUtils.isEmpty(task.getAudio()) && StringUtils.isNotEmpty(task.getContext())) {
            commentData.setType(0);
            commentData.setName(task.getTeacher_name());
            commentData.setSend_type(1);
            commentData.setMsg(task.getContext());
        } else if (StringUtils.isNotEmpty(task.getAudio()) && !"0".equals(task.getDuration())) {
            commentData.setType(1);
            commentData.setName(task.getTeacher_name());
            commentData.setMp3file(task.getAudio());
            commentData.setSend_type(1);
            commentData.setDuration(task.getDuration());
            commentData.setPlay(task.isPlay());
        }
        return commentData;
    }

    @Override
    public void onCommentSuccess(String message) {
        ToastUtils.show(message);
        // Posting resets paging to page one, so the whole list is reloaded and the new comment
        // appears with the header row rebuilt.
        pageNo = 1;
        commentEdit.getText().clear();
        presenter.loadOpenComments(pageNo, task.getId());
    }


    /**
     * State for the comment bar. emoShown and keyboardShown track which panel is up, and
     * editBottom is the spacer resized when the keyboard appears.
     */
    protected RecyclerView emoRecycler;
    protected RelativeLayout emoListLayout;
    ImageView emoIv;
    protected ImageView deleteIv;
    EditText commentEdit;
    protected TextView sendText;
    TextView sendFsText;
    /**
     * Set in initEmoji, which initContentViews calls, and read later by listeners and insertEmoji.
     */
    private Context context;
    protected boolean emoShown;
    protected boolean keyboardShown;
    View editBottom;
    int keyboardOffset;
    protected PolyvEmoListAdapter emoAdapter;
    LinearLayout praiseLayout, collectLayout;

    /**
     * Sets up a six-column emoji grid with 4dp spacing. Tapping an emoji inserts it as a static
     * image, and the delete icon removes one character or one whole emoji token.
     */
    private void initEmoji() {
        context = this;

        emoRecycler = findViewById(R.id.rv_emo_list);
        emoRecycler.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        emoRecycler.setLayoutManager(layoutManager);
        emoRecycler.addItemDecoration(new PolyvEmoListAdapter.GridSpacingItemDecoration(6, ConvertUtils.dp2px(4), true));

        emoAdapter = new PolyvEmoListAdapter(emoRecycler);
        emoAdapter.setOnItemClickListener(new PolyvBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ClickableViewHolder holder) {
                insertEmoji(emoAdapter.emoList.get(position), false);
            }
        });

        emoRecycler.setAdapter(emoAdapter);

        deleteIv = findViewById(R.id.iv_delete);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLastChar();
            }
        });
        emoListLayout = findViewById(R.id.ic_chat_emo_list_layout);


    }

    /**
     * Opens the emoji panel when the icon is not selected, and otherwise returns to the keyboard.
     */
    protected void toggleEmoPanel(View emoIv, ViewGroup emoListAreaLayout) {
        if (!emoIv.isSelected()) {
            openEmoPanel(emoIv, emoListAreaLayout);
        } else {
            switchToKeyboard(emoIv, emoListAreaLayout);
        }
    }

    /**
     * The keyboard is hidden before the panel is shown, and the input keeps focus so a later
     * insert or delete lands at the cursor.
     */
    protected void openEmoPanel(View emoIv, ViewGroup emoListAreaLayout) {
        emoShown = true;
        KeyboardUtils.hideSoftInput(commentEdit);
        emoListAreaLayout.setVisibility(View.VISIBLE);
        emoIv.setSelected(emoShown);
        commentEdit.requestFocus();
    }

    /**
     * Called both from the toggle and from the keyboard-shown callback, so the panel always closes
     * while the keyboard is up.
     */
    protected void switchToKeyboard(View emoIv, ViewGroup emoListAreaLayout) {
        emoShown = false;
        KeyboardUtils.showSoftInput(commentEdit);
        emoListAreaLayout.setVisibility(View.GONE);
        emoIv.setSelected(emoShown);
    }

    /**
     * Used before sending: hides both the keyboard and the panel and clears the selected state.
     */
    protected void closeEmoPanel(View emoIv, ViewGroup emoListAreaLayout) {
        emoShown = false;
        KeyboardUtils.hideSoftInput(commentEdit);
        emoListAreaLayout.setVisibility(View.GONE);
        emoIv.setSelected(emoShown);
    }

    /**
     * Length of the emoji token found by the last endsWithEmoji call; deleteLastChar reads it
     * right after that call.
     */
    private int emoLength;

    /**
     * 输入框是否以表情结尾
     */
    private boolean endsWithEmoji(int selectionEnd) {
        // Only the text before the cursor is checked. For "hi[ab]" with the cursor at 6, "]" is at
        // 5 and "[" at 2, and their gap of 3 passes the minimum of 2. The token "[ab]" then gives
        // emoLength 4, and true is returned only if the face manager knows that token.
        String content = commentEdit.getText().subSequence(0, selectionEnd).toString();
        int start = content.lastIndexOf("]");
        int end = content.lastIndexOf("[");
        if (end >= 0 && start == selectionEnd - 1 && start - end >= 2) {
            content = content.substring(end);
            emoLength = content.length();
            int res = PolyvFaceManager.getInstance().getFaceId(content);
            return res != -1;
        }
        return false;
    }

    /**
     * Acts like a backspace. A selection is deleted as a whole; otherwise a trailing emoji token
     * is removed in one step, or else a single character. Nothing happens when the cursor is at
     * the start.
     */
    private void deleteLastChar() {
        int selectStart = commentEdit.getSelectionStart();
        int selectEnd = commentEdit.getSelectionEnd();
        //删除的时候判断一下，删除一个表情（而不是一个字符）
        if (selectEnd > 0) {
            if (selectStart != selectEnd) {//删除选中的内容
                commentEdit.getText().delete(selectStart, selectEnd);
            } else {
                if (endsWithEmoji(selectEnd)) {
                    commentEdit.getText().delete(selectEnd - emoLength, selectEnd);
                } else {
                    //删除一个
                    commentEdit.getText().delete(selectEnd - 1, selectEnd);
                }
            }
        }
    }

    private void insertEmoji(String emotion, boolean isPreset) {
        // The token text stays in the input so the sent comment carries the code, while an image
        // span covering all of it displays the picture.
        SpannableStringBuilder builder = new SpannableStringBuilder(emotion);
        //获取当前输入框textsize
        int textSize = (int) commentEdit.getTextSize();
        Drawable drawable = null;
        RelativeImageSpan imageSpan = null;
        // When the GIF form fails to load, the static drawable is tried; if that also fails, a
        // toast is shown and nothing is inserted.
        try {
            if (isPreset) {
                drawable = new GifDrawable(context.getResources(), PolyvFaceManager.getInstance().getFaceId(emotion));
                imageSpan = new GifImageSpan(drawable, 3);
            } else {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(emotion));
                imageSpan = new RelativeImageSpan(drawable, 3);
            }
        } catch (Exception e) {
            try {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(emotion));
                imageSpan = new RelativeImageSpan(drawable, 3);
            } catch (Exception ex) {
                ToastUtils.show("添加表情失败！");
                return;
            }
        }
        //表情图片的宽高=当前输入框字体大小*1.5
        int emoWidth = (int) (textSize * 1.5);
        // The image is a square one and a half times the input's text size, e.g. a 28px font gives
        // a 42px emoji.
        drawable.setBounds(0, 0, emoWidth, emoWidth);
        builder.setSpan(imageSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int selectStart = commentEdit.getSelectionStart();
        int selectEnd = commentEdit.getSelectionEnd();
        // A selection is replaced by the emoji; otherwise the emoji goes in at the cursor.
        if (selectStart != selectEnd) {
            commentEdit.getText().replace(selectStart, selectEnd, builder);
        } else {
            commentEdit.getText().insert(selectStart, builder);
        }
    }

    /**
     * Binds every view this screen uses, so it must run before initListener and init, which read
     * these fields. It also builds the emoji grid, the two pull animations and the comment
     * adapter, which starts with no data.
     */
    @Override
    protected void initContentViews() {
        nameText = findViewById(R.id.fragment_works_recommend_name);
        backIv = findViewById(R.id.activity_iv_back);
        titleText = findViewById(R.id.activity_tv_cen_title);
        contentText = findViewById(R.id.fragment_works_recommend_content);
        topicText = findViewById(R.id.fragment_works_tv_yaoqiu);
        bsIv = findViewById(R.id.works_bs);
        singleImageIv = findViewById(R.id.fragment_works_recommend_zuopin);
        dateText = findViewById(R.id.fragment_works_recommend_data);
        praiseIv = findViewById(R.id.fragment_works_recommend_dianzan_iv);
        collectIv = findViewById(R.id.fragment_works_recommend_shoucang_iv);
        shareIv = findViewById(R.id.fragment_works_recommend_share_iv);
        commentIv = findViewById(R.id.fragment_works_recommend_pinglun);
        headImage = findViewById(R.id.activity_my_head);
        commentMoreTv = findViewById(R.id.activity_detils_works_comment_tv);
        commentEdit = findViewById(R.id.layout_comment_et);
        noMoreText = findViewById(R.id.comment_no_more);
        encourageText = findViewById(R.id.activity_detils_works_encourage_tv);
        worksLayout = findViewById(R.id.activity_detils_works_ll);
        commentRecycler = findViewById(R.id.activity_detils_works_rl);
        imagesRecycler = findViewById(R.id.activity_detils_works_im_rlv);
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingIv = findViewById(R.id.iv_loading);
        refreshIv = findViewById(R.id.iv_refresh);
        collectLayout = findViewById(R.id.fragment_works_recommend_shoucang_ll);
        praiseLayout = findViewById(R.id.fragment_works_recommend_dianzan_ll);
        editBottom = findViewById(R.id.edit_bottom);
        sendText = findViewById(R.id.tv_send);
        emoIv = findViewById(R.id.biaoqing);
        sendFsText = findViewById(R.id.layout_comment_fs);
        // initEmoji sets the context field and emoListLayout, which the listeners read.
        initEmoji();
        refreshAnim = ImageUtils.buildQuickOptionsA(refreshIv);
        loadingAnim = ImageUtils.buildQuickOptionsB(loadingIv);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        commentRecycler.setLayoutManager(manager);
        commentAdapter = new WorksNewCommentAdapter(null);
        commentRecycler.setAdapter(commentAdapter);
        // Styles the author avatar as a circle with a 3px border in the primary colour.
        headImage.setCircle(true);
        headImage.setCornerRadius(100);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(getResources().getColor(R.color.colorPrimary));
        // Only pull-to-refresh is enabled; more comments are fetched through the "more" link
        // instead.
        refreshLayout.setEnableLoadMore(false);

        // Together these let the input wrap onto several lines instead of scrolling sideways,
        // while the IME key stays the send action.
        commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentEdit.setMaxLines(Integer.MAX_VALUE);
        commentEdit.setHorizontallyScrolling(false);
    }
}
