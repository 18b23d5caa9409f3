/*
 * Declares view, presenter and model roles for article comments, replies, article details and
 * likes. The presenter offers seven loaders, but the model exposes only two requests, each
 * reporting through an ArticleApi callback. Comment and reply outcomes reach the view as a code
 * with a message, apart from showError and showNotice.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ArticleApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.ArticleInfoBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.OpenCommentBean;

public interface CommentContract {

    interface View2 extends BaseView {
        void showCommentResult(OpenCommentBean openCommentBean);
        void showCommentPage(int code, String message);
        void showReplyResult(int code, String message);
        void showArticleInfo(ArticleInfoBean articleInfoBean);
        void showCourseContext(CourseContextListBean courseContextListBean);
        void showArticleFriend(ArticleFriendBean articleFriendBean);
        void showError(String message);
        void showNotice(String notice);
    }

    interface Presenter {
        /**
         * Article ids are ints here, but strings in loadArticleInfo and the later loaders.
         */
        void postComment(int articleId, String content,  String phone);

        void loadCommentReply(int commentId, String content,  String phone);

        void loadCommentPage(int articleId,   String phone);

        void loadArticleInfo(String articleId, String phone);

        void loadArticleDetail(String articleId);

        void loadCommentList(String articleId);

        void loadLikes(String articleId);
    }

    interface Model {
        void requestArticleInfo(String articleId, ArticleApi.ArticleInfoCallback callback);
        /**
         * Takes no phone number, unlike the presenter's loadCommentReply.
         */
        void requestCommentReply(int commentId, String content,  ArticleApi.OpenCommentCallback callback);

    }
}
