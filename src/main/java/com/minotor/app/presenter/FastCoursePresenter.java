/*
 * Fetches the fast-course list through a CourseOrderApi built once in the constructor. The list
 * goes to showFastCourses and any message from fail goes to showError. Both are skipped when
 * getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseOrderApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.contract.FastCourseContract;

import java.util.List;

public class FastCoursePresenter extends BasePresenter<FastCourseContract.View2> implements FastCourseContract.Presenter {
    CourseOrderApi fastCourseModel;

    public FastCoursePresenter() {
        fastCourseModel = new CourseOrderApi();
    }

    @Override
    public void refresh() {
        // requestFastCourses takes no arguments, so every refresh issues the same request and
        // replaces nothing itself; the view decides what to do with the new list.
        fastCourseModel.requestFastCourses(new CourseOrderApi.CourseListCallback() {
            @Override
            public void fail(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<FastCourseListBean> courseListBeans) {
                if (getView() != null) {
                    getView().showFastCourses(courseListBeans);
                }
            }
        });
    }
}
