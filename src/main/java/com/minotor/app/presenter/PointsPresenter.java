/*
 * Loads GetDian data and course context and forwards the results to the view. loadGetDian builds a
 * new CourseRequest on each call, and the other two methods build a new CommentApi on each call,
 * so no request object outlives its call. Every failure, from any method or callback, goes to the
 * single showError method. The context and status methods make the same CommentApi calls as
 * CourseDetailPresenter but feed different view methods.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseRequest;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.contract.CourseContextContract2;

import java.util.List;

public class PointsPresenter extends BasePresenter<CourseContextContract2.View2> implements CourseContextContract2.Presenter {

    @Override
    public void loadGetDian(String jd) {
        CourseRequest model = new CourseRequest();
        // The first argument is always 0 here; only jd varies between calls.
        model.loadGetDian(0, jd, new CourseRequest.GetDianCallback() {
            @Override
            public void onSuccess(List<GetDianBean> getDianBeans) {
                if (getView() != null) {
                    getView().showDemandList(getDianBeans);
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
    public void loadCourseContext(String id, String ss) {
        // The CourseContextListBean arrives through onCourseFriendsLoaded and goes to
        // showCourseList; onError and onFailure both end in showError.
        new com.minotor.app.api2.CommentApi().requestOpenComment(id, ss, new com.minotor.app.api2.CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean response) {
                if (getView() != null) {
                    getView().showCourseList(response);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void loadCourseStatus(int statusVal, String id, String ss) {
        // statusVal is not sent with requestReplies. The callback captures it so that
        // showContextResult pairs the response with the caller's value; for example, statusVal 2
        // gives showContextResult(2, response).
        new com.minotor.app.api2.CommentApi().requestReplies(id, ss, new com.minotor.app.api2.CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().showContextResult(statusVal, response);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
}
