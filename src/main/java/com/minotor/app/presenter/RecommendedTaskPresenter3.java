/*
 * Backs a task-detail screen: it loads pages of recommended tasks, refreshes a single task and
 * forwards two user actions. Each of these is one asynchronous request whose callback reaches a
 * TaskDetailContract.View2 method after a getView() null check. The TaskRemote field serves the
 * two loading methods, while the two action methods create a new CourseApi or CommentApi for each
 * call. Every failure path ends in showStatus except page loading, which uses showError.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskRemote;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskDetailContract;

/**
 *RecommendedTask加入功课Presenter
 */
public class RecommendedTaskPresenter3 extends BasePresenter<TaskDetailContract.View2> implements TaskDetailContract.Presenter{

    TaskRemote taskApi = new TaskRemote();

    @Override
    public void loadTaskDetailWithContext(int pageIndex, String userToken, Context context) {
        // The context parameter is not used; only pageIndex and userToken are sent. The page bean
        // goes to showTaskPage.
        taskApi.requestTaskDetail(pageIndex, userToken, new TaskRemote.TaskPageCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean recommendedTaskPageBean) {
                if (getView() != null){
                    getView().showTaskPage(recommendedTaskPageBean);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void submitTask(String userToken, String recommendId, Context context) {
        // recommendId is sent through requestTabPage. onError and onFailure both go to showStatus,
        // and success text goes to showShare.
        new CourseApi().requestTabPage(userToken, recommendId, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showStatus(minor);
                }
            }

            @Override
            public void onFailure(String minor) {
                if (getView() != null){
                    getView().showStatus(minor);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null){
                    getView().showShare(message);
                }
            }
        });
    }

    @Override
    public void shareTask(String userToken, String recommendId, Context context) {
        // Goes through CommentApi.requestCommentStatus. Both failure callbacks go to showStatus,
        // and success text goes to showMessage.
        new CommentApi().requestCommentStatus(userToken, recommendId, new CommentApi.ActionCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showStatus(minor);
                }
            }

            @Override
            public void onFailure(String minor) {
                if (getView() != null){
                    getView().showStatus(minor);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null){
                    getView().showMessage(message);
                }
            }
        });
    }

    /**
     * Only recommendId is sent to requestTaskShare. The callback captures position and returns it
     * with the task bean, so showTask learns which entry the refreshed task belongs to.
     */
    @Override
    public void loadTaskDetail(int position, String recommendId) {
        taskApi.requestTaskShare(recommendId, new TaskRemote.TaskInfoCallback() {
            @Override
            public void onSuccess(RecommendedTaskBean taskBean) {
                if (getView() != null){
                    getView().showTask(position, taskBean);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showStatus(minor);
                }
            }
        });
    }
}
