/*
 * Defines the view, presenter and model roles for course screens. Each of the four model loads
 * hands its result to a different callback type nested in CourseModel. The view has one show
 * method per result shape, from CourseManyBean and CourseManyWorksBean lists to single beans and
 * plain strings. All methods are void, so every result arrives through a callback or a view call.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CourseModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;

import java.util.List;

public interface CourseContract {

    interface View2 extends BaseView{

        void showCourseError(String msg);

        void showCourseWorks(List<CourseManyWorksBean> list);

        void showCourseMany(List<CourseManyBean> list);

        void showCourseArticle(ArticleFriendBean data);

        void showCourseContextList(CourseContextListBean data);

        void showCourseWarning(String msg);

        /**
         * Pairs a position int with a String, the same kind of position that requestCourseById and
         * requestCourseAlt accept.
         */
        void showCourseItem(int position, String data);

        void showCourseInfo(CourseInfoBean data);
    }

    interface Presenter {

        void requestCourseByKey(String key, String keyword);

        void requestCourseById(int position, String reid, String course_id);

        /**
         * These three requests share one signature, a single section String.
         */
        void requestCourseI(String section);
        void requestCourseD(String section);
        void requestCourseE(String section);

        void requestCourseAlt(int position, String reid, String course_id);
    }

    interface Model {
        /**
         * The only load that takes a position, matching the argument list of requestCourseById and
         * requestCourseAlt.
         */
        void loadCourseE(int position, String reid, String course_id, CourseModel.ArticleFriendCallback callback);

        void loadCourseF(String section, CourseModel.CourseManyCallback callback);

        /**
         * loadCourseH and loadCourseG both take the key and keyword pair that requestCourseByKey
         * accepts, but they report through different callback types.
         */
        void loadCourseH(String key, String keyword, CourseModel.CourseInfoCallback callback);

        void loadCourseG(String key, String keyword, CourseModel.CourseManyWorksCallback callback);
    }

}
