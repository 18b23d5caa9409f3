/*
 * Declares the roles for loading one plan item by int id. The model reports through
 * AvatarDataSource.AvatarCallback, and the view gets a String or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.AvatarDataSource;
import com.minotor.app.base.BaseView;

public interface LearningPlanContract {

    interface View2 extends BaseView{

        void onSuccess(String data);

        void showPlanError(String msg);
    }

    interface Presenter {
        void requestPlanItem(int id);
    }

    interface Model {

        void loadPlan(int id, AvatarDataSource.AvatarCallback callback);
    }

}
