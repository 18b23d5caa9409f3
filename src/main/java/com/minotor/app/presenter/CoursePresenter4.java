/*
 * Fetches several kinds of course data and sends each result to a matching view method. Every
 * error path ends in showCourseError, and the soft failures of the two comment requests end in
 * showCourseWarning. Four requests go through the shared courseModel, while the two comment
 * requests build a fresh CommentApi per call. Each callback checks getView() for null first, so a
 * result that arrives with no view attached is dropped instead of dereferencing null. Calls are
 * independent of each other, and no state besides the model instance is kept between them.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.contract.CourseContract;

import java.util.List;

public class CoursePresenter4 extends BasePresenter<CourseContract.View2> implements CourseContract.Presenter {
    /**
     * One model instance reused by the loadCourseF, loadCourseH, loadCourseG and loadCourseE
     * requests; it is package-private, so other classes in this package can reach it.
     */
    CourseModel courseModel = new CourseModel();

    @Override
    public void requestCourseI(String id) {
        courseModel.loadCourseF(id, new CourseModel.CourseManyCallback() {
            @Override
            public void onSuccess(List<CourseManyBean> items) {
                if (getView() != null) {
                    getView().showCourseMany(items);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }
        });
    }

    @Override
    public void requestCourseE(String token) {
        // The caller supplies only the token; the second argument is fixed at "4" and passed to
        // the model unchanged.
        courseModel.loadCourseH(token, "4",new CourseModel.CourseInfoCallback() {
            @Override
            public void onCourseInfoLoaded(CourseInfoBean courseInfoBean) {
                if (getView() != null) {
                    getView().showCourseInfo(courseInfoBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }
        });
    }

    @Override
    public void requestCourseD(String id) {
        // Same fixed "4" argument as requestCourseE, paired here with the caller's id instead of a
        // token.
        courseModel.loadCourseG(id, "4",new CourseModel.CourseManyWorksCallback() {
            @Override
            public void onSuccess(List<CourseManyWorksBean> list) {
                if (getView() != null) {
                    getView().showCourseWorks(list);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }
        });
    }

    @Override
    public void requestCourseAlt(int status, String token, String usercode) {
        // status, token and usercode pass straight through, and the result is a single
        // ArticleFriendBean rather than a list.
        courseModel.loadCourseE(status, token, usercode, new CourseModel.ArticleFriendCallback() {
            @Override
            public void onArticleFriendsLoaded(ArticleFriendBean result) {
                if (getView() != null) {
                    getView().showCourseArticle(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }
        });
    }

    @Override
    public void requestCourseByKey(String articleid, String tag) {
        CommentApi model = new CommentApi();
        // articleid and tag go to CommentApi unchanged; this callback has three outcomes, not two.
        model.requestOpenComment(articleid, tag, new CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean courseFriendBean) {
                if (getView() != null) {
                    getView().showCourseContextList(courseFriendBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }

            // Unlike onError, a failure goes to showCourseWarning, so the view can treat it
            // differently from a hard error.
            @Override
            public void onFailure(String Failure) {
                if (getView() != null) {
                    getView().showCourseWarning(Failure);
                }
            }
        });
    }

    @Override
    public void requestCourseById(int position, String articleid, String tag) {
        CommentApi model = new CommentApi();
        // position is not sent to the API; the callback captures it so the view knows which list
        // entry the returned string belongs to.
        model.requestReplies(articleid, tag, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String friendBean) {
                if (getView() != null) {
                    getView().showCourseItem(position, friendBean);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCourseError(error);
                }
            }

            @Override
            public void onFailure(String failure) {
                if (getView() != null) {
                    getView().showCourseWarning(failure);
                }
            }
        });
    }
}
