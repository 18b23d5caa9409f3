/*
 * Groups the view, model and presenter interfaces for course comments: paged listing, opening the
 * comment screen, posting, status checks and replies. Model calls return nothing and report
 * through the CommentApi callbacks named in their signatures. The view receives each result
 * through one of its show methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.api2.CommentApi.ActionCallback;
import com.minotor.app.api2.CommentApi.CommentCallback;
import com.minotor.app.api2.CommentApi.CommentListCallback;
import com.minotor.app.api2.CommentApi.CourseFriendCallback;

import java.util.List;

public interface CourseCommentContract {

    interface View2 extends BaseView {
        void showCourseContext(CourseContextListBean courses);
        void showOpenComment(OpenCommentBean openCommentBean);
        void showMessages(List<MessageBean> messages);
        void showOpenResult(String result);
        /**
         * The int pos here and in showCommentStatus ties a result to a position. It is the same
         * kind of position argument that submitComment and loadReplies take on the presenter side.
         */
        void showReplyResult(int pos, String result);
        void showCommentLoadError(String result);
        void showCommentStatus(int pos, String status);
        void showLoginRequired(String result);
        void showError(String errorMsg);
    }

    interface Model {
        void requestComments(int page, String courseId, String clsId, CommentListCallback callback);
        void requestOpenComment(String courseId, String clsId, CourseFriendCallback callback);
        void requestCommentAction(String commentId, String clsId, String content, String star, CommentCallback callback);
        /**
         * requestCommentStatus and requestReplies both report through ActionCallback, so one
         * callback type serves both requests.
         */
        void requestCommentStatus(String commentId, String clsId, ActionCallback callback);
        void requestReplies(String talkId, String clsId, ActionCallback callback);
    }

    interface Presenter {
        void loadComments();
        void loadCommentsPage(int pno, String courseId, String clsId);
        void loadCommentsByKey(String courseId, String courseClassKey);
        void submitComment(int pos, String replyId, String courseId);
        void likeComment(String talkId, String clsId);
        void loadReplies(int pos, String talkId);
    }
}
