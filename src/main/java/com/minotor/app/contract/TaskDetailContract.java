/*
 * Groups the view, model and presenter interfaces for a task detail screen. Presenter methods load
 * a task by taskType and clsId, with or without a Context, and share or submit one by taskId and
 * key. Model calls report through TaskRemote callbacks.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.api2.TaskRemote.TaskPageCallback;
import com.minotor.app.api2.TaskRemote.TaskInfoCallback;

public interface TaskDetailContract {

    interface View2 extends BaseView {
        void showTask(int taskType, RecommendedTaskBean taskBean);
        void showTaskPage(RecommendedTaskPageBean taskPageBean);
        void showShare(String shareId);
        void showStatus(String status);
        void showError(String errorMsg);
        void showMessage(String msg);
    }

    interface Model {
        void requestTaskDetail(int taskType, String clsId, TaskPageCallback callback);
        /**
         * requestTaskShare takes only a taskId, without the key that shareTask receives.
         */
        void requestTaskShare(String taskId, TaskInfoCallback callback);
    }

    interface Presenter {
        void shareTask(String taskId, String key, Context context);
        void submitTask(String taskId, String key, Context context);
        void loadTaskDetail(int taskType, String clsId);
        void loadTaskDetailWithContext(int taskType, String clsId, Context context);
    }
}
