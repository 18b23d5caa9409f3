/*
 * Declares the roles for one integral detail view keyed by an int id. The model answers through
 * IntegralPresenter.IntegralCallback, a separate type from IntegralApi.IntegralCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.IntegralPresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.IntegralDetailedBean;

public interface IntegralDetailContract {

    interface View2 extends BaseView{

        void showIntegralDetailError(String msg);

        void showIntegralDetail(IntegralDetailedBean data);
    }

    interface Presenter {

        void requestIntegralDetail(int id);
    }

    interface Model {

        void loadIntegralDetail(int id, IntegralPresenter.IntegralCallback callback);
    }

}
