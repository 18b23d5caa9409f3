/*
 * Drives the recommended-task screen with paged task loads, two per-item user actions, a tab
 * collection request, a single-task refresh and a comment-status request. Only the paged load and
 * the single-task refresh use the shared recommendModel; the rest build a fresh FriendApi,
 * CourseApi or CommentApi on each call. Several methods take a list position that is not sent to
 * the server but is handed back to the view with the result, so the view can update the right row.
 * Errors go to showTaskError or showTaskHint depending on the request.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.FriendApi;
import com.minotor.app.api2.TaskRequest;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract3;

public class RecommendedTaskPresenter2 extends BasePresenter<RecommendedTaskContract3.View2> implements RecommendedTaskContract3.Presenter {
    /**
     * Shared by requestTaskByPosition and requestTaskById.
     */
    TaskRequest recommendModel = new TaskRequest();

    @Override
    public void requestTaskByPosition(int position, Context mContext) {
        // position goes first, followed by a fixed "0", a null in the id slot and a fixed "1";
        // TaskPresenter3 makes the same call with a real id and "2".
        recommendModel.loadTaskF(position, "0", null, "1", new TaskRequest.TaskDynamicListCallback() {
            @Override
            public void onDynamicLoaded(RecommendedTaskPageBean taskPageBean) {
                if (getView() != null) {
                    getView().showTaskPage(taskPageBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showTaskError(error);
                }
            }
        });
    }

    @Override
    public void requestTaskK(int position, String id) {
        FriendApi friendModel = new FriendApi();
        // The id is sent to loadUser, and on success the captured position and the result string
        // go to showTaskEntry.
        friendModel.loadUser(id, new FriendApi.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showTaskEntry(position, result);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showTaskError(error);
                }
            }
        });
    }

    @Override
    public void requestTaskAlt(String type, String open, final Context mContext) {
        CourseApi model = new CourseApi();
        // Both failure kinds, onFailure and onError, end in the same showTaskHint call, so the
        // view sees no difference between them.
        model.requestTabPage(type, open, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showCollectResult(result);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showTaskHint(message);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showTaskHint(message);
                }
            }
        });
    }

    @Override
    public void requestTaskH(int position, String articleid) {
        FriendApi model = new FriendApi();
        // Mirrors requestTaskK but calls loadUserAlt with the article id and reports through
        // showTaskNotice.
        model.loadUserAlt(articleid, new FriendApi.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showTaskNotice(position, result);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showTaskError(error);
                }
            }
        });
    }

    @Override
    public void requestTaskById(int position, String id) {
        // Fetches one task by id and returns it with position so the view can replace that row; an
        // error here is shown as a hint, not through showTaskError.
        recommendModel.loadTaskD(id, new TaskRequest.TaskInfoCallback() {
            @Override
            public void onTaskLoaded(RecommendedTaskBean result) {
                if (getView() != null) {
                    getView().showTaskItem(position, result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showTaskHint(error);
                }
            }
        });
    }

    @Override
    public void requestTaskWithContext(String typeValue, String secondTypeValue, final Context mContext) {
        CommentApi model = new CommentApi();
        // Same CommentApi call as TaskPresenter3.shareTask, but here success goes to
        // showTaskWarning and both failure kinds go to showTaskHint.
        model.requestCommentStatus(typeValue, secondTypeValue, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showTaskWarning(result);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showTaskHint(message);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showTaskHint(message);
                }
            }
        });
    }
}
