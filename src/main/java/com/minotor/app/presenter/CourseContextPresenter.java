/*
 * Loads course context for a purchased item through two different APIs and routes each outcome to
 * a distinct view method. loadCourseContext asks a new CourseApi and hands the caller's
 * courseState back with the returned id string. loadCourseContextPage asks the shared
 * OpenCourseApi field and forwards the page bean. Each callback does nothing if getView() returns
 * null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.OpenCourseApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.contract.CourseContextContract;

/**
 * CourseContextPresenter 课程主题 presenter 实现类
 */
public class CourseContextPresenter extends BasePresenter<CourseContextContract.View2> implements CourseContextContract.Presenter {

    /**
     * One OpenCourseApi instance serves every loadCourseContextPage call; loadCourseContext builds
     * its own CourseApi instead.
     */
    private OpenCourseApi courseContextModel = new OpenCourseApi();

    @Override
    public void loadCourseContext(int courseState, String orderGoodsId, String token) {

        // courseState is not sent to the API; the callback captures it and passes it back
        // unchanged to showContextResult together with the id string.
        new CourseApi().requestTabPage(orderGoodsId, token, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String idString) {

                if (getView() != null){
                    getView().showContextResult(courseState, idString);
                }

            }

            @Override
            public void onFailure(String msg1) {

                // Failure and error are kept apart here: onFailure goes to showEmpty, while
                // onError goes to showError.
                if (getView() != null){
                    getView().showEmpty(msg1);
                }

            }

            @Override
            public void onError(String msg2) {

                if (getView() != null){
                    getView().showError(msg2);
                }

            }

        });

    }

    @Override
    public void loadCourseContextPage(int userId, String orderGoodsId, String token) {

        // This callback's names do not match the view's: onOut is routed to showWarning and the
        // callback's showError to the view's showQuery.
        courseContextModel.requestCourseContext(userId, orderGoodsId, token, new CourseApi.CourseVipCallback() {
            @Override
            public void showCourses(CourseContextListBean courseContextListBeanPage) {

                if (getView() != null){
                    getView().showCourseContext(courseContextListBeanPage);
                }

            }

            @Override
            public void onOut(String msg1) {

                if (getView() != null){
                    getView().showWarning(msg1);
                }

            }

            @Override
            public void showError(String msg2) {

                if (getView() != null){
                    getView().showQuery(msg2);
                }

            }

        });

    }

}
