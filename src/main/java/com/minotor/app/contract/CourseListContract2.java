/*
 * Groups the view, model and presenter interfaces for a course list screen that can also show
 * trials and works labels. Presenter methods take an Android Context. The one model call takes
 * only a course id and reports through TrialCourseListener.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.api2.TrialCourseRepository.TrialCourseListener;

/**
 * @Description 课程列表
 */
public interface CourseListContract2 {
    //view——显示的视图处理
    interface View2 extends BaseView {
        void showCourses(CourseListBean courses);

        void showTrials(TrialShowBean trials);

        void showWorksLabels(WorksLabelBean labels);

        void showError(String error);

        void showMessage(String message);
    }

    //model——数据请求
    interface Model {
        void requestCourses(String courseId, TrialCourseListener callback);
    }

    //presenter——业务逻辑处理
    interface Presenter {
        void loadCourses(Context context);
        void loadCoursesByKey(Context context, String courseId);
        void loadTrials(Context context);
    }
}
