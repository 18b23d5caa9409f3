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



    /**
     * Model declares no methods, so nothing here fixes how the Presenter gets its data.
     */
    interface Model {
    }

    interface View2 extends BaseView {

        void showCourseContext(CourseContextListBean result);//课程列表加载

        void showTeacherWorks(List<TeacherWorksBean> list);//主讲作品

        void showStudentWorks(List<StudentWorksBean> list);//学生作品

        void showTrialShow(TrialShowBean trialShow);//试听介绍

        void showTeacherTrial(TeacherTrialBean res);//试讲作品

        void showTeacherGifts(List<TeacherGiftBean> res);

        public void showTeacherZsdk(TeacherZSDK res);


        void showTeacherDetails(TeacherDetailsHome teacherDetailsHome);//加载老师详情

        public void showError(String ex);
        /**
         * showError and showMessage both take one String; only the method name tells them apart.
         */
        public void showMessage(String s);


    }

    interface Presenter {
        public void loadTeacherCourses(String url);//加载课程列表
        public void loadTeacherDetails(String id, String url);//加载老师信息


    }

}
