/*
 * Drives an article screen: article info, the comment list, comment replies, posting a comment, a
 * comment action, the liker list and paged comments. Each method starts one asynchronous request
 * through ArticleApi, CommentApi or CourseRepository and routes the single result to a matching
 * view method. Every failure callback in this presenter, whatever its name, ends in showError with
 * the message text. Only ArticleApi is held in a field, and the other APIs are built per call.
 * Every callback rechecks getView() because the view may detach while a request is in flight.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.ArticleInfoBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.contract.CommentContract;

public class ArticlePresenter extends BasePresenter<CommentContract.View2> implements CommentContract.Presenter {

    /**
     * Shared by loadArticleDetail and loadCommentPage. The other methods build their own API
     * objects.
     */
    com.minotor.app.api2.ArticleApi articleModel = new com.minotor.app.api2.ArticleApi();

    @Override
    public void loadArticleDetail(String articleId) {
        // Nothing is returned here. The ArticleInfoBean arrives later on the callback, and a
        // failure reaches the view only as text.
        articleModel.requestArticleInfo(
                articleId,
                new com.minotor.app.api2.ArticleApi.ArticleInfoCallback() {
                    @Override
                    public void onArticleInfo(ArticleInfoBean data) {
                        if (getView() != null) {
                            getView().showArticleInfo(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadCommentList(String articleId) {
        // Sends the article id with a fixed "5". The loaded CourseContextListBean goes to
        // showCourseContext.
        new com.minotor.app.api2.CommentApi().requestOpenComment(
                articleId,
                "5",
                new com.minotor.app.api2.CommentApi.CourseFriendCallback() {
                    // onFailure and onError both end in showError, so the view cannot tell which
                    // path fired.
                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onCourseFriendsLoaded(CourseContextListBean data) {
                        if (getView() != null) {
                            getView().showCourseContext(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    /**
     * position is never sent to the server. The callback captures it and hands it back with the
     * reply data, so the view knows which list row the page belongs to.
     */
    @Override
    public void loadCommentReply(int position, String replyId, String page) {
        new com.minotor.app.api2.CommentApi().requestReplies(
                replyId,
                page,
                new com.minotor.app.api2.CommentApi.ActionCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (getView() != null) {
                            // For example, loadCommentReply(3, id, "2") ends in showCommentPage(3,
                            // data), where data is the raw string CommentApi returned.
                            getView().showCommentPage(position, data);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    /**
     * Uses the same position round trip as loadCommentReply: the row index is only echoed back
     * through showReplyResult together with the server's response text.
     */
    @Override
    public void postComment(int position, String commentId, String text) {
        new com.minotor.app.api2.CommentApi().requestCommentStatus(
                commentId,
                text,
                new com.minotor.app.api2.CommentApi.ActionCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if (getView() != null) {
                            getView().showReplyResult(position, data);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadArticleInfo(String commentId, String replyContent) {
        // Sends the comment id, a fixed "5", an empty string and the reply text. A successful
        // response is shown as a notice and is not stored.
        new com.minotor.app.api2.CommentApi().requestCommentAction(
                commentId,
                "5",
                "",
                replyContent,
                new com.minotor.app.api2.CommentApi.CommentCallback() {
                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(String notice) {
                        if (getView() != null) {
                            getView().showNotice(notice);
                        }
                    }
                }
        );
    }

    @Override
    public void loadLikes(String articleId) {
        // Requests page 1 of ArticleFriendBean for the article with a fixed "5". This callback has
        // only onFailure for errors, and it feeds showError.
        new com.minotor.app.api2.CourseRepository().requestArticleFriend(
                1,
                articleId,
                "5",
                new com.minotor.app.api2.CourseRepository.ArticleFriendCallback() {
                    @Override
                    public void onArticleFriend(ArticleFriendBean data) {
                        if (getView() != null) {
                            getView().showArticleFriend(data);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadCommentPage(int page, String articleId) {
        // Paged comments use the shared articleModel. page is passed straight through, so the
        // caller must track which page comes next.
        articleModel.requestCommentReply(
                page,
                articleId,
                new com.minotor.app.api2.ArticleApi.OpenCommentCallback() {
                    @Override
                    public void onComments(OpenCommentBean data) {
                        if (getView() != null) {
                            getView().showCommentResult(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
