/*
 * Contract for a teacher's detail page. The Model declares no methods, and the Presenter has two
 * loaders: one by url, and one by id and url. View2 takes each section separately: course list,
 * lecture works, student works, trial introduction, trial works, gifts, the TeacherZSDK bean and
 * the details, plus an audition dialog and a message.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.bean.TrialShowBean;

import java.util.List;

public interface TeacherDetailsContract {



    interface Model {
    }

    interface View2 extends BaseView {

        void onCourseListLoaded(CourseContextListBean result);//课程列表加载

        void onWorksLoaded(List<TeacherWorksBean> list);//主讲作品

        void onStudentWorksLoaded(List<StudentWorksBean> list);//学生作品

        void onTrialLoaded(TrialShowBean trialShow);//试听介绍

        void onTeacherTrialLoaded(TeacherTrialBean res);//试讲作品

        void onGiftsLoaded(List<TeacherGiftBean> res);

        public void onZsdkLoaded(TeacherZSDK res);


        void onDetailsLoaded(TeacherDetailsHome teacherDetailsHome);//加载老师详情

        /**
         * Takes a plain string to show in a dialog rather than a bean.
         */
        public void showAuditionDialog(String ex);
        public void showMessage(String s);


    }

    interface Presenter {
        public void loadTeacherDetails(String url);//加载课程列表
        public void loadCourseContext(String id, String url);//加载老师信息


    }

}
