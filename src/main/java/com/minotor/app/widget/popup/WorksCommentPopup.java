/*
 * Shows a bottom popup that lists the comments on one piece of work. In it the user can play voice
 * comments, open a commenter's profile, delete their own comments, and write new comments or
 * replies with an emoji panel. The constructor calls showPopup, which shows the window and binds
 * the views, then runs initListeners before initLocalComment, so the refresh listener exists when
 * autoRefresh fires. pageIndex is shared by refresh, load-more and a successful send, and a
 * teacher review built from the task bean is placed first on page 1. One MediaPlayer with
 * playingIndex tracks the single voice row playing, and emoShown with the emoji button's selected
 * state keeps the keyboard and the emoji panel from showing together.
 */
package com.minotor.app.widget.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.businesssdk.sub.gif.GifImageSpan;
import com.easefun.polyv.businesssdk.sub.gif.RelativeImageSpan;
import com.easefun.polyv.commonui.adapter.PolyvBaseRecyclerViewAdapter;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.PolyvFaceManager;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.KeyboardUtils;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minotor.app.R;
import com.minotor.app.activity.OfficialSpaceActivity;
import com.minotor.app.activity.StudentSpaceActivity;
import com.minotor.app.activity.TeacherSpaceActivity;
import com.minotor.app.adapter.WorksCommentAdapter;
import com.minotor.app.api2.ActivityDataSource;
import com.minotor.app.api2.CommentApi;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.player.watch.chat.adapter.PolyvEmoListAdapter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DensityUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.KeyboardVisibilityHelper;
import com.minotor.app.util.LogUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.inputmethod.InputHelper;
import com.minotor.app.widget.CustomPopupWindow;
import com.minotor.app.widget.MessageDialog;

import java.util.List;

/**
 * The context is cast to Activity for keyboard tracking and to FragmentActivity for the delete
 * dialog, so it must be a FragmentActivity or those casts throw ClassCastException.
 */
public class WorksCommentPopup {
    SmartRefreshLayout refreshLayout;
    RecyclerView commentList;
    /**
     * Page last requested: refresh and a successful send set it to 1, and each load-more raises it
     * by one before the request.
     */
    int pageIndex = 1;
    EditText commentInput;
    LinearLayout popupCommentLayout;
    /**
     * Passed as the type on every list and send request, but showPopup replaces the initial "0"
     * with the task id, the same value worksId gets.
     */
    String commentType = "0";
    /**
     * Starts with no data; setNewData fills it from page 1 and addData appends later pages.
     */
    WorksCommentAdapter commentAdapter = new WorksCommentAdapter(null);
    /**
     * One player serves every voice row: onPlayClick resets it before each new source, and the
     * popup's dismiss listener releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private QMUITipDialog loadingDialog;
    /**
     * Adapter position of the voice row being played, or -1 for none; a new play, a pause and
     * dismissing the popup use it to clear that row's play flag.
     */
    private int playingIndex = -1;
    /**
     * Length of the bracketed code found by the last isEmojiAt call that passed its bracket check;
     * deleteInputChar reads it only right after isEmojiAt returns true.
     */
    private int emojiTextLength;
    Context context;
    View editBottom;
    TextView sendTextView;
    TextView noMoreText;
    RecommendedTaskBean taskBean;
    FrameAnimationManager.FrameAnimation refreshAnim, loadingAnim;
    ImageView refreshIcon, loadingIcon;
    String worksId;
    /**
     * Teacher review built from the task bean; loadComments puts it on page 1 only when its dt is
     * set, and only the two branches in initLocalComment set it.
     */
    OpenCommentBean.OpenCommentData localComment;

    protected boolean keyboardShown;
    protected ImageView deleteButton;
    protected RecyclerView emoListView;
    protected PolyvEmoListAdapter emoListAdapter;

    ImageView emoButton;
    protected boolean emoShown;
    protected RelativeLayout emoLayout;

    protected TextView sendButton;
    /**
     * Id of the comment being replied to, or null for a plain comment; tapping someone else's row
     * sets it and a successful send clears it.
     */
    private String replyToId;
    /**
     * Hint taken from the layout, put back after a reply is sent.
     */
    private CharSequence defaultHint;
    private CommentSentListener commentSentListener;

