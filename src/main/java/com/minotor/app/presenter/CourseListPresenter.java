/*
 * Serves the course list view by starting one asynchronous request per call, on a new CommentApi
 * or on the shared CourseRepository2, and passing the typed result to one matching view method.
 * Every callback reads getView() again and does nothing when it returns null, so a response that
 * arrives while no view is attached is dropped. Repository errors always reach showError.
 * CommentApi keeps two failure paths: onError goes to showError and onFailure goes to
 * showLoadFailed. No state is kept between calls apart from the repository field, so the load
 * methods can run in any order.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseRepository2;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.contract.CourseManyContract;

import java.util.List;

public class CourseListPresenter extends BasePresenter<CourseManyContract.View2> implements CourseManyContract.Presenter {
    /**
     * Created once per presenter and shared by all repository-backed loads; the CommentApi calls
     * instead build a new CommentApi each time.
     */
    CourseRepository2 courseModel = new CourseRepository2();

    @Override
    public void loadCourseContext(String userId, String courseId) {
        // userId and courseId are forwarded unchanged, and the whole CourseContextListBean goes to
        // showCourseContext.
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
                    getView().showLoadFailed(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadCourseWorks(int status, String courseId, String articleId) {
        // status, courseId and articleId are passed through as given, and the single
        // ArticleFriendBean from onArticleLoaded goes to showArticleFriend.
        courseModel.requestArticleFriend(status, courseId, articleId, new CourseRepository2.ArticleFriendListener() {
            @Override
            public void onArticleLoaded(ArticleFriendBean courseArticleFriendBean) {
                if (getView() != null) {
                    getView().showArticleFriend(courseArticleFriendBean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadArticleFriend(String module) {
        // module is sent with the fixed string "4" as the second argument, and the
        // CourseManyWorksBean list from onSuccess is handed to showManyWorks unchanged.
        courseModel.requestManyWorks(module, "4", new CourseRepository2.CourseManyWorksListener() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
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
        // This passes the same fixed "4". requestCourseInfo returns a CourseInfoBean, which
        // goes to showCourseInfo.
        courseModel.requestCourseInfo(module, "4", new CourseRepository2.CourseInfoListener() {
            @Override
            public void onCourseInfoLoaded(CourseInfoBean courseInfoBean) {
                if (getView() != null) {
                    getView().showCourseInfo(courseInfoBean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadManyCourses(String courseId) {
        // Only courseId is sent, and the CourseManyBean list from onSuccess goes to
        // showManyCourses.
        courseModel.requestCourseContext(courseId, new CourseRepository2.CourseManyListener() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(List<CourseManyBean> courseWorksBeans) {
                if (getView() != null) {
                    getView().showManyCourses(courseWorksBeans);
                }
            }
        });
    }

    @Override
    public void loadCourseInfo(int position, String type, String replyId) {
        // position is not part of the request. The callback captures it and returns it with the
        // raw JSON string, so the view can match the reply to the item at that position. For
        // example, loadCourseInfo(2, type, id) ends in showCourseStatus(2, json).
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
                    getView().showLoadFailed(errorMessage);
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
