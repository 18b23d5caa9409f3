/*
 * Shows one article, chosen by the "article_id" intent extra, with its comments, a course list and
 * an article list, and lets the user praise, collect, comment on and share it. init sends the
 * requests to ArticlePresenter, and the CommentContract.View2 callbacks render what comes back.
 * showArticleInfo fills the header, web body and praise state, showCommentResult pages the comment
 * list, and the other callbacks fill the two lists or apply praise and collect replies. Fields
 * page, praised, praiseCount, collected and articleInfo carry state between clicks and callbacks.
 * A position of -1 in requests and replies stands for the article itself; any other value is a row
 * index.
 */
package com.minotor.app.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.adapter.CourseFriendAdapter;
import com.minotor.app.adapter.OpenCommentAdapter;
import com.minotor.app.adapter.VipArticleAdapter;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.ArticleInfoBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CommentContract;
import com.minotor.app.presenter.ArticlePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.KeyboardVisibilityHelper;
import com.minotor.app.util.BitmapLoader;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.CenteredImageSpan;
import com.minotor.app.widget.MyWebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collection;

public class ArticleDetailsActivity extends BaseMvpActivity<CommentContract.View2, ArticlePresenter> implements CommentContract.View2 {

    TextView titleText;
    TextView viewsText;
    TextView createTimeText;
    TextView cateTitleText;
    MyWebView webView;
    ProgressBar progressBar;
    /**
     * vipRecycler ends up showing courseAdapter and knowledgeRecycler shows vipAdapter; see
     * initContentViews.
     */
    RecyclerView vipRecycler, knowledgeRecycler, commentRecycler;
    /**
     * Adapters start with no data and are filled by the show callbacks.
     */
    VipArticleAdapter vipAdapter = new VipArticleAdapter(null);
    OpenCommentAdapter commentAdapter = new OpenCommentAdapter(null);
    /**
     * Read once in init and reused for every request about this article.
     */
    String  articleId;
    TextView commentCountText;
    TextView commentMoreText;
    ImageView collectionIcon;//收藏图标
    EditText commentEdit;
    ImageView backIcon2, shareIcon;
    RelativeLayout praiseLayout;
    ImageView praiseIcon;
    TextView sendButton;
    TextView praiseCountText;
    TextView noMoreText;

