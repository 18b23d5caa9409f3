/*
 * Groups the view, model and presenter interfaces for a course screen built from tabs. The
 * presenter can bind a QMUI tab segment widget, and the view receives fragments, course lists and
 * course context. Model calls return nothing and report through CourseApi callbacks.
 */
package com.minotor.app.contract;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.api2.CourseApi.CourseCollectionCallback;
import com.minotor.app.api2.CourseApi.CourseListCallback;
import com.minotor.app.api2.CourseApi.CourseTabCallback;
import com.minotor.app.api2.CourseApi.CourseTypeCallback;
import com.minotor.app.api2.CourseApi.CourseVipCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab lists, tab courses, tab pages and the tab widget all go through this one contract, each with
 * its own CourseApi callback.
 */
public interface CourseTabContract {

    interface View2 extends BaseView {
        void showCategory(String category);
        void showPrompt(String prompt);
        void showEmpty(String message);
        void showWarning(String warning);
        void showQuery(String queryId);
        /**
         * The view receives Fragment instances that are already built, as an ArrayList.
         */
        void showFragments(ArrayList<Fragment> fragments);
        void showTabResult(int type, String result);
        void showCourseContext(CourseContextListBean courses);
        /**
         * showCourseList and showHomeCourses take the same List<CourseListHomeBean> type, so one
         * bean serves both the other tabs and the home list.
         */
        void showCourseList(List<CourseListHomeBean> otherTabCourses);
        void showHomeCourses(List<CourseListHomeBean> courses);
        void showError(String errorMsg);
    }

    interface Model {
        void requestTabs(CourseListCallback callback);
        /**
         * Like requestTabs, but adds a query string and reports through CourseTypeCallback
         * instead of CourseListCallback.
         */
        void requestTabByKey(String queryStr, CourseTypeCallback callback);
        /**
         * requestTabCourses takes the typeId, courseId and courseClassKey that loadTabCourses and
         * loadTabPage also take, while requestTabPage drops typeId.
         */
        void requestTabCourses(int typeId, String courseId, String courseClassKey, CourseVipCallback callback);
        void requestTabPage(String courseId, String courseClassKey, CourseCollectionCallback callback);
        /**
         * The model receives the QMUITabSegment widget itself and answers through
         * CourseTabCallback.
         */
        void requestTabSegment(QMUITabSegment segment, CourseTabCallback callback);
    }

    interface Presenter {
        void refresh();
        void bindTabSegment(QMUITabSegment segment);
        void loadTabs(String className);
        void loadTabCourses(int typeId, String courseId, String courseClassKey);
        void loadTabPage(int typeId, String courseId, String courseClassKey);
    }
}
