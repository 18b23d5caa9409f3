/*
 * Groups the view, model and presenter interfaces for one task page, loaded by an int clsId and
 * reported through WorkListApi.WorkListCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.api2.WorkListApi.WorkListCallback;

public interface TaskPageContract {

    interface View2 extends BaseView {
        void showTaskPage(RecommendedTaskPageBean pageBean);
        void showError(String errorMsg);
    }

    interface Model {
        void requestTaskPage(int clsId, WorkListCallback callback);
    }

    interface Presenter {
        void loadTaskPage(int clsId);
    }
}
