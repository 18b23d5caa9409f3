/*
 * Serves a collection task screen. loadCollectionTasks fetches a page of collected tasks through
 * CollectionTaskDataSource. loadTaskDetail sends one request for a course and task through a new
 * CourseApi. Errors from either reach showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CollectionTaskDataSource;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.MyCollectionTaskBean;
import com.minotor.app.contract.CollectionTaskContract;

public class TaskPresenter extends BasePresenter<CollectionTaskContract.View2> implements CollectionTaskContract.Presenter {

    CollectionTaskDataSource collectionModel = new CollectionTaskDataSource();

    @Override
    public void loadCollectionTasks(int page) {
        // The first argument is the fixed string "0"; only page varies between calls.
        collectionModel.getCollectionTasks("0", page, new CollectionTaskDataSource.CollectionTaskCallback() {
            @Override
            public void onLoaded(MyCollectionTaskBean response) {
                if (getView() != null) {
                    getView().showCollectionList(response);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTaskDetail(int id, String courseId, String taskId) {
        // A new CourseApi is created on each call instead of being kept as a field.
        CourseApi model = new CourseApi();
        // CourseApi reports two kinds of failure, onError and onFailure, and both are shown the
        // same way. The success body and the captured row id go to onLoadFailed.
        model.requestTabPage(courseId, taskId, new CourseApi.CourseCollectionCallback() {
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
            public void onSuccess(String body) {
                if (getView() != null) {
                    getView().onLoadFailed(id, body);
                }
            }
        });
    }
}
