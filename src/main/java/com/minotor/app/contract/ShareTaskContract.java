/*
 * Defines the roles for a share task screen. Its view can show both a ListDataBean and a
 * ListVipBean, a task page, a success bean or an error. The only Model load takes a mission id and
 * a second String and reports through ShareModel.ShareCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ShareModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;

public interface ShareTaskContract {

    interface View2 extends BaseView{

        void showShareList(ListDataBean data);

        void showShareVip(ListVipBean data);

        void showShareTaskPage(RecommendedTaskPageBean data);

        void showShareSuccess(ShareSuccessBean data);

        void showShareError(String msg);

    }

    interface Presenter {

        void requestShareTask(int id);

        /**
         * Takes the task id as a String, while the other requests take an int id.
         */
        void requestShareRecord(String type, String task_id);

        /**
         * requestShareReward and requestShareFinish share a single int id signature.
         */
        void requestShareReward(int id);
        void requestShareFinish(int id);
    }

    interface Model {
        void loadShareTask(String missionid, String emptyString, ShareModel.ShareCallback callback);

    }

}
