/*
 * Declares roles for a course list that the presenter reloads only through refresh; the model
 * takes just a list callback, so no paging or filter arguments pass through.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CourseOrderApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FastCourseListBean;

import java.util.List;

public interface FastCourseContract {

    interface View2 extends BaseView {
        void showFastCourses(List<FastCourseListBean> courses);
        void showError(String msg);
    }

    interface Presenter {
        void refresh();
    }


    interface Model {
        void requestFastCourses(CourseOrderApi.CourseListCallback callbacks);
    }
}
