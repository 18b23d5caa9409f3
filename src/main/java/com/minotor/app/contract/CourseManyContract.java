/*
 * Declares view, presenter and model roles for a multi-course screen. Its shape is close to
 * CourseDetailContract, but its model callbacks are listeners nested in CourseRepository2. The
 * view adds showManyCourses and a separate showLoadFailed path beside showError. Presenter loaders
 * take course or curriculum ids as strings, and loadCourseInfo also takes an int status.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CourseRepository2;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;

import java.util.List;

public interface CourseManyContract {

    interface View2 extends BaseView {
        void showCourseInfo(CourseInfoBean courseInfoBean);
        void showCourseContext(CourseContextListBean courseContextListBean);
        void showManyWorks(List<CourseManyWorksBean> courseManyWorksBeans);
        void showArticleFriend(ArticleFriendBean articleInfoBean);
        void showCourseStatus(int userData, String recentLearn);
        void showManyCourses(List<CourseManyBean> courseManyBeans);
        void showError(String message);
        void showLoadFailed(String message);
    }

    interface Presenter {
        void loadCourseInfo(int status, String articleId, String userId);
        void loadCourseContext(String courseId, String pageType);
        void loadCourseWorks(int i, String curriculumId, String userId);
        /**
         * Takes only a course id string and no user id, unlike loadCourseInfo.
         */
        void loadManyCourses(String courseOId);
        void loadArticleFriend(String curriculumId);
        void loadComments(String curriculumId);
    }

    interface Model {
        void requestCourseInfo(String articleId, String userId, CourseRepository2.CourseInfoListener callback);
        void requestCourseContext(String curriculumId, CourseRepository2.CourseManyListener callback);
        void requestManyWorks(String articleId, String userId, CourseRepository2.CourseManyWorksListener callback);
        /**
         * The int status comes first, before the curriculum and user ids, and the listener comes
         * last.
         */
        void requestArticleFriend(int status, String curriculumId, String userId, CourseRepository2.ArticleFriendListener callback);
    }
}
