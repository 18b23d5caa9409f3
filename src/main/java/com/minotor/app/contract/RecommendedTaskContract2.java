/*
 * Declares view, presenter and model roles for recommended tasks. Presenter task actions need an
 * Android Context and a phone number, and the model's two requests report through callbacks nested
 * in TaskApi2. The view has four string message methods, showError among them.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.TaskApi2;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;

public interface RecommendedTaskContract2 {

    interface View2 extends BaseView {
        void showTask(int page, RecommendedTaskBean recommendedTaskBean);
        void showTaskPage(RecommendedTaskPageBean recommendedTaskPageBean);
        void showToast(String message);
        void showTip(String tip);
        void showNotice(String str);
        void showError(String message);
    }

    interface Presenter {
        void startTaskByName(String clickMore, String phone, Context context);
        void startTask(int status, String phone, Context context);
        void loadTaskStatus(int id, String phone);
        void finishTask(String isLogin, String phone, Context context);
    }


    interface Model {

        /**
         * Takes an int id and three strings (isLogin, phone, money) before the callback.
         */
        void requestTask(int id, String isLogin, String phone, String money, TaskApi2.TaskPageCallback callback);
        void requestTaskPage(String phone, TaskApi2.TaskInfoCallback callback);

    }
}
