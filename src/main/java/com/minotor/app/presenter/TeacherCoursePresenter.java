/*
 * Serves a teacher course screen with three independent requests: a status update through
 * CommentApi, a teacher's works page through TeacherWorksApi, and the course types through
 * CourseApi. Each builds a fresh helper, forwards the result to a view method and guards against a
 * detached view. Nothing is stored between calls.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.TeacherWorksApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.bean.TeacherWorksListBean;
import com.minotor.app.contract.TeacherCourseContract;

import java.util.List;

public class TeacherCoursePresenter extends BasePresenter<TeacherCourseContract.View2> implements TeacherCourseContract.Presenter {

    @Override
    public void loadCourseDetail(String id, String needReadHis, Context context) {
        // This calls CommentApi.requestCommentStatus with needReadHis as the state argument, and
        // context is not used. Success goes to onPraiseSuccess, and both failure kinds go to
        // onLoadError.
        new CommentApi().requestCommentStatus(id, needReadHis, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String msg) {
                if (null != getView()) {
                    getView().onPraiseSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().onLoadError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().onLoadError(msg);
                }
            }

        });
    }

    @Override
    public void loadTeacherWorks(int id, String key, String pager) {
        // The int id, key and pager go through unchanged, so paging stays with the caller.
        new TeacherWorksApi().loadTeacherWorks(id, key, pager, new TeacherWorksApi.TeacherWorksCallback() {
            @Override
            public void onLoaded(TeacherWorksListBean data) {
                if (null != getView()) {
                    getView().showWorks(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void loadCourseList(String id) {
        // id is passed as the key for requestTabByKey, and the CourseListHomeBean list reaches
        // showCourseTypes as received.
        new CourseApi().requestTabByKey(id, new CourseApi.CourseTypeCallback() {

            @Override
            public void onSuccess(List<CourseListHomeBean> msg) {
                if (null != getView()) {
                    getView().showCourseTypes(msg);
                }
            }

            @Override
            public void showError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }
}
