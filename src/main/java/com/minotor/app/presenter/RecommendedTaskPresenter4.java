/*
 * Presenter for a recommended task list: it loads task pages, sends an action on a task, and
 * reloads a single task, passing each result to the attached view. The page load reports errors
 * through showError, while the action and the detail reload report them through onFetchFailed. A
 * response that arrives when getView() is null is dropped.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CommentApi;
import com.minotor.app.api2.TaskPresenter;
import com.minotor.app.api2.TaskRequest;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract4;

public class RecommendedTaskPresenter4 extends BasePresenter<RecommendedTaskContract4.View2> implements RecommendedTaskContract4.Presenter{
    TaskPresenter taskDetailRepository=new TaskPresenter();
    @Override
    public void loadRecommendedTasks(int cur, String sort, Context context) {
        // The page number and sort are sent along with two fixed string arguments; the context
        // parameter is not passed on.
        new TaskRequest().loadTaskF(cur, "0", sort, "1", new TaskRequest.TaskDynamicListCallback() {
            @Override
            public void onDynamicLoaded(RecommendedTaskPageBean bean) {
                if (getView()!=null) {
                    getView().onListLoaded(bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showError(errorMessage);
                }
            }
        });

    }

    @Override
    public void submitTask(String id, String type, Context context) {
        // A new CommentApi is created for each call. Its onError and onFailure both end in
        // onFetchFailed, so the view cannot tell the two apart.
        new CommentApi().requestCommentStatus(id, type, new CommentApi.ActionCallback() {
            @Override
            public void onSuccess(String message) {
                if (getView()!=null) {
                    getView().onPraiseSuccess(message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null) {
                    getView().onFetchFailed(errorMessage);
                }
            }

            @Override
            public void onFailure(String failureMsg) {
                if (getView()!=null){
                    getView().onFetchFailed(failureMsg);
                }
            }
        });

    }

    @Override
    public void loadTaskDetail(int type, String id) {
        // The type is not part of the request; it is handed back unchanged with the loaded bean,
        // so the view knows which item to update.
        taskDetailRepository.loadTaskInfo(id, new TaskPresenter.TaskInfoCallback() {
            @Override
            public void onTaskLoaded(RecommendedTaskBean bean) {
                if (getView()!=null){
                    getView().onItemUpdated(type,bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null) {
                    getView().onFetchFailed(errorMessage);
                }
            }
        });
    }
}
