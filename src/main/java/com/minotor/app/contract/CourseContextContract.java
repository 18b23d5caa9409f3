/*
 * Groups the view, model and presenter interfaces for loading course context by type id, course id
 * and course class key. Both presenter methods take the same three arguments as the single model
 * call, which adds a CourseVipCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.api2.CourseApi.CourseVipCallback;

public interface CourseContextContract {

    interface View2 extends BaseView {
        void showContextResult(int pos, String result);
        void showCourseContext(CourseContextListBean courseContextBeans);
        void showEmpty(String message);
        void showError(String errorMsg);
        void showWarning(String warning);
        void showQuery(String queryId);
    }

    interface Model {
        void requestCourseContext(int typeId, String courseId, String courseClassKey, CourseVipCallback context);
    }

    interface Presenter {
        void loadCourseContext(int typeId, String courseId, String courseClassKey);
        void loadCourseContextPage(int typeId, String courseId, String courseClassKey);
    }
}
