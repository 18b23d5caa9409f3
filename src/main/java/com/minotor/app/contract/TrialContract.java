/*
 * Declares view, presenter and model roles for trial courses, the user's courses and free days.
 * Its view methods match MyCourseContract's, except that errors go to showError. Each model
 * request reports through a callback nested in CourseDataSource.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CourseDataSource;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;

import java.util.List;

public interface TrialContract {

    interface View2 extends BaseView {
        void showMyCourses(List<MyCouserListBean> dataBeans, String userData);
        void showTrial(TrialShowBean trial);
        void showFreeDays(int days, List<FreeDaybean> dataBeans);
        void showNotice(String notice);
        void showError(String msg);
    }

    interface Presenter {
        void loadTrial(String name);
        void loadTrialCourse(String clickMore);
        void refresh();
        /**
         * Takes the course id as an int, while the model's requestFreeDays takes it as a string.
         */
        void loadFreeDays(int courseId, String userId);
    }

    interface Model {
        void requestTrial(String axId, CourseDataSource.FreeDayCallback callback);
        void requestMyCourses(CourseDataSource.FreeListCallback callback);
        void requestFreeDays(String courseId, String userId, CourseDataSource.PointsPayCallback callback);
    }
}
