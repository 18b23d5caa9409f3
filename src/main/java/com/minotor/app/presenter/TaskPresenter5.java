/*
 * Gathers task requirement data for one screen from five sources. The WorkTaskRemote field serves
 * the requirement page and per-order requirements. New CourseApi, WorksAskApi, CommentApi and
 * TaskApi2 instances, built per call, serve a share id, work requests, comment status and task
 * details. Each method pairs one request with one success view method and sends failures to
 * showError or showStatus depending on the source. Nothing reaches the view while getView()
 * returns null.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TaskApi2;
import com.minotor.app.api2.WorkTaskRemote;
import com.minotor.app.api2.WorksAskApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.RequirementsContract;

/**
 * TaskPresenter5 需求 presenter 实现类
 */
public class TaskPresenter5 extends BasePresenter<RequirementsContract.View2> implements RequirementsContract.Presenter {

    /**
     * Shared by loadRequirementsByType and finishRequirements; the other requests create their API
     * object on each call.
     */
    WorkTaskRemote taskModel = new WorkTaskRemote();

    @Override
    public void loadRequirementsByType(String orderId, String token, int topicType) {

        // orderId, token and topicType are forwarded unchanged, and the resulting
        // RecommendedTaskPageBean is shown with showTaskPage.
        taskModel.requestRequirements(orderId, token, topicType, new WorkTaskRemote.WorkListCallback() {

            @Override
            public void onSuccess(RecommendedTaskPageBean recommendedTaskPageBean) {

                if (getView() != null){
                    getView().showTaskPage(recommendedTaskPageBean);
                }

            }

            // Errors from the two WorkTaskRemote requests and from WorksAskApi go to showError;
            // the other three sources use showStatus.
            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    @Override
    public void submitRequirements(String courseId, String token, Context context) {

        // courseId goes to CourseApi.requestTabPage, the same call CourseContextPresenter makes.
        // The returned id string goes to showShare, and both failure and error go to showStatus.
        new CourseApi().requestTabPage(courseId, token, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String idString) {

                if (getView() != null){
                    getView().showShare(idString);
                }

            }

            @Override
            public void onFailure(String msg1) {

                if (getView() != null){
                    getView().showStatus(msg1);
                }

            }

            @Override
            public void onError(String msg2) {

                if (getView() != null){
                    getView().showStatus(msg2);
                }

            }

        });

    }

    @Override
    public void checkRequirements(String orderId, String token) {

        // The WorksAskBean from onLoaded is shown with showWorksAsk; errors here use showError,
        // unlike the status-reporting methods.
        new WorksAskApi().requestWorks(orderId, token, new WorksAskApi.WorksAskCallback() {
            @Override
            public void onLoaded(WorksAskBean worksAsk) {

                if (getView() != null){
                    getView().showWorksAsk(worksAsk);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    @Override
    public void finishRequirements(String orderGoodsId, String token) {

        // Uses a different callback type, WorkAskCallback, which returns an
        // OperationalRequirementsBean for showRequirements.
        taskModel.requestRequirementsByKey(orderGoodsId,token, new WorkTaskRemote.WorkAskCallback() {
            @Override
            public void onSuccess(OperationalRequirementsBean orb) {

                if (getView() != null){
                    getView().showRequirements(orb);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    /**
     * Queries comment status for orderId and parentId and shows success with showPraised. Failure
     * and error both go to showStatus.
     */
    @Override
    public void loadRequirementsWithContext(String orderId, String parentId, Context context) {

        new CommentApi().requestCommentStatus(orderId, parentId, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String idString2) {

                if (getView() != null){
                    getView().showPraised(idString2);
                }

            }

            @Override
            public void onFailure(String msg1) {

                if (getView() != null){
                    getView().showStatus(msg1);
                }

            }

            @Override
            public void onError(String msg2) {

                if (getView() != null){
                    getView().showStatus(msg2);
                }

            }

        });

    }

    @Override
    public void loadRequirements(int imageId, String courseId) {

        // imageId is not sent to TaskApi2; the callback captures it and passes it to showTask
        // together with the fetched bean, while errors go to showStatus.
        new TaskApi2().requestTaskPage(courseId, new TaskApi2.TaskInfoCallback() {
            @Override
            public void onSuccess(RecommendedTaskBean recommendedTaskBean) {

                if (getView() != null){
                    getView().showTask(imageId, recommendedTaskBean);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showStatus(msg);
                }

            }

        });

    }

}
