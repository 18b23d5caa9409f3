/*
 * Presenter for message and comment screens: each method builds a new HomeRepository or
 * CommentApi, fires one request and sends the outcome to the view. The comment callbacks have
 * three outcomes. A success result goes to a matching show method, onError goes to an error
 * display, and onFailure goes to showLoginRequired. No state is kept between calls, so the methods
 * can be called in any order. Every callback checks getView() first.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CourseCommentContract;

import java.util.List;

public class MessageCommentPresenter extends BasePresenter<CourseCommentContract.View2> implements CourseCommentContract.Presenter {
    @Override
    public void loadComments() {
        // A local instance per call; this presenter has no repository field.
        HomeRepository dataModel = new HomeRepository();
        // The message callback has a third outcome, onOut, which goes to showLoginRequired, while
        // onFailure goes to showError.
        dataModel.loadMessages("1",new HomeRepository.MessageCallback() {
            @Override
            public void onSuccess(List<MessageBean> messages) {
                if (getView() != null) {
                    getView().showMessages(messages);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onOut(String msg) {
                if (getView() != null) {
                    getView().showLoginRequired(msg);
                }
            }
        });
    }
    @Override
    public void loadCommentsByKey(String key,String keyType) {
        CommentApi dataModel = new CommentApi();
        // key and keyType are passed through, and the loaded context list goes to
        // showCourseContext.
        dataModel.requestOpenComment(key,keyType,new CommentApi.CourseFriendCallback() {
            @Override
            public void onCourseFriendsLoaded(CourseContextListBean courseFriendEntity) {
                if (getView() != null) {
                    getView().showCourseContext(courseFriendEntity);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            // Here onFailure means a login-required case; plain errors come through onError above.
            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showLoginRequired(error);
                }
            }
        });
    }
    @Override
    public void loadReplies(int key, String keyType) {
        CommentApi dataModel = new CommentApi();
        // The int key is passed to requestComments along with keyType and a fixed "2".
        dataModel.requestComments(key,keyType,"2",new CommentApi.CommentListCallback() {
            @Override
            public void onCommentsLoaded(OpenCommentBean commentEntity) {
                if (getView() != null) {
                    getView().showOpenComment(commentEntity);
                }
            }

            // Unlike the other methods, a load error here goes to showCommentLoadError, not
            // showError.
            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showCommentLoadError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showLoginRequired(error);
                }
            }
        });
    }
    @Override
    public void submitComment(int key, String keyType, String sourceType) {
        CommentApi dataModel = new CommentApi();
        // Only keyType and sourceType are sent. key is not part of the request.
        dataModel.requestCommentStatus(keyType,sourceType,new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // key is handed back to the view together with the result, so the caller's key
                    // reaches showCommentStatus unchanged.
                    getView().showCommentStatus(key,result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showLoginRequired(error);
                }
            }
        });
    }
    @Override
    public void likeComment(String key, String keyType) {
        CommentApi dataModel = new CommentApi();
        // Only key and keyType come from the caller; the other two arguments are fixed values.
        dataModel.requestCommentAction(key,"2","",keyType,new CommentApi.CommentCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showOpenResult(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showLoginRequired(error);
                }
            }
        });
    }

    @Override
    public void loadCommentsPage(int tagList, String tagId,String tagModel) {
        CommentApi dataModel = new CommentApi();
        // tagList is not sent to requestReplies, only tagId and tagModel are.
        dataModel.requestReplies(tagId,tagModel, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // tagList is given back together with the reply result, just as key is in
                    // submitComment.
                    getView().showReplyResult(tagList, result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showLoginRequired(error);
                }
            }
        });
    }

}