    /**
     * Screen height minus popup height; onKeyboardShown subtracts it so the spacer under the input
     * covers only the part of the keyboard that overlaps the popup.
     */
    int bottomOffset;

    /**
     * The window is shown and the first load is started inside the constructor, so each new
     * instance is a newly shown popup.
     */
    public WorksCommentPopup(Context context, String worksId, View parent, RecommendedTaskBean taskBean,
                             CommentSentListener commentSentListener) {
        this.context = context;
        this.taskBean = taskBean;
        this.commentSentListener = commentSentListener;
        showPopup(worksId, parent, taskBean);
    }

    /**
     * Builds a text review when there is no audio but there is text, or a voice review when there
     * is audio and the duration is not "0". Otherwise localComment stays empty, has no dt, and
     * loadComments leaves it out. It needs refreshLayout bound and the listener set, because
     * autoRefresh goes through onRefresh to start the page-1 load.
     */
    private void initLocalComment() {
        localComment = new OpenCommentBean.OpenCommentData();
        if (StringUtils.isEmpty(taskBean.getAudio()) && StringUtils.isNotEmpty(taskBean.getContext())) {
            localComment.setType(0);
            localComment.setName(taskBean.getTeacher_name());
            localComment.setSend_type(1);
            localComment.setMsg(taskBean.getContext());
            localComment.setDt(taskBean.getReadover_dt());
            localComment.setHeadico(taskBean.getTeacher_headico());
        } else if (StringUtils.isNotEmpty(taskBean.getAudio()) && !"0".equals(taskBean.getDuration())) {
            localComment.setType(1);
            localComment.setName(taskBean.getTeacher_name());
            localComment.setMp3file(taskBean.getAudio());
            localComment.setSend_type(1);
            localComment.setDuration(taskBean.getDuration());
            localComment.setPlay(taskBean.isPlay());
            localComment.setDt(taskBean.getReadover_dt());
            localComment.setHeadico(taskBean.getTeacher_headico());
        }
        commentAdapter.setCurrentUserId(taskBean.getStudent_id());
        // Starts the first page-1 load, with its animation, through the refresh listener set in
        // initListeners.
        refreshLayout.autoRefresh();


    }

