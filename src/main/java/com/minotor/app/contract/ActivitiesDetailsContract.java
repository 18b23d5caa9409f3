/*
 * Contract for one activity's details: the Presenter loads by a parameter string, the Model
 * reports through ActivityApi.ActivityDetailCallback, and View2 receives the details bean or an
 * error string.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ActivityApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ActivitiesDetailsBean;

public interface ActivitiesDetailsContract {



    interface Model{

        void getActivityInfo(String url, ActivityApi.ActivityDetailCallback callback);//活动详情

    }

    interface View2  extends BaseView{

        void onDetailsLoaded(ActivitiesDetailsBean data);

        public void showError(String ex);
    }

    interface Presenter{

        public void loadActivityDetail(String params);//加载活动详情数据
    }

}
