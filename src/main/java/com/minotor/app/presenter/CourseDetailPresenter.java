/*
 * Loads three kinds of course data and sends each result to the view. VIP history comes through
 * CourseHistoryPresenter, and the course context list and a status action come through CommentApi.
 * Each call builds a new request object, so calls share no state and may overlap, and the
 * callbacks only forward data. Every failure ends in the view's showError, whichever callback
 * reports it, so the view cannot tell a history failure from a context or status failure.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseHistoryPresenter;
import com.minotor.app.api2.EmptyApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.contract.CourseVipContract;

import java.util.List;

public class CourseDetailPresenter extends BasePresenter<CourseVipContract.View2> implements CourseVipContract.Presenter {

    private EmptyApi model = new EmptyApi();

    @Override
    public void loadVipHistory(String sharedCodings) {
        // A new CourseHistoryPresenter is built for each call, and sharedCodings is passed through
        // unchanged.
        new CourseHistoryPresenter().loadHistoryInfo(sharedCodings, new CourseHistoryPresenter.HistoryInfoCallback() {
            @Override
            public void onSuccess(List<CourseVipHistoryBean> data) {
                if (getView() != null) {
                    getView().showHistory(data);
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
    public void loadCourseContext(String id, String ss) {
        new CommentApi().requestOpenComment(id, ss, new CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean response) {
                if (getView() != null) {
                    getView().showContexts(response);
                }
            }

            // onError and onFailure are handled the same way: both pass their string to showError.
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
        // onCollectionChanged receives the value the caller passed; for example, a call with 1
        // yields onCollectionChanged(1, response).
        new CommentApi().requestReplies(id, ss, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() != null) {
                    getView().onCollectionChanged(statusVal, response);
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