    private void initListeners() {
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentList.setAdapter(commentAdapter);
        commentAdapter.setEmptyView(R.layout.fg_nodata, commentList);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The first callback advances to the next page. The second restarts at page 1,
                // hides the no-more text and calls setEnableLoadMore(true), undoing the
                // setEnableLoadMore(false) applied when the list ran out.
                pageIndex++;
                // The page number was already raised, and a failed request does not lower it
                // again.
                ImageUtils.startAnimation(loadingAnim);
                loadComments(pageIndex);
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 1;
                noMoreText.setVisibility(View.GONE);
                ImageUtils.startAnimation(refreshAnim);
                refreshLayout.setEnableLoadMore(true);
                loadComments(pageIndex);
            }
        });
        // Play and pause taps from voice rows; each row's play flag and playingIndex are kept in
        // step with the single mediaPlayer.
        commentAdapter.setListener(new WorksCommentAdapter.CommentVoiceListener() {
            @Override
            public void onPauseClick(int position) {
                // Acts only while audio is actually playing; a tap while the source is still
                // preparing leaves the player and playingIndex unchanged.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    if (playingIndex != -1) {
                        commentAdapter.getData().get(playingIndex).setPlay(false);
                        commentAdapter.notifyItemChanged(playingIndex, playingIndex);
                    }
                    playingIndex = -1;
                }
            }

            @Override
            public void onPlayClick(int position) {
                //暂停其他
                if (playingIndex != -1) {
                    commentAdapter.getData().get(playingIndex).setPlay(false);
                    commentAdapter.notifyItemChanged(playingIndex, playingIndex);
                    playingIndex = -1;
                }
                // playingIndex points at the new row at once, but its play flag turns on only in
                // onPrepared, after the async prepare finishes.
                playingIndex = position;
                //播放
                try {
                    // reset returns the player to its idle state, so a new data source can be set
                    // whether it was playing, finished or never used.
                    mediaPlayer.reset();
                    // Stored audio paths are turned into absolute URLs before the player gets
                    // them.
                    mediaPlayer.setDataSource(StringUtils.toAbsoluteUrl(commentAdapter.getData().get(position).getMp3file()));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            commentAdapter.getData().get(position).setPlay(true);
                            commentAdapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - start");
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion sets playingIndex back to -1, so the next play tap does
                            // not clear this row again.
                            playingIndex = -1;
                            commentAdapter.getData().get(position).setPlay(false);
                            commentAdapter.notifyItemChanged(position, position);
                            LogUtil.debug("DetailsWorksActivity ", "DetailsWorksActivity - end");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only taps on the avatar and the name are handled; they open the sender's profile with
        // the sender id in the "id" extra.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OpenCommentBean.OpenCommentData openCommentData = commentAdapter.getData().get(position);
            Intent intent;
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.activity_my_head:
                case R.id.item_open_comment_name:
                    bundle.putString("id", openCommentData.getUser_send());
                    intent = new Intent();
                    // send_flag selects the profile screen: 3 official, 4 teacher, 2 none, and 1
                    // or any unlisted value the student screen.
                    switch (openCommentData.getSend_flag()) {
                        case 1:
                            intent = new Intent(context, StudentSpaceActivity.class);
                            break;
                        case 2:
                            return;
                        case 3:
                            intent = new Intent(context, OfficialSpaceActivity.class);
                            break;
                        case 4:
                            intent = new Intent(context, TeacherSpaceActivity.class);
                            break;
                        default:
                            intent = new Intent(context, StudentSpaceActivity.class);
                            break;
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        });

        // A row tap offers to delete the comment when the current user sent it; otherwise the
        // input becomes a reply to that row.
        commentAdapter.setOnItemClickListener((adapter, view, position1) -> {
            OpenCommentBean.OpenCommentData data = commentAdapter.getData().get(position1);
            if (AppHelper.getUserId(context).equals(data.getUser_send())) {
                new MessageDialog.MessageDialogBuilder((FragmentActivity) context)
                        .setTitle("")
                        .setMessage("确定要删除这条评论吗？").setConfirmText("确定").setCancelText("取消").setListener(new MessageDialog.OnMessageDialogClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // position1 is the position at tap time; deleteComment removes that index
                        // once the server answers.
                        deleteComment(position1, data.getId());
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                }).show();
            } else {
                // The reply target stays set until a send succeeds; tapping another row only
                // replaces it.
                commentInput.setHint("回复" + data.getName() + ":");
                replyToId = data.getId();
                InputHelper.showSoftInput(commentInput, context);
            }
        });


        KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper((Activity) context);
        keyboardVisibilityHelper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int bottom) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editBottom.getLayoutParams();
                layoutParams.height = bottom - bottomOffset;
                editBottom.setLayoutParams(layoutParams);
                keyboardShown = true;
                showKeyboard(emoButton, emoLayout);
            }

            @Override
            public void onKeyboardHidden() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editBottom.getLayoutParams();
                layoutParams.height = 1;
                editBottom.setLayoutParams(layoutParams);
                keyboardShown = false;
            }
        });


        // sendTextView and sendButton run the same check and send, and both close the emoji panel
        // and the keyboard first, even when the text turns out empty.
        sendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = commentInput.getText().toString().trim();
                String userId = AppHelper.getToken(context);
                hideEmoPanel(emoButton, emoLayout);
                // Sending requires non-empty trimmed text and a non-empty token. The token is read
                // through getToken even though the variable is named userId.
                if (StringUtils.isNotEmpty(text) && text.length() > 0 && StringUtils.isNotEmpty(userId)) {
                    showLoading();
                    // The comment is sent to the task id; whether it is a reply depends on
                    // replyToId, which sendComment reads.
                    sendComment(taskBean.getId(), text);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });

        emoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmoPanel(emoButton, emoLayout);
            }
        });
        // Starts disabled; the text watcher enables it once the input holds any character, even
        // just spaces, which the click handler then rejects after trimming.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = commentInput.getText().toString().trim();
                String userId = AppHelper.getToken(context);
                hideEmoPanel(emoButton, emoLayout);
                if (StringUtils.isNotEmpty(text) && text.length() > 0 && StringUtils.isNotEmpty(userId)) {
                    showLoading();
                    sendComment(taskBean.getId(), text);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setSelected(true);
                } else {
                    sendButton.setSelected(false);
                    sendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示表情面板
     */

    protected void showEmoPanel(View emoButton, ViewGroup emoLayout) {
        // Closes the soft keyboard and shows the panel in its place; focus goes back to the input
        // so emoji inserts and deletes act at its cursor.
        emoShown = true;
        KeyboardUtils.hideSoftInput(commentInput);
        emoLayout.setVisibility(View.VISIBLE);

        emoButton.setSelected(emoShown);
        commentInput.requestFocus();
    }

    /**
     * Builds a new dialog that cannot be cancelled on each call and keeps only the latest one in
     * loadingDialog, which hideLoading dismisses.
     */
    public void showLoading() {
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * The window is fixed at 1080 by 1620 pixels and anchored to the bottom of parent. Every later
     * method uses the views bound here, so this must finish before initListeners and
     * initLocalComment run.
     */
    private void showPopup(String worksId, View parent, RecommendedTaskBean taskBean) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_works_comments, null);
        // 创建并显示popWindow
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(context)
                .setView(contentView)
                .setSize(1080, 1620)
                .setFocusable(true)
                .setClippingEnable(false)
                .setOutsideTouchable(true)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Stops a playing voice row and clears its flag, then releases the player;
                        // a released MediaPlayer must not be used again.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            if (playingIndex != -1) {
                                commentAdapter.getData().get(playingIndex).setPlay(false);
                                commentAdapter.notifyItemChanged(playingIndex, playingIndex);
                                playingIndex = -1;
                            }
                        }
                        mediaPlayer.release();
                    }
                })
                .create()
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Measured right after showing: with a 1920 px screen and a 1620 px popup it is 300.
        bottomOffset = DensityUtils.getScreenHeight(context) - popupWindow.getHeight();

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        commentList = (RecyclerView) contentView.findViewById(R.id.fragment_myorder_all);
        commentInput = contentView.findViewById(R.id.layout_comment_et);
        defaultHint = commentInput.getHint();
        popupCommentLayout = (LinearLayout) contentView.findViewById(R.id.popwind_comment);
        editBottom = contentView.findViewById(R.id.edit_bottom);
        noMoreText = contentView.findViewById(R.id.comment_no_more);
        sendTextView = contentView.findViewById(R.id.layout_comment_fs);
        refreshIcon = contentView.findViewById(R.id.iv_refresh);
        loadingIcon = contentView.findViewById(R.id.iv_loading);

        emoButton = contentView.findViewById(R.id.biaoqing);
        sendButton = contentView.findViewById(R.id.tv_send);
        emoListView = contentView.findViewById(R.id.rv_emo_list);
        emoListView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        emoListView.setLayoutManager(gridLayoutManager);
        PolyvEmoListAdapter.GridSpacingItemDecoration gridSpacingItemDecoration = new PolyvEmoListAdapter.GridSpacingItemDecoration(6, ConvertUtils.dp2px(4), true);
        emoListView.addItemDecoration(gridSpacingItemDecoration);
        emoListAdapter = new PolyvEmoListAdapter(emoListView);
        emoListAdapter.setOnItemClickListener(new PolyvBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ClickableViewHolder holder) {
                // Inserts the tapped code as a static image span at the cursor.
                insertEmoji(emoListAdapter.emoList.get(position), false);
            }
        });
        emoListView.setAdapter(emoListAdapter);

        deleteButton = contentView.findViewById(R.id.iv_delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInputChar();
            }
        });
        // Starts hidden; loadComments shows it when the list is used up or a load fails, and
        // refresh or a send hides it again.
        noMoreText.setVisibility(View.GONE);
        refreshAnim = ImageUtils.createRefreshAnimation(refreshIcon);
        loadingAnim = ImageUtils.createLoadingAnimation(loadingIcon);
        emoLayout = contentView.findViewById(R.id.ic_chat_emo_list_layout);

        // Multi-line input that wraps long text instead of scrolling sideways.
        commentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commentInput.setSingleLine(false);
        commentInput.setHorizontallyScrolling(false);

        // worksId and commentType both take the task id, so list requests carry it in both places.
        this.worksId = taskBean.getId();
        this.commentType = worksId;


        initListeners();
        initLocalComment();
    }

    /**
     * Works like a backspace key: it removes the selection if there is one, otherwise the whole
     * emoji code ending at the cursor, otherwise one character. With the cursor at 0 and no
     * selection it does nothing.
     */
    private void deleteInputChar() {
        int selectionStart = commentInput.getSelectionStart();
        int selectionEnd = commentInput.getSelectionEnd();

        if (selectionEnd > 0) {
            if (selectionStart != selectionEnd) {
                commentInput.getText().delete(selectionStart, selectionEnd);  //删除选中文字
            } else if (isEmojiAt(selectionEnd)) {
                commentInput.getText().delete(selectionEnd - emojiTextLength, selectionEnd); //删除一个表情文字
            } else {
                commentInput.getText().delete(selectionEnd - 1, selectionEnd); //删除一个字符
            }
        }
    }

    /**
     * Leaves neither the panel nor the keyboard showing; both send handlers call this before
     * sending.
     */
    protected void hideEmoPanel(View emoButton, ViewGroup emoLayout) {
        emoShown = false;
        KeyboardUtils.hideSoftInput(commentInput);
        emoLayout.setVisibility(View.GONE);
        emoButton.setSelected(emoShown);

    }

    /**
     * True when the text before start ends with a known bracketed code. Example with "ok[ab]" and
     * start 6: "]" is found at 5, which equals start - 1, and "[" at 2. 5 - 2 = 3, which passes
     * the check, so the prefix becomes "[ab]" and emojiTextLength becomes 4.
     */
    private boolean isEmojiAt(int start) {
        String prefix = commentInput.getText().subSequence(0, start).toString();
        int lastIndexLeft = prefix.lastIndexOf("]");
        int lastIndexRight = prefix.lastIndexOf("[");

        // The bracket gap must be at least 2, so at least one character must sit between "[" and
        // "]"; "[]" never counts as an emoji.
        if (lastIndexRight >= 0 && lastIndexLeft == start - 1 && (lastIndexLeft - lastIndexRight >= 2)) {
            prefix = prefix.substring(lastIndexRight);
            emojiTextLength = prefix.length();

            // When getFaceId returns -1, the bracketed text counts as ordinary characters and is
            // deleted one at a time.
            int emoResId = PolyvFaceManager.getInstance().getFaceId(prefix);
            return emoResId != -1;
        }
        return false;
    }

    /**
     * Decides by the button's selected state, which showEmoPanel, hideEmoPanel and showKeyboard
     * all set from emoShown.
     */
    protected void toggleEmoPanel(View emoButton, ViewGroup emoLayout) {
        if (!emoButton.isSelected()) {
            showEmoPanel(emoButton, emoLayout);
        } else {
            showKeyboard(emoButton, emoLayout);
        }
    }

    /**
     * No loading dialog is opened for this request, so hideLoading in the callbacks does nothing
     * unless one is already open. The row is removed at the position captured when it was tapped.
     */
    private void deleteComment(int position, String commentId) {
        new ActivityDataSource().deleteComment(commentId, new StringCallback() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                commentAdapter.remove(position);
                ToastUtils.show(t);
            }

            @Override
            public void onError(String errorInfo) {
                hideLoading();
                ToastUtils.show(errorInfo);
            }
        });
    }

    /**
     * Ends the refresh spinner for page 1 or the load-more spinner for later pages; page 1
     * replaces the list while later pages append.
     */
    private void loadComments(int page) {
        new CommentApi().requestComments(page, worksId, commentType, new CommentApi.CommentListCallback() {
            @Override
            public void onCommentsLoaded(OpenCommentBean bean) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                List<OpenCommentBean.OpenCommentData> newData = bean.getList();
                // On page 1 the local review goes in at index 0 when it has a dt, so it comes
                // before every server comment.
                if (page == 1) {
                    if (StringUtils.isNotEmpty(localComment.getDt()))
                        newData.add(0, localComment);
                    commentAdapter.setNewData(newData);
                } else if (newData != null && newData.size() > 0) {
                    commentAdapter.addData(newData);
                }
                // Compared against count, plus 1 when the local comment is listed. With count 20
                // and a local comment, the no-more text appears and setEnableLoadMore(false) is called
                // only once the size from commentAdapter.getData() reaches 21.
                if (commentAdapter.getData().size() >= bean.getCount() + (StringUtils.isNotEmpty(localComment.getDt()) ? 1 : 0)) {
                    noMoreText.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableLoadMore(false);
                }

                ImageUtils.stopAnimations(refreshAnim, loadingAnim);
            }

            @Override
            public void onFailure(String errorInfo) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setEnableLoadMore(false);
                }
                noMoreText.setVisibility(View.VISIBLE);
                ToastUtils.show(errorInfo);
                ImageUtils.stopAnimations(refreshAnim, loadingAnim);
            }

            @Override
            public void onError(String msg) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                ImageUtils.stopAnimations(refreshAnim, loadingAnim);
            }
        });
    }

    /**
     * Posts text for sendId under commentType, as a reply when replyToId is set.
     */
    public void sendComment(String sendId, String text) {
        new CommentApi().requestCommentAction(sendId, commentType, replyToId, text, new CommentApi.CommentCallback() {
            @Override
            public void onSuccess(String message) {
                hideLoading();
                ToastUtils.show(message);
                pageIndex = 1;
                // Clearing the text fires the text watcher, which disables and deselects
                // sendButton.
                commentInput.getText().clear();
                replyToId = null;
                commentInput.setHint(defaultHint);
                noMoreText.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
                loadComments(pageIndex);
                commentSentListener.onCommentSent();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String errorInfo) {
                hideLoading();
                // One particular error message is treated as an expired session and handed to
                // AppHelper instead of being shown.
                if ("token不正确".equals(errorInfo)) {
                    AppHelper.handleSessionExpired(context);
                } else {
                    ToastUtils.show(errorInfo);
                }
            }
        });
    }

    /**
     * Sets the field to null after dismissing, so a second call, or a call with no dialog open,
     * does nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Does the opposite of showEmoPanel. onKeyboardShown also calls it, so a keyboard opened by
     * tapping the input closes the panel too.
     */
    protected void showKeyboard(View emoButton, ViewGroup emoLayout) {
        emoShown = false;
        KeyboardUtils.showSoftInput(commentInput);
        emoLayout.setVisibility(View.GONE);

        emoButton.setSelected(emoShown);


    }

    /**
     * Inserts emoCode as text covered by an image span, so the input shows a picture while its
     * text keeps the bracket code that isEmojiAt parses and sendComment sends.
     */
    private void insertEmoji(String emoCode, boolean isGif) {
        SpannableStringBuilder span = new SpannableStringBuilder(emoCode);

        Drawable drawable = null;
        RelativeImageSpan imageSpan = null;
        int textSize = (int) commentInput.getTextSize();

        try {
            if (isGif) {
                drawable = new pl.droidsonroids.gif.GifDrawable(context.getResources(), PolyvFaceManager.getInstance().getFaceId(emoCode));
                imageSpan = new GifImageSpan(drawable, 3);
            } else {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(emoCode));
                imageSpan = new RelativeImageSpan(drawable, 3);
            }
        } catch (Exception e) {
            // If the first drawable cannot be built, the static drawable is tried; if that also
            // fails, a toast is shown and nothing is inserted.
            try {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(emoCode));
                imageSpan = new RelativeImageSpan(drawable, 3);
            } catch (Exception e2) {
                ToastUtils.show("添加表情失败！");
                return;
            }
        }
        // Images are 1.5 times the text size: 40 px text gives a 60 by 60 px drawable.
        int height = (int) (textSize * 1.5);
        drawable.setBounds(0, 0, height, height);

        span.setSpan(imageSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = commentInput.getSelectionStart();
        int end = commentInput.getSelectionEnd();
        // A selection is replaced by the emoji; otherwise the emoji goes in at the cursor.
        if (start != end) {
            commentInput.getText().replace(start, end, span);
        } else {
            commentInput.getText().insert(start, span);
        }
    }

    /**
     * Implemented by the caller to learn that a comment was posted; it is called after the list
     * reload has started.
     */
    public interface CommentSentListener {
        void onCommentSent();
    }
}
