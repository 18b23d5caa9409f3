/*
 * Contract for a paged activity list with type keys. The Model loads the keys through a
 * ListCallback and a page of activities through ActivityApi2.ActivitiesCallback. View2 has
 * showTypes for the key strings, showActivities for a page bean and showError for failures.
 */
package com.minotor.app.contract;

import com.minotor.app.callback.ListCallback;
import com.minotor.app.api2.ActivityApi2;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ActivitiesListBean;

import java.util.List;

public interface ActivitiesListContract {



    interface Model {//活动

        void loadActivityKeys(ListCallback callback);//加载活动key


        void loadActivities(int page, int pageSize, String url, ActivityApi2.ActivitiesCallback callback);

    }

    interface View2  extends BaseView {

        void showTypes(List<String> result);

        void showActivities(ActivitiesListBean result);

        public void showError(String ex);
    }

    interface Presenter {

        public void loadActivities(int page, int pageSize, String params);

        public void getType();
    }

}
