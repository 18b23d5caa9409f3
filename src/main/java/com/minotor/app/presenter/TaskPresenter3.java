/*
 * Backs the share-task screen: it loads a page of tasks, sends a comment-status request and
 * refreshes one task by id. The page load and the status request create their own TaskRequest or
 * CommentApi per call, while single-task refreshes go through the shared taskModel. Failures of
 * the status request and of the task refresh both end in showStatus; only the page load uses
 * showError.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.TaskPresenter;
import com.minotor.app.api2.TaskRequest;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.ShareTaskContract2;

public class TaskPresenter3 extends BasePresenter<ShareTaskContract2.View2> implements ShareTaskContract2.Presenter {
    /**
     * Used only by loadTask.
     */
    TaskPresenter taskModel = new TaskPresenter();

    @Override
    public void loadTaskWithContext(int position, String id, Context mContext) {
        TaskRequest model = new TaskRequest();
        // Same loader as the page request in RecommendedTaskPresenter2, but with the caller's id
        // in the third slot and a fixed "2" as the last argument.
        model.loadTaskF(position,"0",id,"2", new TaskRequest.TaskDynamicListCallback() {
            @Override
            public void onDynamicLoaded(RecommendedTaskPageBean taskPageBean) {
                if (getView() != null) {
                    getView().showTaskPage(taskPageBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void shareTask(String typeValue, String secondTypeValue, final Context mContext) {
        CommentApi model = new CommentApi();
        // The success text goes to showMessage, while onFailure and onError both become
        // showStatus.
        model.requestCommentStatus(typeValue, secondTypeValue, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showMessage(result);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showStatus(message);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showStatus(message);
                }
            }
        });
    }

    @Override
    public void loadTask(int position, String id) {
        // position is kept only for the callback, which hands it back with the loaded task so the
        // view updates that row.
        taskModel.loadTaskInfo(id, new TaskPresenter.TaskInfoCallback() {
            @Override
            public void onTaskLoaded(RecommendedTaskBean result) {
                if (getView() != null) {
                    getView().showTask(position, result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showStatus(error);
                }
            }
        });
    }
}
