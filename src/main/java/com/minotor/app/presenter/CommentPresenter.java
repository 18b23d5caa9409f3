/*
 * Bridges a works-and-comments screen to several network helpers: comment listing, posting and
 * status changes through CommentApi, task detail and deletion through ActivityDataSource, and a
 * work list through CourseApi. Each method builds a fresh helper, issues one asynchronous request
 * and forwards the result to the matching view callback. Every error path, whatever its source,
 * goes to showError. Nothing is stored between calls, so the methods can be called in any order,
 * and a response that arrives after the view detached is dropped by the getView() null check.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ActivityDataSource;
import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.DetailActuvutesWoeksBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.ActivityWorksContract;

public class CommentPresenter extends BasePresenter<ActivityWorksContract.View2> implements ActivityWorksContract.Presenter {

    @Override
    public void submitComment(String commentId, String comment, String isClose) {
        // The fixed "9" is passed as the type argument, the same value loadComments uses;
        // OpenCommentPresenter sends "0" in its place. isClose and the comment text pass through
        // unchanged.
        new CommentApi().requestCommentAction(commentId, "9", isClose, comment, new CommentApi.CommentCallback() {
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
    public void loadComments(int page, String CommentId) {
        // Page number and comment id pass through as given. No paging state is kept here, so the
        // caller tracks which page comes next.
        new CommentApi().requestComments(page, CommentId,"9", new CommentApi.CommentListCallback() {
            @Override
            public void onCommentsLoaded( OpenCommentBean comments) {
                if (null != getView()) {
                    getView().onCommentsLoaded(comments);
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
    public void favoriteComment(String CommentId, String type) {
        // type is forwarded as the status argument, and success is reported through
        // onPraiseSuccess with the server message.
        new CommentApi().requestCommentStatus(CommentId, type, new CommentApi.ActionCallback() {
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
    public void loadTaskDetail(String id) {
        new ActivityDataSource().getSignInfo(id, new ActivityDataSource.SignInfoCallback() {
            @Override
            public void onLoaded(DetailActuvutesWoeksBean data) {
                if (null!=getView()){
                    getView().onWorksLoaded(data);
                }
            }
            @Override
            public void onError(String msg) {
                if (null!=getView()){
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void loadTaskSection(int position, String id) {
        // This issues ActivityDataSource.deleteComment for id. On success it hands the view two
        // things: the list position captured from the method argument, and the id the callback
        // returns. Together these let the view locate the affected row.
        new ActivityDataSource().deleteComment(id, new StringCallback() {
            @Override
            public void onSuccess(String id) {
                if (null != getView()) {
                    getView().onDeleteCommentSuccess(position, id);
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
    public void loadWorkList(String workId, String page) {
        // workId and page are handed to requestTabPage, and the raw String result goes to
        // onCollectSuccess without parsing.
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
