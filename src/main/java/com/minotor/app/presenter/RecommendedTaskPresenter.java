/*
 * Presenter for recommended tasks that starts and finishes tasks, sends a status by name, and
 * loads one task's status, routing results to the RecommendedTaskContract2.View2. Two requests use
 * the shared TaskApi2, while finishing builds a new CourseApi and the by-name request a new
 * CommentApi on each call. Most errors end in showTip; only startTask's error goes to showError.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskApi2;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract2;

public class RecommendedTaskPresenter extends BasePresenter<RecommendedTaskContract2.View2> implements RecommendedTaskContract2.Presenter {
    TaskApi2 repository = new TaskApi2();

    @Override
    public void startTask(int status, String taskId, Context context) {
        // The literal strings "0" and "1" are fixed arguments of every start request; only status
        // and taskId vary with the caller.
        repository.requestTask(status, "0", "1", taskId, new TaskApi2.TaskPageCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean bean) {
                if (getView() != null) {
                    getView().showTaskPage(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void finishTask(String taskId, String status, Context context) {
        // taskId fills the first argument of requestTabPage, the same slot requestTrialPage fills
        // with a merchant id. Both error callbacks reduce to a tip, and success goes to
        // showNotice.
        new CourseApi().requestTabPage(taskId, status, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showTip(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTip(msg);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().showNotice(message);
                }
            }
        });
    }

    @Override
    public void startTaskByName(String status, String name, Context context) {
        // Success here goes to showToast, not to showNotice as in finishTask.
        new CommentApi().requestCommentStatus(status, name, new CommentApi.ActionCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showTip(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTip(msg);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().showToast(message);
                }
            }
        });
    }

    @Override
    public void loadTaskStatus(int event, String status) {
        // event is not sent; the callback hands it back with the bean so the view can match the
        // reply to what triggered it.
        repository.requestTaskPage(status, new TaskApi2.TaskInfoCallback() {
            @Override
            public void onSuccess(RecommendedTaskBean bean) {
                if (getView() != null) {
                    getView().showTask(event, bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showTip(msg);
                }
            }
        });
    }
}
