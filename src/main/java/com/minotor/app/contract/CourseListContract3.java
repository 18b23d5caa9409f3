/*
 * Lays out a course list screen that loads course types, a course list and a collection toggle.
 * Callback methods take CourseListRepository listeners and return void. View2 receives type lists,
 * a CourseContextListBean and a fragment list, plus separate failure, warning, error and toast
 * messages.
 */
package com.minotor.app.contract;

import android.support.v4.app.Fragment;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.api2.CourseListRepository;

import java.util.ArrayList;
import java.util.List;

public interface CourseListContract3 {

    interface Presenter {

        void loadCourseList();

        void loadCourseDetail(int nid, String uid);

        void loadCourseContext(int pid, String nid, String classId);

    }

    interface Callback {

        void loadCourseTypes(CourseListRepository.CourseTypeListener courseTypeListener);

        /**
         * The nid and uid are Strings here, while loadCourseDetail and onCollectionResult carry
         * nid as an int.
         */
        void toggleCollection(String nid, String uid, CourseListRepository.CollectionListener collectionListener);

        /**
         * Returns void. The list arrives through CourseListRepository.CourseContextListener.
         */
        void loadCourseList(int num, String nid, CourseListRepository.CourseContextListener courseContextListener);

    }


    interface View2 extends BaseView {

        void showTypeList(List<CourseListHomeBean> types);

        void onContextFailed(String message);

        void showCourseWarning(String message);

        void showFragments(ArrayList<Fragment> fragments);

        void onCollectionResult(int nid, String result);

        void onListFailed(String message);

        void showCourseError(String message);

        void showToast(String message);

        void showContextList(CourseContextListBean courselist);

    }

}
