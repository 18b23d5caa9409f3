/*
 * Builds a teacher home page from seven presenter loads, each taking one String id: home data,
 * gifts, teacher works, student works, courses, trial and trial show. Each Callback method takes
 * that id plus a TeacherHomeApi listener and returns void. View2 has one show method per result,
 * plus error and need-pay messages.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.api2.TeacherHomeApi;

import java.util.List;

public interface TeacherContract {


    interface Presenter {

        void loadTeacherHome( String uid);

        /**
         * The argument is named nid here but uid in Callback.loadTeacherGifts.
         */
        void loadTeacherGifts(String nid);

        void loadTeacherWorks( String uid);

        void loadStudentWorks(String uid);

        void loadTeacherCourses( String uid);

        void loadTeacherTrial(String uid);

        /**
         * Of the seven Presenter loads, only this one has no same-named Callback method.
         */
        void loadTrialShow(String uid);
    }

    interface Callback {

        void loadTeacherHome( String uid, TeacherHomeApi.TeacherHomeCallback teacherHomeCallback);

        void loadTeacherGifts(String uid, TeacherHomeApi.TeacherGiftCallback teacherGiftCallback);

        void loadTeacherWorks(String uid, TeacherHomeApi.TeacherWorksCallback teacherWorksCallback);

        void loadStudentWorks( String uid, TeacherHomeApi.StudentWorksCallback studentWorksCallback);

        void loadTeacherCourses( String uid, TeacherHomeApi.TeacherCourseCallback teacherCourseCallback);

        void loadTeacherTrial(String uid, TeacherHomeApi.TeacherTrialCallback teacherTrialCallback);
    }


    interface View2 extends BaseView {

        void showWorks(List<TeacherWorksBean> works);

        void showStudentWorks(List<StudentWorksBean> works);

        /**
         * Course data arrives as a single TeacherZSDK object rather than a list.
         */
        void showCourses(TeacherZSDK zsdk);

        void showTrial(TeacherTrialBean trial);

        void showTeacherHome(TeacherDetailsHome teacherDetailsHome);

        void showGifts(List<TeacherGiftBean> teacherGiftBeanList);

        void showError(String message);

        void showTrialShow(TrialShowBean trialShowBean);

        void showNeedPay(String message);
    }
}
