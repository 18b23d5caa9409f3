/*
 * Contract for a teacher's course types and works. The Model loads a page of works through
 * TeacherWorksApi.TeacherWorksCallback. The Presenter loads course detail with a Context, a works
 * page, and a course list by id. View2 shows course types, works, a praise message, and two error
 * paths.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.TeacherWorksApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.bean.TeacherWorksListBean;

import java.util.List;

public interface TeacherCourseContract {


    interface Model {

        public void loadTeacherWorks(int page, String type, String str, TeacherWorksApi.TeacherWorksCallback callback);

    }

    interface View2  extends BaseView {

        void showCourseTypes(List<CourseListHomeBean> list);//课程列表
        void showWorks(TeacherWorksListBean res);//作品列表
        public void onPraiseSuccess(String msg);
        public void showError(String ex);

        public void onLoadError(String detailError);
    }

    interface Presenter  {

        public void loadCourseDetail(String id, String type, Context context);//加载课程列表

        public void loadTeacherWorks( int page,String id, String type);//加载作品列表

        public void loadCourseList( String id);//加载老师详情

    }

}
