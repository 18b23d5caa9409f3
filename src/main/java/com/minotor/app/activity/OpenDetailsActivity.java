/*
 * Shows a public course's detail screen: the course video, title, learner count, a paged comment
 * list with praise buttons, a horizontal list of related courses, a scrolling message banner and a
 * comment box with an emoji panel. Intent extras are read in init and drive the first presenter
 * loads, and presenter results come back through the CourseCommentContract.View2 callbacks, which
 * update adapters, icons and paging state. The page field is shared by every comment-loading path,
 * and the view callbacks move it back or reset it. The emoji panel and the soft keyboard are kept
 * mutually exclusive through emoShown and the emoji button's selected state.
 */
package com.minotor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easefun.polyv.businesssdk.sub.gif.GifImageSpan;
import com.easefun.polyv.businesssdk.sub.gif.RelativeImageSpan;
import com.easefun.polyv.commonui.adapter.PolyvBaseRecyclerViewAdapter;
import com.easefun.polyv.commonui.adapter.viewholder.ClickableViewHolder;
import com.easefun.polyv.commonui.utils.PolyvFaceManager;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ConvertUtils;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.KeyboardUtils;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.OpenCommentAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CourseCommentContract;
import com.minotor.app.presenter.MessageCommentPresenter;
import com.minotor.app.player.watch.chat.adapter.PolyvEmoListAdapter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.FrameAnimationManager;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.ImageUtils;
import com.minotor.app.util.KeyboardVisibilityHelper;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MarqueeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class OpenDetailsActivity extends BaseMvpActivity<CourseCommentContract.View2, MessageCommentPresenter> implements CourseCommentContract.View2  {

    JzvdStd videoPlayer;
    TextView titleView4;

    ImageView backView;//返回键
    ImageView shareView;//分享键
    ImageView collectionView;//收藏键

    SmartRefreshLayout refreshLayout;

    RecyclerView commentList;
    OpenCommentAdapter commentAdapter=new OpenCommentAdapter(null);
    TextView commentNumberView;
    private MarqueeView marqueeView;
    RecyclerView vipGrid;
    TextView commentMoreView;//加载更多键
    TextView noMoreView;//没有更多提示
    /**
     * Course id from the "open_id" extra, sent with every comment load, comment post and collect
     * request made for this course.
     */
    String openId;//这个全局属性是为了获取公开课id准备的
    String openName;
    String openCount;
    String photoFile;
    String videoFile;
    String shareUrl;
    String shareContent;
    /**
     * Whether the current course is collected; read from the "collection" extra, flipped by
     * showReplyResult for position -1, and returned to the caller in finish.
     */
    boolean collected;
    /**
     * 1-based comment page number; it starts at 1, is reset to 1 before a full reload, incremented
     * before loading more, and decremented again when a later page fails.
     */
    int page = 1;
    /**
     * Position passed in by the caller as "works_position", or -1 when absent; only a value other
     * than -1 makes finish return a result.
     */
    int worksPosition;

    EditText commentInput;//评论输入框
    TextView studyNumberView;//学习人数
    private Context context;
    ImageView refreshIcon;
    ImageView loadingIcon;
    FrameAnimationManager.FrameAnimation refreshHelper;
    FrameAnimationManager.FrameAnimation loadHelper;

    // 表情列表
    protected RecyclerView emoList;
    protected PolyvEmoListAdapter emoAdapter;
    protected boolean emoShown;
    protected boolean keyboardOpen;

    CourseFriendAdapter friendAdapter=new CourseFriendAdapter(null);

    List<MessageBean> messages;
    ImageView emoButton;//点击显示表情
    protected RelativeLayout emoLayout;
    protected ImageView deleteView;
    /**
     * Length in characters of the emoji key found by the last isEmojiBeforeCursor call;
     * deleteLastEmoji uses it to remove the whole key at once.
     */
    private int lastEmoLength;

    LinearLayout bottomLayout;

    TextView sendView;//发送键
    protected TextView sendButton;
    /**
     * Banner titles taken from MessageBean titles; the marquee click handler in init looks up
     * messages by the same position.
     */
    List<CharSequence> titles=new ArrayList<>();
    /**
     * Set while a praise request is in flight so repeated taps send only one; cleared by
     * showCommentStatus, onError and showError.
     */
    private boolean praising;

    @Override
    protected void initListener() {
        // These four views go to this activity's onClick, which switches on the view id.
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        commentMoreView.setOnClickListener(this);
        // The send button starts disabled and is enabled only by the text watcher below once the
        // input holds at least one character.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=commentInput.getText().toString().trim();
                String token = AppHelper.getToken(OpenDetailsActivity.this);
                // The emoji panel is closed and the keyboard hidden before validation, so this
                // happens even when the comment is rejected.
                hideEmojiPanel(emoButton, emoLayout);
                // A comment is posted only when the trimmed text is non-empty and a login token
                // exists; if either check fails, the same "评论不能为空" toast is shown.
                if(StringUtils.isNotEmpty(value)&&value.length()>0&&StringUtils.isNotEmpty(token)){

                    initView();
                    presenter.likeComment(openId,value);
                }else{
                    ToastUtils.show("评论不能为空");
                }

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; showCommentLoadError steps it back if
                // this page fails.
                page++;
                ImageUtils.cancelDisplay(loadHelper);
                presenter.loadReplies(page,openId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, so showOpenComment replaces the
                // list instead of appending.
                page=1;
                ImageUtils.cancelDisplay(refreshHelper);
                presenter.loadReplies(page,openId);
            }
        });
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4 is the value of EditorInfo.IME_ACTION_SEND, the action set on this input in
                // initContentViews, so the keyboard's send key posts the comment; unlike the
                // button paths, this one leaves the emoji panel as it is.
                if(actionId==4){
                    String value=commentInput.getText().toString().trim();
                    String token = AppHelper.getToken(OpenDetailsActivity.this);
                    if(StringUtils.isNotEmpty(value)&&value.length()>0&&StringUtils.isNotEmpty(token)){

                        initView();
                        presenter.likeComment(openId,value);
                    }else{
                        ToastUtils.show("评论不能为空");
                    }
                    // Returning true consumes the send action; any other action falls through to
                    // the default handling.
                    return true;
                }
                return false;
            }
        });

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled and selected are set together so the button looks active exactly when it
                // can be pressed; untrimmed whitespace still counts as content here, and the click
                // handler rejects it.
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
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    // The collect icon on a related course sends that course's list position, id
                    // and zt value; showReplyResult later uses the position to flip that item's
                    // collection flag.
                    case R.id.item_hoem_open_iv_collection:
                        CourseContextListBean.CourseContextData data=friendAdapter.getData().get(position);
                        initView();
                        presenter.loadCommentsPage(position,data.getId(),data.getZt());
                        break;
                }
            }
        });
        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data=friendAdapter.getData().get(position);
                // An item whose zt is "2" and whose id equals openId is the course already on
                // screen, so only a toast is shown instead of opening it again.
                if(data.getZt().equals("2")&&data.getId().equals(openId)){
                    ToastUtils.show("就是当前课程啦");
                }else
                AppHelper.openCourseDetail(OpenDetailsActivity.this,data);
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.item_open_comment_give){
                    OpenCommentBean.OpenCommentData data = commentAdapter.getData().get(position);
                    // Praise is sent only for a comment not yet praised and only when no praise
                    // request is pending; "6" is passed as given.
                    if(!data.isIs_praise()&&!praising){
                        praising=true;
                        presenter.submitComment(position,data.getId(),"6");
                    }
                }
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=commentInput.getText().toString().trim();
                String token = AppHelper.getToken(OpenDetailsActivity.this);
                hideEmojiPanel(emoButton, emoLayout);
                if(StringUtils.isNotEmpty(value)&&value.length()>0&&StringUtils.isNotEmpty(token)){

                    initView();
                    presenter.likeComment(openId,value);
                }else{
                    ToastUtils.show("评论不能为空");
                }            }
        });
        // When the keyboard appears, hideEmojiPanelSlot closes the emoji panel so the panel and
        // the keyboard never show together.
        new KeyboardVisibilityHelper(this).setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {
                keyboardOpen = true;
                hideEmojiPanelSlot(emoButton, emoLayout);
            }

            @Override
            public void onKeyboardHidden() {
                keyboardOpen = false;
            }
        });
        // The button's selected state is what toggleEmojiPanel reads to decide between showing and
        // hiding, so it must start unselected to match the hidden panel.
        emoButton.setSelected(false);
        emoButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                toggleEmojiPanel(emoButton, emoLayout);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//屏幕旋转
        super.onConfigurationChanged(newConfig);
        // Both orientations do the same thing: the soft keyboard for the comment input is hidden
        // 200 ms after the change, on a new Handler bound to the current thread.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.hideSoftInput(commentInput);
            }
        }, 200);
        }else{//竖屏
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtils.hideSoftInput(commentInput);
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.open_details_comment_more://点击加载更多

                initView();
                // Pre-increment sends the next page number, for example 2 after the first page,
                // and stores it in page, so showOpenComment appends the result.
                presenter.loadReplies(++page,openId);
                break;
            case R.id.activity_open_details_back://点击返回键

                finish();
                break;
            case R.id.activity_open_details_share://点击分享键

                // Shares the course as a web link using the cover image, course name, share text
                // and share URL from the intent extras; the listener only reports the outcome in a
                // toast.
                AppHelper.shareWeb(this, photoFile, openName, shareContent, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(platform + " 分享成功了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(platform + " 分享失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.show(platform + " 分享取消了");
                    }
                });
                break;
            case R.id.activity_open_details_collection://点击收藏键

                initView();
                // Position -1 stands for the course on this screen rather than a related course,
                // and showReplyResult branches on the same -1.
                presenter.loadCommentsPage(-1,openId,"2");

                break;
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_open_details;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        setStatusBar(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        videoPlayer=findViewById(R.id.videoplayer);
        titleView4=findViewById(R.id.activity_tv_cen_title);
        backView=findViewById(R.id.activity_open_details_back);
        shareView=findViewById(R.id.activity_open_details_share);
        collectionView=findViewById(R.id.activity_open_details_collection);

        refreshLayout=findViewById(R.id.refreshLayout);
        commentList=findViewById(R.id.open_details_comment);
        commentNumberView=findViewById(R.id.open_details_comment_number);
        marqueeView=findViewById(R.id.marqueeView);
        vipGrid=findViewById(R.id.home_gridview_vip);
        commentMoreView=findViewById(R.id.open_details_comment_more);
        noMoreView=findViewById(R.id.comment_no_more);
        commentInput=findViewById(R.id.layout_comment_et);
        studyNumberView=findViewById(R.id.activity_open_details_study_number);
        context=this;
        refreshIcon=findViewById(R.id.iv_refresh);
        loadingIcon=findViewById(R.id.iv_loading);
        sendButton=findViewById(R.id.tv_send);
        emoButton=findViewById(R.id.biaoqing);
        bottomLayout=findViewById(R.id.ll_bottom);
        sendView=findViewById(R.id.layout_comment_fs);
        // 发送表情列表
        emoList = findViewById(R.id.rv_emo_list);
        // The grid shows 6 emoji per row with 4 dp spacing; the item decoration's column count
        // must match the layout manager's span count of 6.
        emoList.setHasFixedSize(true);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        emoList.setLayoutManager(gridLayoutManager);
        emoList.addItemDecoration(new PolyvEmoListAdapter.GridSpacingItemDecoration(6, ConvertUtils.dp2px(4), true));
        emoAdapter = new PolyvEmoListAdapter(emoList);// 表情列表
        emoAdapter.setOnItemClickListener(new PolyvBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ClickableViewHolder viewHolder) {
                // Emoji are always inserted as static images here, because useGif is false.
                insertEmoji(emoAdapter.emoKeys.get(position), false);
            }
        });
        emoList.setAdapter(emoAdapter);

        // 发送表情面板
        emoLayout = findViewById(R.id.ic_chat_emo_list_layout);
        deleteView = findViewById(R.id.iv_delete); // 表情删除按钮
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteLastEmoji();
            }
        });
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setAdapter(commentAdapter);
        // Helpers for the refresh and loading icons; ImageUtils.cancelDisplay and releaseDisplays
        // are later applied to them from the refresh listener and the result callbacks.
        refreshHelper=ImageUtils.buildQuickOptionsA(refreshIcon);
        loadHelper=ImageUtils.buildQuickOptionsB(loadingIcon);
        vipGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipGrid.setAdapter(friendAdapter);
        // Pull-to-refresh and load-more both start disabled; showOpenComment and
        // showCommentLoadError only ever disable load-more, and paging otherwise goes through the
        // "load more" text view.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Text that wraps instead of scrolling sideways, so long comments grow downward. The IME
        // send action submits it.
        commentInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentInput.setMaxLines(Integer.MAX_VALUE);
        commentInput.setHorizontallyScrolling(false);
        // Both footers stay hidden until showOpenComment compares the loaded count with the total.
        commentMoreView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
    }
    /**
     * Applies the stored course fields to the player, title, collect icon and learner count, then
     * makes the same three loads as init: the current comment page, the banner messages and the
     * related courses for type "2".
     */
    public void loadDetails() {
        videoPlayer.setUp(videoFile, "");//设置公开课视频

        titleView4.setText(openName);//设置公开课名字
        // A collected course shows open_title_shoucang and an uncollected one shows
        // activity_open_details_collore; showReplyResult swaps them the other way round before
        // flipping collected.
        if(collected){
            ImageLoadUtils.loadImage(this,R.mipmap.open_title_shoucang,collectionView);
        }else{
            ImageLoadUtils.loadImage(this,R.mipmap.activity_open_details_collore,collectionView);
        }
        studyNumberView.setText(StringUtils.formatCount(openCount,false)+"人学习");
        ImageLoadUtils.loadImage(this,photoFile,videoPlayer.thumbImageView);
        presenter.loadReplies(page,openId);

        // 加载消息
        presenter.loadComments();

        // 课程圈
        presenter.loadCommentsByKey(openId,"2");
    }
    @Override
    public void showReplyResult(int position,String message) {
        initListeners();
        ToastUtils.show(message);
        // -1 means the request was for this course, so the header icon and the collected field are
        // flipped; any other value indexes the related-course list, whose item flag is flipped and
        // the list redrawn.
        if(position==-1){
        if(collected){
            ImageLoadUtils.loadImage(this,R.mipmap.activity_open_details_collore,collectionView);
        }else{
            ImageLoadUtils.loadImage(this,R.mipmap.open_title_shoucang,collectionView);
        }
        collected=!collected;}else{
            CourseContextListBean.CourseContextData data = friendAdapter.getData().get(position);
            data.setCollection(!data.isCollection());
            friendAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onError(Throwable e) {
        // Only the praise lock is released here, so a later praise tap can send a request again
        // after a failure.
        praising=false;
    }

    @Override
    public void showLoginRequired(String message) {
        initListeners();
        // The user is logged out before the server message is shown.
        AppHelper.logout(this);
        ToastUtils.show(message);
    }

    @Override
    public void showCommentLoadError(String message) {
        initListeners();
        ToastUtils.show(message);
        // A failed first page clears the list; a failed later page keeps the list and steps the page back.
        if(page==1){
            // The page stays at 1, so the next load still asks for the first page.
            commentAdapter.setNewData(null);
            refreshLayout.finishRefresh();
        }else{
            page--;
            refreshLayout.finishLoadMore();
            // Load-more stays off after a failed later page; the "load more" text view can still
            // request it.
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showError(String errorMessage) {
        initListeners();
        praising=false;
        // Only this exact server message sends the user through the session-expired handling;
        // every other message is shown as a toast, and in both cases the icon helpers are released
        // afterwards.
        if("token不正确".equals(errorMessage)){
            AppHelper.handleSessionExpired(this);
        }else
        ToastUtils.show(errorMessage);
        ImageUtils.releaseDisplays(refreshHelper,loadHelper);
    }

    @Override
    public void showOpenResult(String value) {
        ToastUtils.show(value);
        // After a successful post, the input is cleared and the list reloads from page 1, so the
        // new comment appears in a fresh first page rather than being appended.
        page=1;
        commentInput.getText().clear();
        presenter.loadReplies(page,openId);
    }
    @Override
    public void showCourseContext(CourseContextListBean data) {
        initListeners();
        try{
        // The related-course list is replaced only when the response has at least one item; an
        // empty response leaves the previous items, and an exception from reading the list, such
        // as a null list, is printed and ignored.
        if(data!=null&&data.getList().size()>0){
            friendAdapter.setNewData(data.getList());
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The refresh is finished and the helpers released even when the data was empty or threw.
        refreshLayout.finishRefresh();
        ImageUtils.releaseDisplays(refreshHelper,loadHelper);
    }
    @Override
    public void showCommentStatus(int position,String value) {
        initListeners();
        praising=false;
        ToastUtils.show(value);

        OpenCommentBean.OpenCommentData data = commentAdapter.getData().get(position);
        // Praise is only requested for comments not yet praised, so this toggle sets the flag to
        // true, and the count grows by one, for example from 4 to 5.
        data.setIs_praise(!data.isIs_praise());
        data.setPraise(data.getPraise() + 1);
        // The position is passed as a change payload, so the adapter can redraw this item without
        // rebinding the whole list.
        commentAdapter.notifyItemChanged(position, position);
    }

    @Override
    public void showOpenComment(OpenCommentBean data) {
        commentNumberView.setText("共"+data.getCount()+"条");
        initListeners();
        // On page 1 the list is replaced even by an empty result, which also disables load-more;
        // on later pages non-empty results are appended and an empty result shows "已到底部" and
        // disables load-more.
        if(page==1){
            if(data.getList()!=null&&data.getList().size()>0){
                commentAdapter.setNewData(data.getList());
            }else{
                commentAdapter.setNewData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }
        }else{
            if(data.getList()!=null&&data.getList().size()>0){
                commentAdapter.addData(data.getList());
            }else{
                ToastUtils.show("已到底部");
                refreshLayout.setEnableLoadMore(false);
            }}
        // The finish call matches how the load started: load-more for pages after the first,
        // refresh for page 1.
        if(page>1){
        refreshLayout.finishLoadMore();}else{
            refreshLayout.finishRefresh();
        }
        // The footer depends on the loaded size compared with the server total; with a total of 25
        // and 10 pages' items, for example 20 loaded, "load more" shows, and once all 25 are
        // loaded "no more" shows instead.
        if(commentAdapter.getData().size()<data.getCount()){
            commentMoreView.setVisibility(View.VISIBLE);
            noMoreView.setVisibility(View.GONE);
        }else{
            noMoreView.setVisibility(View.VISIBLE);
            commentMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessages(List<MessageBean> msgs) {
        initListeners();
        // The message list is replaced, while titles keeps anything added by earlier calls.
        messages=msgs;
        for(MessageBean bean:msgs){
            titles.add(bean.getTitle());
        }
        marqueeView.startWithList(titles);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent= getIntent();
        // All course fields come from the intent; without an intent nothing is set up or loaded,
        // but the player controls and banner click below are still configured.
        if(intent!=null){
            openId=intent.getStringExtra("open_id");
            openName=intent.getStringExtra("open_name");
            openCount=intent.getStringExtra("open_count");
            photoFile=intent.getStringExtra("open_photofile");
            videoFile=intent.getStringExtra("open_videofile");
            shareUrl=intent.getStringExtra("shareurl");
            shareContent=intent.getStringExtra("msharecontent");
            // Defaults to not collected when the extra is missing, and worksPosition defaults to
            // -1, which turns off the result in finish.
            collected=intent.getBooleanExtra("collection",false);
            worksPosition = getIntent().getIntExtra("works_position",-1);
            videoPlayer.setUp(videoFile, "");//设置公开课视频
            titleView4.setText(openName);//设置公开课名字

            if(collected){
                ImageLoadUtils.loadImage(this,R.mipmap.open_title_shoucang,collectionView);
            }else{
                ImageLoadUtils.loadImage(this,R.mipmap.activity_open_details_collore,collectionView);
            }
            studyNumberView.setText(StringUtils.formatCount(openCount,false)+"人学习");
            ImageLoadUtils.loadImage(this,photoFile,videoPlayer.thumbImageView);
            presenter.loadReplies(page,openId);

        // 加载消息
            presenter.loadComments();

        // 课程圈
            presenter.loadCommentsByKey(openId,"2");
        }
        // The player's own back button and title are hidden because this screen provides its own
        // back button and title view.
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.titleTextView.setVisibility(View.GONE);

        // 点击滚动消息
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The banner position indexes messages, and the matching article id is passed to
                // ArticleDetailsActivity as "article_id".
                MessageBean bean=messages.get(position);
                Bundle bundle=new Bundle();
                bundle.putString("article_id",bean.getId());
                navigateWithBundle(ArticleDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public void finish() {
        // Only when a works_position was supplied does the caller get result code 101 with that
        // position and the current collected flag, so it can update the matching item.
        if(worksPosition != -1){
            setResult(101, new Intent().putExtra("works_position",worksPosition).putExtra("collection",collected));
        }
        super.finish();
    }

    /**
     * 判断光标左边是不是表情文字
     */
    private boolean isEmojiBeforeCursor(int cursorPos) {
        // Only text left of the cursor is checked: the last "]" must sit right before the cursor
        // and the last "[" must come before it with at least one character between. For "x[abc]"
        // with the cursor at 6, "]" is at 5 and "[" at 1, so "[abc]" is taken, lastEmoLength
        // becomes 5, and the result is true only if PolyvFaceManager knows that key, since an
        // unknown key gives -1.
        String beforeCursor = commentInput.getText().subSequence(0, cursorPos).toString();
        int endBracket = beforeCursor.lastIndexOf("]");
        int beginBracket = beforeCursor.lastIndexOf("[");
        if (beginBracket < 0 || endBracket != cursorPos - 1 || endBracket - beginBracket < 2) {
            return false;
        }
        String maybeEmoji = beforeCursor.substring(beginBracket);
        lastEmoLength = maybeEmoji.length();
        int emojiRes = PolyvFaceManager.getInstance().getFaceId(maybeEmoji);
        return emojiRes != -1;
    }

    /**
     * 撑开表情列表 并键盘不打开
     */
    protected void showEmojiPanel(View emoButton, ViewGroup emoLayout) {
        // emoShown and the button's selected state are set together in all three panel methods,
        // since toggleEmojiPanel reads the button state.
        emoShown = true;
        KeyboardUtils.hideSoftInput(commentInput);
        emoLayout.setVisibility(View.VISIBLE);
        emoButton.setSelected(emoShown);
        // Focus is kept on the input with the keyboard hidden, so inserted emoji and deletions
        // still act at its cursor.
        commentInput.requestFocus();
    }

    /**
     * 隐藏表情列表 并键盘不再弹出
     */
    protected void hideEmojiPanel(View emoButton, ViewGroup emoLayout) {
        emoShown = false;
        KeyboardUtils.hideSoftInput(commentInput);
        emoLayout.setVisibility(View.GONE);
        emoButton.setSelected(emoShown);
    }

    /**
     * 隐藏表情列表 键盘再显示
     */
    protected void hideEmojiPanelSlot(View emoButton, ViewGroup emoLayout) {
        emoShown = false;
        // The keyboard is shown while the panel is hidden, so the input area is never left without
        // either.
        KeyboardUtils.showSoftInput(commentInput);
        emoLayout.setVisibility(View.GONE);
        emoButton.setSelected(emoShown);
    }

    protected void toggleEmojiPanel(View emoButton, ViewGroup emoLayout) {
        if (!emoButton.isSelected()) {
            showEmojiPanel(emoButton, emoLayout);
        } else {
            hideEmojiPanelSlot(emoButton, emoLayout);
        }
    }

    private void insertEmoji(String value, boolean useGif) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        // The emoji is drawn as a square 1.5 times the input's text size; a 40 px text size gives
        // a 60 px image.
        int height = (int) commentInput.getTextSize();
        Drawable drawable;
        RelativeImageSpan imageSpan;
        // If building the GIF or static drawable throws, a static drawable is tried again; if that
        // also fails, a toast is shown and nothing is inserted.
        try { // 动画
            if (useGif) {
                drawable = new pl.droidsonroids.gif.GifDrawable(context.getResources(), PolyvFaceManager.getInstance().getFaceId(value));
                imageSpan = new GifImageSpan(drawable, 3);
            } else {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(value));
                imageSpan = new RelativeImageSpan(drawable, 3);
            }
        } catch (Exception e) {
            try {
                drawable = context.getResources().getDrawable(PolyvFaceManager.getInstance().getFaceId(value));
                imageSpan = new RelativeImageSpan(drawable, 3);
            } catch (Exception e2) {
                ToastUtils.show("添加表情失败！");
                return;
            }
        }

        int size = (int) (height * 1.5);
        drawable.setBounds(0, 0, size, size);
        // The image span covers the whole key text, so the key such as "[abc]" stays in the
        // Editable behind the picture; that is what isEmojiBeforeCursor and deleteLastEmoji match
        // on.
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 当前是否有选择区域
        int selectionStart = commentInput.getSelectionStart();
        int selectionEnd = commentInput.getSelectionEnd();
        // A selection is replaced by the emoji; otherwise the emoji is inserted at the cursor.
        if (selectionStart != selectionEnd) {
            commentInput.getText().replace(selectionStart, selectionEnd, spannableString);
        } else { // 无选择区域直接插入到光标处
            commentInput.getText().insert(selectionStart, spannableString);
        }
    }

    /**
     * 删除最后一个表情
     */
    private void deleteLastEmoji() {
        int selectionStart = commentInput.getSelectionStart();
        int selectionEnd = commentInput.getSelectionEnd();
        // A cursor at the start, or an empty input, leaves nothing before it to delete.
        if (selectionEnd <= 0) { // 已经都删完了
            return;
        }
        if (selectionStart != selectionEnd) { // 删除选中区域的内容
            commentInput.getText().delete(selectionStart, selectionEnd);
        } else if (isEmojiBeforeCursor(selectionEnd)) { // 光标左边是表情则删除对应表情 否则删除一个字符
            // The whole key is removed in one step, for example "ab[xy]" with the cursor at 6
            // deletes positions 2 to 6 and leaves "ab".
            commentInput.getText().delete(selectionEnd - lastEmoLength, selectionEnd);
        } else { // 光标左边非表情则删除一个字符
            commentInput.getText().delete(selectionEnd - 1, selectionEnd);
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
        // All videos are released whenever the activity is paused, so playback does not continue
        // in the background.
        Jzvd.releaseAllVideos();
    }
}
