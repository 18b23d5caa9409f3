/*
 * Declares view, presenter and model roles for the user's courses, a trial course and free days,
 * with each model request reporting through a callback nested in PlayUrlRepository. The view gets
 * the course list together with a userData string, and free days as an int count with their
 * entries.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.PlayUrlRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;

import java.util.List;

public interface MyCourseContract {

    interface View2 extends BaseView {
        void showMyCourses(List<MyCouserListBean> dataBeans, String userData);
        void showTrial(TrialShowBean trial);
        void showFreeDays(int days, List<FreeDaybean> dataBeans);
        void showNotice(String notice);
        void onRequestError(String msg);
    }

    interface Presenter {
        void loadMyCourses(String name);
        void loadTrialCourse(String clickMore);
        void refresh();
        void loadFreeDays(int courseId, String userId);
    }

    interface Model {
        void requestTrial(String axId, PlayUrlRepository.FreeDayCallback callback);
        void requestMyCourses(PlayUrlRepository.FreeRlCallback callback);
        void requestFreeDays(String courseId, String userId, PlayUrlRepository.CoursePayCallback callback);
    }
}
