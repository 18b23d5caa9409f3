/*
 * Presenter for a teacher details screen: it loads course context through a new CommentApi on each
 * call and teacher home data through a TeacherHomeApi field kept for the presenter's lifetime,
 * passing each result or message to the view. Every callback checks getView() first, so a response
 * that arrives once no view is attached is dropped.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.TeacherHomeApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.contract.TeacherDetailsContract;

public class CourseDetailPresenter2 extends BasePresenter<TeacherDetailsContract.View2> implements TeacherDetailsContract.Presenter {
    TeacherHomeApi teacherRepository=new TeacherHomeApi();
    @Override
    public void loadCourseContext(String id, String rid) {
        // onError and onFailure both go to showError, so the view sees one kind of error.
        new CommentApi().requestOpenComment(id, rid, new CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean bean) {
                if (getView()!=null) {
                    getView().onCourseListLoaded(bean);
                }

            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showMessage(errorMessage);
                }
            }

            @Override
            public void onFailure(String  failureMsg) {
                if (getView()!=null){
                    getView().showMessage(failureMsg);
                }
            }
        });
    }

    @Override
    public void loadTeacherDetails(String id) {
        // This callback has no separate failure case; its only error path is onError, which shows
        // the message on the view.
        teacherRepository.loadTeacherHome(id, new TeacherHomeApi.TeacherHomeCallback() {

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showMessage(errorMessage);
                }
            }

            @Override
            public void onTeacherHomeSuccess(TeacherDetailsHome bean) {
                if (getView()!=null) {
                    getView().onDetailsLoaded(bean);
                }
            }
        });
    }
}
