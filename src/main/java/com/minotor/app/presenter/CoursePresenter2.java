/*
 * Serves the course detail view by starting one asynchronous request per call, on a new CommentApi
 * or on the shared CourseRepository, and routing each typed result to one view method. Every
 * callback checks getView() for null first and drops the result when no view is attached.
 * CourseRepository reports failures only through onFailure, which goes to showError. CommentApi
 * keeps two paths: onError goes to showError and onFailure goes to showToast. The repository
 * requests that take a module also send the fixed string "3" with it.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.contract.CourseDetailContract;

import java.util.List;

public class CoursePresenter2 extends BasePresenter<CourseDetailContract.View2> implements CourseDetailContract.Presenter {
    /**
     * One repository instance serves every repository-backed load of this presenter.
     */
    CourseRepository courseModel = new CourseRepository();

    @Override
    public void loadCourseContext(String userId, String courseId) {
        // userId and courseId go straight to requestOpenComment. A CourseContextListBean result
        // goes to showCourseContext.
        new CommentApi().requestOpenComment(userId, courseId, new CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean courseFriendsBean) {
                if (getView() != null) {
                    getView().showCourseContext(courseFriendsBean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showToast(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadCourseWorks(int status, String courseId, String articleId) {
        // status, courseId and articleId are forwarded unchanged. The repository calls back
        // onArticleFriend with one ArticleFriendBean, or onFailure with a message.
        courseModel.requestArticleFriend(status, courseId, articleId, new CourseRepository.ArticleFriendCallback() {
            @Override
            public void onArticleFriend(ArticleFriendBean courseArticleFriendBean) {
                if (getView() != null) {
                    getView().showArticleFriend(courseArticleFriendBean);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadArticleFriend(String module) {
        // module is paired with the fixed "3". CourseListPresenter sends "4" through its own
        // repository's method of the same name.
        courseModel.requestManyWorks(module, "3", new CourseRepository.CourseManyWorksCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<CourseManyWorksBean> courseWorksBeans) {
                if (getView() != null) {
                    getView().showManyWorks(courseWorksBeans);
                }
            }
        });
    }

    @Override
    public void loadComments(String module) {
        // Uses the same fixed "3" as loadArticleFriend, and the CourseInfoBean it returns goes to
        // showCourseInfo.
        courseModel.requestCourseInfo(module, "3", new CourseRepository.CourseInfoCallback() {
            @Override
            public void onCourseInfo(CourseInfoBean courseCommentsBean) {
                if (getView() != null) {
                    getView().showCourseInfo(courseCommentsBean);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadManyWorks(String courseId) {
        // Only courseId is sent, and the CourseWorksBean list is shown through showCourseWorks.
        courseModel.requestCourseWorks(courseId, new CourseRepository.CourseWorksCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<CourseWorksBean> courseWorksBeans) {
                if (getView() != null) {
                    getView().showCourseWorks(courseWorksBeans);
                }
            }
        });
    }

    @Override
    public void loadCourseInfo(int position, String type, String replyId) {
        // position stays local and is returned with the raw JSON in showCourseStatus. type and
        // replyId are the only values sent.
        CommentApi commentApi = new CommentApi();
        commentApi.requestReplies(type, replyId, new CommentApi.ActionCallback() {
            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(String courseInfoJson) {
                if (getView() != null) {
                    getView().showCourseStatus(position, courseInfoJson);
                }
            }
        });
    }
}
