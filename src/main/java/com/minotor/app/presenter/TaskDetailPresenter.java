/*
 * Presenter for a task list screen with four actions: load a page of tasks, send a collection
 * action, send a comment-status action, and reload one task. Each call builds its own API object
 * and forwards the result to the attached view. A failed page load goes to onListLoadFailed, while
 * a failure in any of the other three goes to onActionFailed. Every callback checks getView()
 * first, so a late response with no view attached is dropped.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.MyWorkRepository;
import com.minotor.app.api2.TaskApi2;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract;

public class TaskDetailPresenter extends BasePresenter<RecommendedTaskContract.View2> implements RecommendedTaskContract.Presenter{
    MyWorkRepository detailRepository=new MyWorkRepository();
    @Override
    public void loadRecommendedPage(int cur, String sort, String sortTwo, Context context) {
        // A fixed string argument sits between sort and sortTwo in the request; the context
        // parameter is not passed on.
        new TaskApi2().requestTask(cur, sort, "0", sortTwo, new TaskApi2.TaskPageCallback() {

            @Override
            public void onSuccess(RecommendedTaskPageBean bean) {
                if (getView()!=null) {
                    getView().onPageLoaded(bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().onListLoadFailed(errorMessage);
                }
            }
        });
    }

    @Override
    public void submitTaskResult(String id, String type, Context context) {
        // A success here is reported as onCollectionSuccess, and both onError and onFailure go to
        // onActionFailed.
        new CourseApi().requestTabPage(id, type, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().onCollectionSuccess(message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null) {
                    getView().onActionFailed(errorMessage);
                }

            }

            @Override
            public void onFailure(String failureMsg) {
                if (getView()!=null){
                    getView().onActionFailed(failureMsg);
                }
            }
        });
    }

    @Override
    public void submitTask(String id, String type, Context context) {
        // The same kind of request as the collection action above, but a success goes to
        // onPraiseSuccess instead.
        new CommentApi().requestCommentStatus(id, type, new CommentApi.ActionCallback() {

            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().onPraiseSuccess(message);
                }

            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null) {
                    getView().onActionFailed(errorMessage);
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                if (getView()!=null){
                    getView().onActionFailed(failureMsg);
                }
            }
        });
    }

    @Override
    public void loadTaskDetail(int type, String id) {
        // The type is not sent with the request; it comes back with the bean in onItemUpdated, so
        // the view knows which item to replace.
        new TaskApi2().requestTaskPage(id, new TaskApi2.TaskInfoCallback() {
            @Override
            public void onSuccess(RecommendedTaskBean bean) {
                if (getView()!=null){
                    getView().onItemUpdated(type,bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null) {
                    getView().onActionFailed(errorMessage);
                }
            }
        });
    }

}
