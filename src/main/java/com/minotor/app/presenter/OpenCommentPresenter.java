/*
 * Serves the task comment screen: listing, posting and liking comments through CommentApi, plus
 * recommended tasks through TaskApi2 and a work list through CourseApi. Every method makes a new
 * helper for one asynchronous request, and all errors are shown through showError once the view is
 * confirmed attached. The comment calls mirror those in CommentPresenter but send "0" as the type
 * where that class sends "9".
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskApi2;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.contract.TaskCommentContract;

public class OpenCommentPresenter extends BasePresenter<TaskCommentContract.View2> implements TaskCommentContract.Presenter {


    @Override
    public void loadOpenComments(int page, String CommentId) {
        // Paging is left to the caller: page and CommentId go through unchanged, with the fixed
        // type "0".
        new CommentApi().requestComments(page, CommentId,"0", new CommentApi.CommentListCallback() {
            @Override
            public void onCommentsLoaded( OpenCommentBean comments) {
                if (null != getView()) {
                    // Both onError and onFailure end in showError, so the view sees one error
                    // path.
                    getView().showComments(comments);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });

    }

    @Override
    public void submitReply(String CommentId, String comment) {
        // An empty string fills the isClose position that CommentPresenter fills from its caller.
        new CommentApi().requestCommentAction(CommentId, "0", "", comment, new CommentApi.CommentCallback() {
            @Override
            public void onSuccess(String msg) {
                if (null != getView()) {
                    getView().onCommentSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void likeReply(String replyId, String state) {
        // replyId and state are forwarded as they are, and the view learns of success only through
        // onPraiseSuccess with the server message.
        new CommentApi().requestCommentStatus(replyId, state, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String msg) {
                if (null != getView()) {
                    getView().onPraiseSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });

    }

    @Override
    public void loadRecommendedTasks(String classType) {
        // classType is the only input, and the whole RecommendedTaskBean goes to showTask.
        new TaskApi2().requestTaskPage(classType, new TaskApi2.TaskInfoCallback() {

            @Override
            public void onSuccess(RecommendedTaskBean data) {
                if (null != getView()) {
                    getView().showTask(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void loadTaskWorks(String workId, String page) {
        // Uses the same request and callbacks as CommentPresenter.loadWorkList: the raw String
        // response goes to onCollectSuccess.
        new CourseApi().requestTabPage(workId, page, new CourseApi.CourseCollectionCallback() {

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (null != getView()) {
                    getView().onCollectSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }
}
