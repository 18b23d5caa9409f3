/*
 * Contract for an activity page with signing and registration actions. The Presenter loads the
 * page by url, version and platform, and its two other methods also take a Context. The Model's
 * single method reports through ActivityModel.ActivityCallback, while View2 has separate callbacks
 * for the loaded page, signing success or failure, request errors and a finished load.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.ActivityModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ActivitiesDetailsPageBean;

public interface ActivitiesDetailsPageContract {



    interface Model {//活动


        void loadActivitySign(String url, String version, int platform, ActivityModel.ActivityCallback callback);

    }

    interface View2 extends BaseView {

        void onListLoaded(ActivitiesDetailsPageBean result);

        void onPraiseSuccess(String result);//签到

        void onPraiseError(String result);//签到失败

        void onRequestError(String result);//活动报名结果

        public void onLoadFinished(String ex);
    }

    interface Presenter {

        void loadActivityPage(String url, String version, int platform);

        public void loadActivityDetail(String params, String version, Context context); //加载活动报名信息

        void dismissActivity(String url, String params, Context context);//加入参加活动
    }

}
