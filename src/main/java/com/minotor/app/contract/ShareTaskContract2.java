package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.api2.TaskPresenter.TaskInfoCallback;
import com.minotor.app.api2.TaskPresenter.TaskPageCallback;

/**
 * Groups the view, model and presenter sides for sharing a task. Model calls return nothing and
 * report through the callbacks declared in api2 TaskPresenter.
 */
public interface ShareTaskContract2 {

    interface View2 extends BaseView {
        /**
         * The taskType is carried next to the bean, so one view method serves every task type.
         */
        void showTask(int taskType, RecommendedTaskBean taskBean);
        void showTaskPage(RecommendedTaskPageBean page);
        void showShare(String shareId);
        void showStatus(String status);
        void showError(String errorMsg);
        void showMessage(String msg);
    }

    interface Model {
        void requestTask(int taskType, String clsId, TaskPageCallback callback);
        void requestShare(String taskId, TaskInfoCallback callback);
    }

    interface Presenter {
        void loadTask(int taskType, String clsId);
        /**
         * Takes the same inputs as loadTask plus a Context.
         */
        void loadTaskWithContext(int taskType, String clsId, Context context);
        /**
         * requestShare takes only a taskId, so userId is not part of the model call.
         */
        void shareTask(String taskId, String userId, Context context);
    }
}
