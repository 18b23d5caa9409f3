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

        void loadCourseTypes();

        /**
         * nid is an int here but a String in Callback.toggleCollection, so it is converted on the
         * way down.
         */
        void toggleCollection(int nid, String uid);

        /**
         * classId has no slot in Callback.loadCourseList, which takes only num and nid.
         */
        void loadCourseList(int pid, String nid, String classId);

    }

    interface Callback {

        void loadCourseTypes(CourseListRepository.CourseTypeListener courseTypeListener);

        void toggleCollection(String nid, String uid, CourseListRepository.CollectionListener collectionListener);

        /**
         * Returns void. The list arrives through CourseListRepository.CourseContextListener.
         */
        void loadCourseList(int num, String nid, CourseListRepository.CourseContextListener courseContextListener);

    }


    interface View2 extends BaseView {

        void showTypes(List<CourseListHomeBean> types);

        void showError(String message);

        void showWarning(String message);

        void showFragments(ArrayList<Fragment> fragments);

        /**
         * nid comes back with the result so the view can update the item that was toggled.
         */
        void showCollectionResult(int nid, String result);

        void showCourseListError(String message);

        void showCollectError(String message);

        void showTypesError(String message);

        void showCourseList(CourseContextListBean courselist);

    }

}