    /**
     * Turns the category label into an inline image at the end of the title. cateTitleText is
     * drawn into a bitmap, a CenteredImageSpan puts that bitmap over the title's last character,
     * and the label is then hidden. Callers append a placeholder character for this: for "Tax
     * guide." (length 10) the span covers index 9 to 10, only the dot, so the real title text
     * stays visible. cateTitleText must already hold the category text when this runs.
     */
    @TargetApi(21)
    private void setTitleWithTag(String articleTitle) {
        Bitmap bitmap = BitmapLoader.captureView(cateTitleText);
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(articleTitle);
        spanStr.setSpan(new CenteredImageSpan(this, bitmap, CenteredImageSpan.ALIGN_CENTER),
                articleTitle.length() - 1, articleTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(spanStr);
        cateTitleText.setVisibility(View.GONE);
    }

    /**
     * Backs the horizontal vipRecycler; its rows are course items whose collect icon and taps are
     * handled in initListener.
     */
    CourseFriendAdapter courseAdapter = new CourseFriendAdapter(null);
    /**
     * Comment page last requested; 1 makes the next showCommentResult replace the list, higher
     * values make it append.
     */
    int page = 1;

    /**
     * Applies a praise reply. With pos -1 the article's icon changes to the praised image, its
     * count goes up by one, and praised is set so later taps send nothing; praiseCount must be a
     * plain integer string, so "12" becomes "13". Any other pos indexes commentAdapter: that
     * comment's flag is flipped, its count is raised and only its row is redrawn. getColor needs
     * API 23, hence the annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showReplyResult(int pos, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        if (pos == -1) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.wzdianzan, praiseIcon);
            praiseCountText.setTextColor(getColor(R.color.colorPrimary));
            praiseCount = "" + (Integer.parseInt(praiseCount) + 1);
            praiseCountText.setText(praiseCount);
            praised = true;
        } else {
            OpenCommentBean.OpenCommentData item = (OpenCommentBean.OpenCommentData) commentAdapter.getData().get(pos);
            item.setIs_praise(!item.isIs_praise());
            item.setPraise(item.getPraise() + 1);
            commentAdapter.notifyItemChanged(pos, pos);
        }
    }

    /**
     * Connects all user input. Plain views use this activity's onClick, while list rows, the send
     * button, the keyboard send action and keyboard visibility each get their own listener.
     */
    @Override
    protected void initListener() {
        commentMoreText.setOnClickListener(this);
        collectionIcon.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
        praiseCountText.setOnClickListener(this);
        backIcon2.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the collect icon inside a course row reacts; the row position is sent with
                // the item's id and its zt value.
                if (view.getId() == R.id.item_hoem_open_iv_collection) {
                    CourseContextListBean.CourseContextData item = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(position);
                    showLoading();
                    presenter.loadCommentReply(position, item.getId(), item.getZt());
                }
            }
        });
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseContextListBean.CourseContextData data = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(position);
                AppHelper.openCourseDetail(ArticleDetailsActivity.this, data);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = commentEdit.getText().toString().trim();
                String token = AppHelper.getToken(ArticleDetailsActivity.this);
                // Sends only when the trimmed text and the stored login token are both non-empty;
                // otherwise the toast appears and nothing is sent. The comment text goes to
                // loadArticleInfo together with the article id.
                if (StringUtils.isNotEmpty(comment) && comment.length() > 0 && StringUtils.isNotEmpty(token)) {
                    showLoading();
                    presenter.loadArticleInfo(articleId, comment);
                } else {
                    ToastUtils.show("评论不能为空");
                }
            }
        });
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Mirrors the send button so the keyboard's send key posts the comment. Returning
                // true consumes that action; any other action returns false and keeps its default
                // handling.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    String comment = commentEdit.getText().toString().trim();
                    String token = AppHelper.getToken(ArticleDetailsActivity.this);
                    if (StringUtils.isNotEmpty(comment) && comment.length() > 0 && StringUtils.isNotEmpty(token)) {
                        showLoading();
                        presenter.loadArticleInfo(articleId, comment);
                    } else {
                        ToastUtils.show("评论不能为空");
                    }

                    return true;
                }
                return false;
            }
        });
        // While the keyboard is open the send button takes the place of the praise area, and the
        // praise area returns when the keyboard hides.
        new KeyboardVisibilityHelper(this).setKeyboardListener(new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                sendButton.setVisibility(View.VISIBLE);
                praiseLayout.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                sendButton.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.VISIBLE);
            }
        });
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_open_comment_give) {
                    OpenCommentBean.OpenCommentData item = (OpenCommentBean.OpenCommentData) commentAdapter.getData().get(position);
                    // Comments already praised send nothing; the row position goes with the
                    // request so the reply can update that row.
                    if (!item.isIs_praise()) {
                        presenter.postComment(position, item.getId(), "6");
                    }
                }
            }
        });
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleFriendBean.ArticleFriendData data = (ArticleFriendBean.ArticleFriendData) vipAdapter.getData().get(position);
                //多次点击去掉，只针对文章详情使用
                if (articleInfo == null || !articleInfo.getId().equals(data.getId())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("article_id", data.getId());
                    navigateWithBundle(ArticleDetailsActivity.class, bundle);
                }
            }
        });
    }
    /**
     * Set by showArticleInfo; until then sharing does nothing and the related-article check always
     * allows navigation.
     */
    ArticleInfoBean articleInfo;
    /**
     * Handles the article-level buttons. Collect and praise requests pass -1 to mean the article
     * rather than a list row. The three praise views share one case and send nothing once praised
     * is true. "More" raises page before requesting it, so showCommentResult appends that page.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_open_details_back:
                goBack();
                break;
            case R.id.activity_open_details_collection:
                //文章收藏
                showLoading();
                presenter.loadCommentReply(-1, articleId, "5");
                break;
            case R.id.activity_open_details_share:
                startShare();
                break;
            case R.id.activity_article_details_ll:
            case R.id.activity_article_details_dianzan:
            case R.id.activity_article_tv_dianzan:
                //文章点赞
                if (!praised) {
                    presenter.postComment(-1, articleId, "5");
                }
                break;
            case R.id.open_details_comment_more:
                //查看更多
                showLoading();
                page++;
                presenter.loadCommentPage(page, articleId);
                break;
        }
    }

    private void startShare() {
        // Sharing needs the loaded article's image, title and link, so it does nothing until
        // showArticleInfo has run.
        if (articleInfo == null) {
            return;
        }
        // The image path is made absolute first and the description is left empty; the listener
        // only reports the outcome with a toast.
        AppHelper.shareWeb(this, StringUtils.toAbsoluteUrl(articleInfo.getImage()), articleInfo.getTitle(), "", articleInfo.getLink_url(), new UMShareListener() {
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

    /**
     * Binds views, attaches adapters, and sets up the article WebView and the comment box.
     * initListener and the show callbacks use these fields, so they rely on this binding.
     */
    @Override
    protected void initContentViews() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setToolBarVisible(false);
        titleText = findViewById(R.id.activity_article_details_title);
        // 热度
        viewsText = findViewById(R.id.item_hoem_knowledge_number);
        createTimeText = findViewById(R.id.item_hoem_knowledge_creat_time);
        cateTitleText = findViewById(R.id.item_hoem_knowledge_cate_title);
        //富文本
        webView = findViewById(R.id.webview_banner);
        //进度条
        progressBar = findViewById(R.id.pb_web_progress);
        vipRecycler = findViewById(R.id.home_gridview_vip);
        //知识
        knowledgeRecycler = findViewById(R.id.home_gridview_knowledge);
        //评论人数
        commentCountText = findViewById(R.id.open_details_comment_number);
        //评论更多
        commentMoreText = findViewById(R.id.open_details_comment_more);
        //收藏
        collectionIcon = findViewById(R.id.activity_open_details_collection);
        //评论列表
        commentRecycler = findViewById(R.id.open_details_comment);
        //评论
        commentEdit = findViewById(R.id.layout_comment_et);
        //底部喜欢点赞布局
        praiseLayout = findViewById(R.id.activity_article_details_ll);
        //喜欢
        praiseIcon = findViewById(R.id.activity_article_details_dianzan);
        //喜欢数量
        praiseCountText = findViewById(R.id.activity_article_tv_dianzan);
        backIcon2 = findViewById(R.id.activity_open_details_back);
        //分享
        shareIcon = findViewById(R.id.activity_open_details_share);
        //发送
        sendButton = findViewById(R.id.activity_tv_send_out);
        //没有更多评论了
        noMoreText = findViewById(R.id.comment_no_more);
        // The course adapter goes into vipRecycler as a horizontal strip, and the article adapter
        // into knowledgeRecycler as a vertical list.
        vipRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipRecycler.setAdapter(courseAdapter);
        knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
        knowledgeRecycler.setAdapter(vipAdapter);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentRecycler.setAdapter(commentAdapter);
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.setHorizontalScrollBarEnabled(false); // 水平不显示
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setAllowFileAccess(false); // 不允许file 协议 访问资源
        mWebSettings.setJavaScriptEnabled(true);// 允许JS 执行
        mWebSettings.setGeolocationEnabled(true);// 允许定位
        mWebSettings.setSavePassword(true); // 保存用户名密码
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
        // setMixedContentMode exists only from API 21, so older versions keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Below API 19 automatic image loading is switched off; from 19 on, images load with the
        // page.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        // These clients drive progressBar and decide which links inside the article may open; see
        // the inner classes below.
        webView.setWebViewClient(new ArticleDetailsWebViewClient());
        webView.setWebChromeClient(new ArticleDetailsWebChromeClient());
        // Text wraps onto several lines. Submitting goes through the send button or the IME send action.
        commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        commentEdit.setMaxLines(Integer.MAX_VALUE);// 在文本为多行，且超过文本框的高度。
        commentEdit.setHorizontallyScrolling(false);
    }

    /**
     * Shows the total, then fills the comment list by page. Page 1 always replaces the list, even
     * when the reply holds no comments, which clears the old ones. Later pages append, or show a
     * "reached the bottom" toast when empty. The "more" link stays while fewer comments are loaded
     * than the total: with a count of 25 and 10 loaded it stays visible, and once 25 are loaded
     * the no-more label replaces it.
     */
    @Override
    public void showCommentResult(OpenCommentBean data) {
        commentCountText.setText("共" + data.getCount() + "条");
        hideLoading();
        if (page == 1) {
            if (data.getList() != null && data.getList().size() > 0) {
                commentAdapter.setNewData(data.getList());
            } else {
                commentAdapter.setNewData(data.getList());
            }
        } else {
            if (data.getList() != null && data.getList().size() > 0) {
                commentAdapter.addData(data.getList());
            } else {
                ToastUtils.show("已到底部");
            }
        }
        if (commentAdapter.getData().size() < data.getCount()) {
            commentMoreText.setVisibility(View.VISIBLE);
            noMoreText.setVisibility(View.GONE);
        } else {
            commentMoreText.setVisibility(View.GONE);
            noMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the course list only when the reply has items, so an empty reply keeps the current
     * rows. Any exception while reading the list, such as a missing list, is printed and ignored.
     */
    @Override
    public void showCourseContext(CourseContextListBean data) {
        hideLoading();
        if (data != null) {
            try {
                if (data.getList().size() > 0) {
                    courseAdapter.setNewData(data.getList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collect state of the article itself; showCommentPage flips it on a -1 reply, and it chooses
     * the collect icon.
     */
    boolean collected = false;
    /**
     * Reads the article id and sends four requests for it only when it is non-empty. page is reset
     * to 1 before the first comment page is requested, so that reply replaces the list. collected
     * starts false, so the icon chosen below is the not-collected one unless the flag has already
     * changed.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        showLoading();
        articleId = getIntent().getStringExtra("article_id");
        if (StringUtils.isNotEmpty(articleId)) {
            presenter.loadArticleDetail(articleId);
            presenter.loadCommentList(articleId);
            presenter.loadLikes(articleId);
            page = 1;
            presenter.loadCommentPage(page, articleId);
        }
        //设置收藏状态
        if (collected) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.activity_open_details_collore, collectionIcon);
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.open_title_shoucang, collectionIcon);
        }
    }

    /**
     * Ends any loading state before showing the message, so a failed request does not leave the
     * indicator up.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    /**
     * Raw praise count of the article, kept as a string; showReplyResult adds one to it on a -1
     * praise reply.
     */
    String praiseCount;
    /**
     * Once true, onClick sends no more praise requests for the article.
     */
    private boolean praised = false;

    /**
     * Ignores a null reply. Otherwise it stores the article for sharing and the related-article
     * check, loads its HTML body with no base URL, fills date, views and category, and syncs the
     * praise icon, colour, count and praised flag. The category text is set before setTitleWithTag
     * because its bitmap capture needs it. The title gets a trailing "." as the character the tag
     * image replaces.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showArticleInfo(ArticleInfoBean data) {
        hideLoading();
        if (data==null){
            return;
        }
        articleInfo=data;
        webView.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
        createTimeText.setText(DateUtils.formatChineseMonthDay(data.getCreat_time()));
        viewsText.setText(StringUtils.formatCount(data.getViews(), false));
        cateTitleText.setText(data.getCate_title());
        //点赞
        if (data.isIs_praise()) {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.wzdianzan, praiseIcon);
            praiseCountText.setTextColor(getColor(R.color.colorPrimary));
        } else {
            ImageLoadUtils.loadDefaultImage(this, R.mipmap.wzweidianzan1, praiseIcon);
            praiseCountText.setTextColor(getColor(R.color.black_cc_888));
        }
        praiseCount = data.getPraise();
        praised = data.isIs_praise();
        praiseCountText.setText(StringUtils.formatCount(praiseCount, false));
        String title = data.getTitle() + ".";
        setTitleWithTag(title);
    }

    /**
     * Shows the message, empties the comment box and reloads comments from page 1, so
     * showCommentResult replaces the list instead of appending.
     */
    @Override
    public void showNotice(final String msg) {
        ToastUtils.show(msg);
        page = 1;
        commentEdit.getText().clear();
        presenter.loadCommentPage(page, articleId);
    }

    /**
     * Fills the article list only for a non-null reply with at least one item; an empty reply
     * keeps the current rows.
     */
    @Override
    public void showArticleFriend(ArticleFriendBean data) {
        hideLoading();
        if (null != data) {
            if (data.getList().size() > 0) {
                vipAdapter.setNewData(data.getList());
            }
        }
    }

    /**
     * Applies a collect reply. pos -1 flips the article's collected flag and swaps its icon; any
     * other pos flips that course row's collection flag and redraws the whole course list.
     */
    @Override
    public void showCommentPage(int pos, String msg) {
        hideLoading();
        ToastUtils.show(msg);
        if (pos == -1) {
            collected = !collected;
            if (collected) {
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.activity_open_details_collore, collectionIcon);
            } else {
                ImageLoadUtils.loadDefaultImage(this, R.mipmap.open_title_shoucang, collectionIcon);
            }
        } else {
            CourseContextListBean.CourseContextData item = (CourseContextListBean.CourseContextData) courseAdapter.getData().get(pos);
            item.setCollection(!item.isCollection());
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_article_details;
    }

    private class ArticleDetailsWebChromeClient extends WebChromeClient {

        /**
         * 输入进度条操作
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        /**
         * 获取网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                setTitleText(title);
            }
        }

    }

    /**
     * Shows progressBar while a page loads and limits which links the article body can follow.
     */
    private class ArticleDetailsWebViewClient extends WebViewClient {
        /**
         * 加载完毕时进度条操作
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        /**
         * 开始加载时进度条操作
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * 覆写url地址操作
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is intercepted because the method returns true. http and https addresses,
            // in any letter case, load into the same webView; any other scheme, or none, is
            // dropped without opening anything.
            Uri curUri = Uri.parse(url);
            String curScheme = curUri.getScheme();
            String host = curUri.getHost();
            curScheme = (curScheme == null) ? "" : curScheme.toLowerCase();
            if ("http".equalsIgnoreCase(curScheme) || "https".equalsIgnoreCase(curScheme)) {
                webView.loadUrl(url);
            }
            return true;
        }

        /**
         * 加载错误操作
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

}
