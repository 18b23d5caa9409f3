/*
 * Declares view, presenter and model roles for a course detail screen covering course info,
 * content, works, related articles and comments. Each of the four model requests reports through a
 * callback nested in CourseRepository, and the view has both showError and showToast for messages.
 * showCourseStatus receives an int alongside a string.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CourseRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;

import java.util.List;

public interface CourseDetailContract {

    interface View2 extends BaseView {
        void showCourseInfo(CourseInfoBean courseInfoBean);
        void showCourseContext(CourseContextListBean courseContextListBean);
        void showManyWorks(List<CourseManyWorksBean> courseManyWorksBeans);
        void showArticleFriend(ArticleFriendBean articleInfoBean);
        void showCourseStatus(int userData, String recentLearn);
        void showCourseWorks(List<CourseWorksBean> data);
        void showError(String message);
        void showToast(String message);
    }


    interface Presenter {
        void loadCourseInfo(int status, String articleId, String userId);
        void loadCourseContext(String courseId, String pageType);
        void loadCourseWorks(int i, String curriculumId, String userId);
        void loadManyWorks(String courseOId);
        void loadArticleFriend(String articleId);
        void loadComments(String articleId);
    }


    /**
     * Every request takes its callback last and returns nothing, so its result is available only
     * inside that callback.
     */
    interface Model {
        void requestArticleFriend(int i, String curriculumId, String userId, CourseRepository.ArticleFriendCallback callback);
        void requestManyWorks(String courseId, String pageType, CourseRepository.CourseManyWorksCallback callback);
        void requestCourseInfo(String courseOId, String userId, CourseRepository.CourseInfoCallback callback);
        void requestCourseWorks(String articleId, CourseRepository.CourseWorksCallback callback);
    }
}
