/*
 * Shows one activity work with its images, praise line and paged comments, and lets the user
 * praise it, collect it, share it, comment on it, reply to comments and delete their own comments.
 * init reads works_id and works_position from the launching intent and asks the CommentPresenter
 * for the work detail and the first comment page. The presenter answers through the View2
 * callbacks, which fill the views and switch between the "more comments" button and the "no more"
 * label. The input listeners share state: replyToId picks a top-level comment or a reply,
 * emojiVisible and the emoji button's selected state track the emoji panel, and page drives
 * paging. finish hands the updated praise and comment counts back to the caller with result code
 * 102.
 */
package com.minotor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.minotor.app.bean.DetailActuvutesWoeksBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.WorksImagesBean;
import com.minotor.app.contract.ActivityWorksContract;
import com.minotor.app.presenter.CommentPresenter;
import com.minotor.app.player.watch.chat.adapter.PolyvEmoListAdapter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.GlideImageLoader;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.KeyboardVisibilityHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.SpannableTextUtil;
import com.minotor.app.util.StringUtils;
import com.minotor.app.util.inputmethod.InputHelper;
import com.minotor.app.widget.popup.CommentDeletePopup;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 活动作品详情
 */
public class DetailsActivitiesWorksActivity extends
        BaseMvpActivity<ActivityWorksContract.View2, CommentPresenter> implements ActivityWorksContract.View2 {
    TextView nameText;
    TextView dataText;
    TextView encourageText;
    /**
     * Work id from the "works_id" extra; it is used for the first detail and comment loads and for
     * pull-to-refresh, while later calls use worksBean.getId().
     */
    String worksId;
    LinearLayout worksLayout;
    TextView commentButton;
    TextView noMoreText;
    ImageView worksImage;
    ImageView worksBs;
    QMUIRadiusImageView headImage;
    ImageView praiseImage;
    ImageView commentImage;
    ImageView shareButton;
    ImageView refreshImage;
    ImageView loadingImage;
    LinearLayout praiseLayout;
    SmartRefreshLayout refreshLayout;
    protected TextView sendButton;
    ImageView emojiButton;
    TextView fsSendButton;
    protected boolean emojiVisible;
    protected boolean keyboardShown;
    TextView titleText;
    TextView contentText;
    TextView keywordText;
    /**
     * Null until onWorksLoaded stores a non-null detail; most click and send paths read it, so
     * they assume the detail has arrived.
     */
    DetailActuvutesWoeksBean worksBean;
    ImageView backButton;
    EditText commentEdit;
    View editBottom;
    /**
     * Subtracted from the keyboard height when sizing the editBottom spacer; it keeps its default
     * of 0 here, so the spacer equals the keyboard height.
     */
    int bottomOffset;
    protected PolyvEmoListAdapter emojiAdapter;
    RecyclerView imagesRecycler;
    RecyclerView worksCommentRecycler;
    protected ImageView deleteButton;
    FrameAnimationManager.FrameAnimation refreshAnimation;
    FrameAnimationManager.FrameAnimation loadingAnimation;
    /**
     * Stopped in onStop if playing, then released and set to null in onDestroy; the null checks
     * make both steps skip it after release.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Starts with no data and is filled by onCommentsLoaded; its item count is also compared with
     * the server totals to choose the paging controls.
     */
    WorksNewCommentAdapter commentAdapter = new WorksNewCommentAdapter(null);
    /**
     * One-based comment page: the comment button raises it before each request, onCommentSuccess
     * resets it to 1, and onCommentsLoaded replaces the list on page 1 and appends on any other
     * page.
     */
    int page = 1;
    protected RelativeLayout emojiLayout;
    protected RecyclerView emojiRecycler;
    /**
     * Side output of endsWithEmojiCode, read by deleteBeforeCursor right after that call returns
     * true, so the two calls must stay in that order.
     */
    private int emojiCodeLength;
    /**
     * Id of the comment being answered; set to "" by the comment icon so the next send goes to the
     * work itself, and passed unchanged to submitComment.
     */
    private String replyToId;
    private Context context;
    private RelativeLayout rootLayout;
    /**
     * Defaults to -1 when the caller passed no position; finish then sets no result.
     */
    int worksPosition;
    /**
     * Total from the last comment page, lowered by one on each successful delete.
     */
    private int commentCount;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时若点在输入框外则收起软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // May be null; isTouchOutsideEditText returns false for null, so v is only
            // dereferenced when it is a focused EditText.
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The count sent back is the larger of the server total and the loaded rows; e.g. total 12
        // with 10 rows loaded gives 12, and after one delete (total 11, rows 9) it gives 11.
        if (worksPosition != -1 && worksBean != null) {
            setResult(102, new Intent().putExtra("works_position", worksPosition)
                    .putExtra("praise_number", worksBean.getParise())
                    .putExtra("comment_number", Math.max(commentCount, commentAdapter.getData().size())));
        }
        super.finish();
    }

    @Override
    protected void initListener() {
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        keywordText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        commentImage.setOnClickListener(this);

        //刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ImageUtils.startAnimation(loadingAnimation);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                ImageUtils.startAnimation(refreshAnimation);
                presenter.loadTaskDetail(worksId);
            }
        });

        //回复监听
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Compares the signed-in user id with the comment's user_send: the user's own
                // comment opens a delete popup, while anyone else's comment becomes the reply
                // target.
                final OpenCommentBean.OpenCommentData comment = commentAdapter.getData().get(position);
                if (AppHelper.getUserId(DetailsActivitiesWorksActivity.this)
                        .equals(comment.getUser_send())) {
                    //是自己的评论，显示删除按钮
                    new CommentDeletePopup(DetailsActivitiesWorksActivity.this, rootLayout,
                            new CommentDeletePopup.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    showLoading();
                                    // The row position goes to the presenter and comes back in
                                    // onDeleteCommentSuccess, which removes that row.
                                    presenter.loadTaskSection(position, comment.getId());
                                }
                            });
                } else {
                    commentEdit.setHint("回复" + comment.getName() + ":");
                    replyToId = comment.getId();
                    InputHelper.showKeyboard(commentEdit,
                            DetailsActivitiesWorksActivity.this);
                }
            }
        });

        //键盘监听
        final KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper((Activity) context);
        helper.setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // editBottom is a spacer under the input bar whose height follows the keyboard so
                // the bar sits above it; a keyboard of 800 px with bottomOffset 0 gives an 800 px
                // spacer, and on hide it shrinks to 1 px.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) editBottom.getLayoutParams();
                params.height = keyboardHeight - bottomOffset;
                editBottom.setLayoutParams(params);
                keyboardShown = true;
                // Opening the keyboard also closes the emoji panel and deselects the emoji button,
                // so the two never take space at once.
                switchToKeyboard(emojiButton, emojiLayout);
            }

            @Override
            public void onKeyboardHidden() {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) editBottom.getLayoutParams();
                params.height = 1;
                editBottom.setLayoutParams(params);
                keyboardShown = false;
            }
        });

        //发表评论
        fsSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = commentEdit.getText().toString().trim();
                String token = AppHelper.getToken(context);
                hideEmojiAndKeyboard(emojiButton, emojiLayout);
                if (StringUtils.isNotEmpty(text) && text.length() > 0 && StringUtils.isNotEmpty(token)) {
                    showLoading();
                    presenter.submitComment(worksBean.getId(), text, replyToId);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });
        // Starts disabled; the watcher enables it on any non-empty text, including whitespace,
        // which the send path then rejects after trimming.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = commentEdit.getText().toString().trim();
                String token = AppHelper.getToken(context);
                hideEmojiAndKeyboard(emojiButton, emojiLayout);
                if (StringUtils.isNotEmpty(text) && text.length() > 0 && StringUtils.isNotEmpty(token)) {
                    showLoading();
                    presenter.submitComment(worksBean.getId(), text, replyToId);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });

        //输入监听
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The selected state switches the button's look along with its enabled state.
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
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard, so focus moving elsewhere also closes it.
                if (!hasFocus) {
                    InputHelper.hideKeyboard(commentEdit,
                            DetailsActivitiesWorksActivity.this);
                }
            }
        });

        //表情监听
        emojiButton.setSelected(false);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEmojiPanel(emojiButton, emojiLayout);
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send key submits like the buttons but leaves the keyboard and emoji
                // panel as they are; returning true consumes the action, and any other action
                // returns false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = commentEdit.getText().toString().trim();
                    if (StringUtils.isNotEmpty(text) && text.length() > 0 &&
                            StringUtils.isNotEmpty(AppHelper.getToken(DetailsActivitiesWorksActivity.this))) {
                        //发送评论
                        showLoading();
                        presenter.submitComment(worksBean.getId(), text, replyToId);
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
    public void onClick(View v) {
        // The token is read from SpUtils here, while the send paths use AppHelper.getToken.
        String token = (String) SpUtils.get("token", "");
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.fragment_works_tv_yaoqiu:
                // The work's keyword is passed as the "type" extra to ActivitiesActivity.
                bundle.putString("type", worksBean.getKeyword());
                navigateWithBundle(ActivitiesActivity.class, bundle);
                break;
            case R.id.fragment_works_recommend_dianzan_ll:
                // Without a token the user is logged out; an already-praised work only shows a
                // toast; otherwise the presenter is called with "9" and onPraiseSuccess updates
                // the page locally.
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(this);
                } else {
                    if (worksBean.isIs_praise()) {
                        ToastUtils.show("已经点过赞了");
                    } else {
                        presenter.favoriteComment(worksBean.getId(), "9");
                    }
                }
                break;
            case R.id.fragment_works_recommend_pinglun:
                // Clearing replyToId and resetting the hint makes the next send a top-level
                // comment.
                commentEdit.setHint("说两句…");
                replyToId = "";
                InputHelper.showKeyboard(commentEdit, this);
                break;
            // Two ids share this action; the loading indicator stays until onCollectSuccess or
            // showError hides it.
            case R.id.fragment_works_recommend_shoucang_ll:
            case R.id.fragment_works_recommend_shoucang_iv:
                showLoading();
                presenter.loadWorkList(worksBean.getId(), "9");
                break;
            case R.id.fragment_works_recommend_share_iv:
                // Shares the first image, or null when there are none, with "<student name>的作品" as
                // the title, the work text as the body and the full link URL as the target; each
                // outcome shows a toast naming the platform.
                AppHelper.shareWeb(
                        this,
                        StringUtils.toFullUrl(worksBean.getImages() != null && !worksBean.getImages().isEmpty() ? worksBean.getImages().get(0) : null),
                        worksBean.getStudent_name() + "的作品",
                        worksBean.getContext(),
                        StringUtils.toFullUrl(worksBean.getLink_url()),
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
                        }
                );
                break;
            case R.id.activity_iv_back:
                goBack();
                break;
            case R.id.activity_detils_works_comment_tv:
                // The page rises before the request, so onCommentsLoaded sees page > 1 and appends
                // the result.
                page++;
                showLoading();
                presenter.loadComments(page, worksBean.getId());
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops playback when the screen leaves view; the player is kept until onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_detils_activities_works;
    }


    @Override
    protected void initContentViews() {
        // Binds every view field; initListener and init read these fields, so binding has to come
        // first.
        nameText = (TextView) findViewById(R.id.fragment_works_recommend_name);
        backButton = (ImageView) findViewById(R.id.activity_iv_back);
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title);
        contentText = (TextView) findViewById(R.id.fragment_works_recommend_content);
        keywordText = (TextView) findViewById(R.id.fragment_works_tv_yaoqiu);
        worksBs = (ImageView) findViewById(R.id.works_bs);
        worksImage = (ImageView) findViewById(R.id.fragment_works_recommend_zuopin);
        dataText = (TextView) findViewById(R.id.fragment_works_recommend_data);
        praiseImage = (ImageView) findViewById(R.id.fragment_works_recommend_dianzan_iv);
        shareButton = (ImageView) findViewById(R.id.fragment_works_recommend_share_iv);
        commentImage = (ImageView) findViewById(R.id.fragment_works_recommend_pinglun);
        encourageText = (TextView) findViewById(R.id.activity_detils_works_encourage_tv);
        worksLayout = (LinearLayout) findViewById(R.id.activity_detils_works_ll);
        commentButton = (TextView) findViewById(R.id.activity_detils_works_comment_tv);
        imagesRecycler = (RecyclerView) findViewById(R.id.activity_detils_works_im_rlv);
        commentEdit = (EditText) findViewById(R.id.layout_comment_et);
        editBottom = findViewById(R.id.edit_bottom);
        noMoreText = (TextView) findViewById(R.id.comment_no_more);
        worksCommentRecycler = (RecyclerView) findViewById(R.id.activity_detils_works_rl);
        headImage = (QMUIRadiusImageView) findViewById(R.id.activity_my_head);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        praiseLayout = (LinearLayout) findViewById(R.id.fragment_works_recommend_dianzan_ll);
        refreshImage = (ImageView) findViewById(R.id.iv_refresh);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        sendButton = (TextView) findViewById(R.id.tv_send);

        context = this;
        emojiButton = (ImageView) findViewById(R.id.biaoqing);
        fsSendButton = (TextView) findViewById(R.id.layout_comment_fs);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);

        //初始化表情列表相关控件
        emojiRecycler = (RecyclerView) findViewById(R.id.rv_emo_list);
        // Emoji grid of 6 columns with 4 dp spacing, including the outer edges.
        emojiRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager emoLayoutManager =
                new GridLayoutManager(context, 6,
                        GridLayoutManager.VERTICAL, false);
        emojiRecycler.setLayoutManager(emoLayoutManager);
        emojiRecycler.addItemDecoration(
                new PolyvEmoListAdapter.GridSpacingItemDecoration(6,
                        ConvertUtils.dp2px(4), true)
        );
        emojiAdapter = new PolyvEmoListAdapter(emojiRecycler);
        emojiAdapter.setOnItemClickListener(new PolyvBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ClickableViewHolder holder) {
                // Tapping an emoji inserts its code as a static image, because isGif is false.
                insertEmoji(emojiAdapter.emoList.get(position), false);
            }
        });
        emojiRecycler.setAdapter(emojiAdapter);
        //删除按钮相关
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBeforeCursor();
            }
        });
        emojiLayout = (RelativeLayout) findViewById(R.id.ic_chat_emo_list_layout);

        refreshAnimation = ImageUtils.createRefreshAnimation(refreshImage);
        loadingAnimation = ImageUtils.createLoadingAnimation(loadingImage);
        RecyclerView.LayoutManager recyclerViewLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewLayoutManager.setAutoMeasureEnabled(true);
        worksCommentRecycler.setLayoutManager(recyclerViewLayoutManager);
        worksCommentRecycler.setAdapter(commentAdapter);
        // Load-more gestures are off; older comments are paged by the comment button instead.
        refreshLayout.setEnableLoadMore(false);
        // Input wraps over several lines instead of scrolling sideways; the IME key sends.
        commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentEdit.setMaxLines(Integer.MAX_VALUE);
        commentEdit.setHorizontallyScrolling(false);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Translucent status bar with light mode set, so status icons draw dark over the content.
        setDefaultStatusBar(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("活动作品详情");
        worksId = getIntent().getStringExtra("works_id");
        worksPosition = getIntent().getIntExtra("works_position", -1);
        // One loading indicator covers both requests, and the first callback to arrive hides it.
        showLoading();
        presenter.loadTaskDetail(worksId);
        presenter.loadComments(page, worksId);
    }

    /**
     * Returns true when the text before the cursor ends with a known emoji code "[...]" with at
     * least one character inside. For "ab[xy]" with the cursor at 6, ']' is at 5 and '[' at 2, and
     * 5 − 2 = 3 ≥ 2, so the code is "[xy]" with length 4, and the result is true only if
     * PolyvFaceManager gives it a face id other than -1.
     */
    private boolean endsWithEmojiCode(int selectionEnd) {
        String substring = commentEdit.getText().subSequence(0, selectionEnd).toString();
        int lastEndBracketIndex = substring.lastIndexOf("]");
        int lastStartBracketIndex = substring.lastIndexOf("[");
        if (lastEndBracketIndex == selectionEnd - 1 && lastStartBracketIndex != -1 &&
                lastEndBracketIndex - lastStartBracketIndex >= 2) {
            //以]结尾，包含[]
            String emojiCode = substring.substring(lastStartBracketIndex);
            emojiCodeLength = emojiCode.length();
            if (PolyvFaceManager.getInstance().getFaceId(emojiCode) != -1) {
                return true;
            }
        }
        return false;
    }

    //退格删除
    private void deleteBeforeCursor() {
        // Deletes the selection if there is one, else the whole emoji code before the cursor, else
        // one character; at position 0 nothing happens. With "ab[xy]" and the cursor at 6,
        // characters 2 to 6 go and "ab" remains.
        int selectionStart = commentEdit.getSelectionStart();
        int selectionEnd = commentEdit.getSelectionEnd();
        if (selectionEnd > 0) {
            if (selectionStart != selectionEnd) {
                commentEdit.getText().delete(selectionStart, selectionEnd);
            } else if (endsWithEmojiCode(selectionEnd)) {
                commentEdit.getText().delete(selectionEnd - emojiCodeLength, selectionEnd);
            } else {
                commentEdit.getText().delete(selectionEnd - 1, selectionEnd);
            }
        }
    }

    //插入表情
    private void insertEmoji(String emojiName, boolean isGif) {
        // Puts an image span over the code text, so the EditText keeps the code string for sending
        // while showing the picture. If the GIF path throws, it falls back to a static drawable;
        // if that also fails, it shows a toast and returns without inserting anything.
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(emojiName);

        int textSize = (int) commentEdit.getTextSize();
        Drawable drawable = null;
        RelativeImageSpan imageSpan = null;
        try {
            if (isGif) {
                drawable = new GifDrawable(context.getResources(),
                        PolyvFaceManager.getInstance().getFaceId(emojiName));
                imageSpan = new GifImageSpan(drawable, 3);
            } else {
                drawable = context.getResources().getDrawable(
                        PolyvFaceManager.getInstance().getFaceId(emojiName));
                imageSpan = new RelativeImageSpan(drawable, 3);
            }
        } catch (Exception e) {
            try {
                drawable = context.getResources().getDrawable(
                        PolyvFaceManager.getInstance().getFaceId(emojiName));
                imageSpan = new RelativeImageSpan(drawable, 3);
            } catch (Exception ex) {
                ToastUtils.show("添加表情失败！");
                return;
            }
        }
        // Icons are square at 1.5× the text size; a 40 px font gives 60 × 60 px.
        int iconSize = (int) (1.5 * textSize);
        drawable.setBounds(0, 0, iconSize, iconSize);

        spannableStringBuilder.setSpan(imageSpan, 0, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A selection is replaced by the emoji; otherwise the emoji goes in at the cursor.
        int start = commentEdit.getSelectionStart();
        int end = commentEdit.getSelectionEnd();
        //此处这样处理，表示选中了文字则替换文字，否则插入文字
        if (start != end) {
            commentEdit.getText().replace(start, end, spannableStringBuilder);
        } else {
            commentEdit.getText().insert(start, spannableStringBuilder);
        }
    }

    /**
     * This helper and the next three take the emoji button v and panel v2, and each keeps
     * v.isSelected() equal to emojiVisible.
     */
    protected void hideEmojiAndKeyboard(View v, ViewGroup v2) {
        emojiVisible = false;
        KeyboardUtils.hideSoftInput(commentEdit);
        v2.setVisibility(View.GONE);
        v.setSelected(emojiVisible);
    }

    /**
     * Hides the keyboard and shows the panel, and keeps focus in the input so emoji taps insert at
     * its cursor.
     */
    protected void showEmojiPanel(View v, ViewGroup v2) {
        emojiVisible = true;
        KeyboardUtils.hideSoftInput(commentEdit);
        v2.setVisibility(View.VISIBLE);
        v.setSelected(emojiVisible);
        //光标聚焦
        commentEdit.requestFocus();
    }

    protected void switchToKeyboard(View v, ViewGroup v2) {
        emojiVisible = false;
        KeyboardUtils.showSoftInput(commentEdit);
        v2.setVisibility(View.GONE);
        v.setSelected(emojiVisible);
    }

    protected void toggleEmojiPanel(View v, ViewGroup v2) {
        // Chooses by the button's selected state: selected means the panel is open, so it switches
        // back to the keyboard.
        if (!v.isSelected()) {
            showEmojiPanel(v, v2);
        } else {
            switchToKeyboard(v, v2);
        }
    }

    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        // Only a focused EditText counts. Its window position and size form the bounds compared
        // with the event's x and y, and the strict comparisons treat a touch exactly on the edge
        // as outside.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(motionEvent.getX() > left && motionEvent.getX() < right
                    && motionEvent.getY() > top && motionEvent.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onWorksLoaded(DetailActuvutesWoeksBean worksBean) {
        // Hides the loading indicator even for a null detail, but the refresh only ends and the
        // animations only stop when a detail is present.
        hideLoading();
        if (worksBean == null) {
            return;
        }
        refreshLayout.finishRefresh();
        ImageUtils.stopAnimations(refreshAnimation, loadingAnimation);
        this.worksBean = worksBean;
        ImageLoadUtils.loadAvatar(this, StringUtils.toFullUrl(worksBean.getHeadico()), headImage);
        if (this.worksBean.isIs_praise()) {
            ImageLoadUtils.loadImage(this, R.mipmap.works_dianzanyes, praiseImage);
        } else {
            ImageLoadUtils.loadImage(this, R.mipmap.zuopindianzan, praiseImage);
        }
        nameText.setText(this.worksBean.getStudent_name().trim());
        // Converts emoji codes in the work text into 14 dp images.
        CharSequence content = PolyvTextImageLoader.messageToSpan(this.worksBean.getContext().trim(),
                ConvertUtils.dp2px(14), false, this);
        contentText.setText(content);
        keywordText.setText("#" + this.worksBean.getKeyword() + "#");
        dataText.setText(
                DateUtils.formatTime(this, Long.parseLong(this.worksBean.getCreat_time())));
        // showPraiseNames runs after worksBean is set, and it checks the comment list to decide
        // whether the section may be hidden.
        showPraiseNames();
        // This uses the detail's own comment counts, while onCommentsLoaded sets the same views
        // from the comment page, so whichever callback comes last decides.
        updateCommentButtons();
        showImages();
        hideWorksBs();
    }

    @Override
    public void onCommentsLoaded(OpenCommentBean comment) {
        // Page 1 replaces the list and later pages append, while a null list leaves it as it is.
        // The controls then compare loaded rows with the total: 10 of 10 hides the button and
        // shows "没有啦", and 10 of 23 shows the button. With no rows the label reads "抢沙发", and the
        // section is hidden only when the praise line is hidden too.
        hideLoading();
        if (comment == null) {
            return;
        }
        commentCount = (int) comment.getCount();
        if (page == 1) {
            if (comment.getList() != null) {
                commentAdapter.setNewData(comment.getList());
            }
        } else {
            if (comment.getList() != null) {
                commentAdapter.addData(comment.getList());
            }
        }
        if (commentAdapter.getData().size() > 0) {
            worksLayout.setVisibility(View.VISIBLE);
            noMoreText.setText("没有啦");
            if (commentAdapter.getData().size() >= comment.getCount()) {
                commentButton.setVisibility(View.GONE);
                noMoreText.setVisibility(View.VISIBLE);
            } else {
                commentButton.setVisibility(View.VISIBLE);
                noMoreText.setVisibility(View.GONE);
            }
        } else {
            commentButton.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
            noMoreText.setText("抢沙发");
            if (encourageText.getVisibility() == View.GONE) {
                worksLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        // This exact error text is handled as an expired session; any other error is only shown as
        // a toast.
        if ("token不正确".equals(error)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(error);
        }
    }

    @Override
    public void onCollectSuccess(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void onPraiseSuccess(String message) {
        hideLoading();
        // Updates the page without reloading: the work is marked praised, the count goes from n to
        // n+1 (e.g. 3 to 4), and the user's stored name, or "你" if none is stored, is appended
        // before the praise line is rebuilt.
        ImageLoadUtils.loadImage(this, R.mipmap.works_dianzanyes, praiseImage);
        Integer parise = worksBean.getParise();
        worksBean.setIs_praise(true);
        worksBean.setParise(parise + 1);
        worksBean.getPraise_name().add((String) SpUtils.get("user_name", "你"));
        showPraiseNames();
        ToastUtils.show(message);

    }

    @Override
    public void onDeleteCommentSuccess(int position, String message) {
        hideLoading();
        // Removes the row and lowers the total, so finish reports the smaller count.
        commentAdapter.remove(position);
        commentCount--;
        ToastUtils.show(message);
    }

    @Override
    public void onCommentSuccess(String message) {
        // Loading is not hidden here; the reload's onCommentsLoaded hides it. Resetting page to 1
        // makes that reload replace the whole list, so the new comment appears in it.
        ToastUtils.show(message);
        page = 1;
        commentEdit.getText().clear();
        presenter.loadComments(page, worksBean.getId());
    }

    //更新评论按钮
    private void updateCommentButtons() {
        // Shows the comment button when the detail reports more comments than it carries; com_num
        // 8 with 3 embedded comments shows it, and a null list or a count of 0 shows the label
        // instead.
        if (worksBean.getComment() != null &&
                worksBean.getCom_num() != 0 &&
                worksBean.getCom_num() > worksBean.getComment().size()) {
            commentButton.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
        } else {
            commentButton.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    //为他们点赞展示
    private void showPraiseNames() {
        // Builds the praise line from the title, each name and "觉得赞", dropping the last character
        // appended after the final name. When fewer names than praises are known, the count is
        // added; names A and B with 5 praises add "5人". Any praise count other than 0 requires a
        // non-null name list.
        if (worksBean.getParise() != 0 && worksBean.getPraise_name().size() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableTextUtil.appendTitle(this, "点赞", builder);
            for (String name : worksBean.getPraise_name()) {
                SpannableTextUtil.appendName(name, builder);
            }
            builder.delete(builder.length() - 1, builder.length());
            if (worksBean.getPraise_name().size() < worksBean.getParise()) {
                SpannableTextUtil.appendText(worksBean.getParise() + "人", builder);
            }
            builder.append("觉得赞");
            encourageText.setText(builder);
            encourageText.setVisibility(View.VISIBLE);
            worksLayout.setVisibility(View.VISIBLE);
        } else {
            encourageText.setVisibility(View.GONE);
            if (commentAdapter.getData().size() == 0) {
                worksLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showImages() {
        // One image goes in a single ImageView that opens a viewer on tap. Two or four images use
        // a 2-column grid with item type 0. Any other count, including none or a null list, uses a
        // 3-column grid with type 1; with no images that grid is empty.
        final List<String> images = worksBean.getImages();
        List<WorksImagesBean> ls = new ArrayList<>();
        if (images != null && images.size() == 1) {
            worksImage.setVisibility(View.VISIBLE);
            imagesRecycler.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(this, StringUtils.toFullUrl(images.get(0)),
                    worksImage);
            worksImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new XPopup.Builder(DetailsActivitiesWorksActivity.this)
                            .asImageViewer(worksImage,
                                    StringUtils.toFullUrl(images.get(0)),
                                    new GlideImageLoader()).show();
                }
            });
        } else {
            worksImage.setVisibility(View.GONE);
            imagesRecycler.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager imagesLayoutManager = null;
            if (images != null && (images.size() == 2 || images.size() == 4)) {
                imagesLayoutManager =
                        new GridLayoutManager(this, 2);
                imagesLayoutManager.setAutoMeasureEnabled(true);
                imagesRecycler.setLayoutManager(imagesLayoutManager);
                for (String image : images) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(image);
                    worksImagesBean.setType(0);
                    ls.add(worksImagesBean);
                }
            } else {
                imagesLayoutManager =
                        new GridLayoutManager(this, 3);
                imagesLayoutManager.setAutoMeasureEnabled(true);
                imagesRecycler.setLayoutManager((imagesLayoutManager));
                for (String image : images != null ? images : new ArrayList<String>()) {
                    WorksImagesBean worksImagesBean = new WorksImagesBean();
                    worksImagesBean.setImage(image);
                    worksImagesBean.setType(1);
                    ls.add(worksImagesBean);
                }
            }
            DetailsWorksImagerAdapter adapter = new DetailsWorksImagerAdapter(ls);
            imagesRecycler.setAdapter(adapter);
        }
    }

    private void hideWorksBs() {
        // Hides worksBs once the detail has been shown.
        worksBs.setVisibility(View.GONE);
    }

    private OpenCommentBean.OpenCommentData findCommentData() {
        // Returns null whether or not worksBean is set.
        if (worksBean == null) {
        }
        return null;
    }

}
