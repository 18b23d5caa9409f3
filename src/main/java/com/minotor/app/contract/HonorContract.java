/*
 * Declares the roles for an honor list and an honor detail. The list comes back through
 * HonorApi.HonorCallback as MyHonorBean items, while the detail load takes a URL and a body String
 * and reports through a StringCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.HonorApi;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.MyHonorBean;

import java.util.List;

public interface HonorContract {

    interface View2 extends BaseView {
        void showWarning(String msg);

        void showHonorError(String msg);

        void onSuccess(List<MyHonorBean> data);

    }

    interface Presenter {
        void requestHonors();

        /**
         * Takes id and type, neither of which appears in the detail load's parameters.
         */
        void requestHonorDetail(String id, String type);
    }

    interface Model {
        void loadHonorList(HonorApi.HonorCallback callback);

        void loadHonorDetail(String mHonorUrl, String copyBody, StringCallback callback);
    }

}
