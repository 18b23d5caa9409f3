/*
 * Backs the free-works list: it loads pages of works, refreshes one work and forwards two actions
 * on a work. Each callback reaches a RecommendedWorksContract.View2 method after a getView() null
 * check. The TaskApi field serves the two loading methods. The two action methods create new
 * CourseApi and CommentApi objects for each call and make the same requests as
 * RecommendedTaskPresenter3. A page-load failure goes to onLoadError, while every other failure
 * ends in onActionError.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.contract.RecommendedWorksContract;

/**
 *加入功课（免费作业）Presenter
 */
public class RecommendedWorksPresenter extends BasePresenter<RecommendedWorksContract.View2> implements RecommendedWorksContract.Presenter{

    /**
     * The shared TaskApi used by loadRecommendedWorks and loadRecommendedWork.
     */
    TaskApi worksApi = new TaskApi();

    @Override
    public void loadRecommendedWorks(int page, String userToken, Context context) {
        // The context parameter is not passed on; only page and userToken reach loadFreeTasks. The
        // page bean goes to onWorksLoaded.
        worksApi.loadFreeTasks(page, userToken, new TaskApi.TaskPageCallback() {
            @Override
            public void onTaskPage(RecommendedWorksPageBean recommendedWorksPageBean) {
                if (getView() != null){
                    getView().onWorksLoaded(recommendedWorksPageBean);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().onLoadError(minor);
                }
            }
        });
    }

    /**
     * work_id goes through CourseApi.requestTabPage, the same call
     * RecommendedTaskPresenter3.submitTask makes. onError and onFailure both end in onActionError;
     * only success reaches onCollectionSuccess.
     */
    @Override
    public void loadWorksTaskInfo(String userToken, String work_id, Context context) {
        new CourseApi().requestTabPage(userToken, work_id, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().onActionError(minor);
                }
            }

            @Override
            public void onFailure(String minor) {
                if (getView() != null){
                    getView().onActionError(minor);
                }
            }

            // The success message is forwarded to onCollectionSuccess unchanged.
            @Override
            public void onSuccess(String message) {
                if (getView() != null){
                    getView().onCollectionSuccess(message);
                }
            }
        });
    }

    /**
     * Goes through CommentApi.requestCommentStatus. Both failure paths go to onActionError, and
     * success goes to onPraiseSuccess.
     */
    @Override
    public void loadWorkTaskList(String userToken, String work_id, Context context) {
        new CommentApi().requestCommentStatus(userToken, work_id, new CommentApi.ActionCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().onActionError(minor);
                }
            }

            @Override
            public void onFailure(String minor) {
                if (getView() != null){
                    getView().onActionError(minor);
                }
            }

            // The success message is forwarded to onPraiseSuccess unchanged.
            @Override
            public void onSuccess(String message) {
                if (getView() != null){
                    getView().onPraiseSuccess(message);
                }
            }
        });
    }

    @Override
    public void loadRecommendedWork(int position, String workTask) {
        // position is not sent to TaskApi. The callback captures it and returns it with the
        // refreshed bean to onWorkUpdated, so the view learns which row the bean belongs to;
        // errors go to onActionError.
        worksApi.loadTaskInfo(workTask, new TaskApi.TaskInfoCallback() {
            @Override
            public void onTaskInfo(RecommendedWorksBean recommendedWorksBean) {
                if (getView() != null){
                    getView().onWorkUpdated(position, recommendedWorksBean);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().onActionError(minor);
                }
            }
        });
    }
}
