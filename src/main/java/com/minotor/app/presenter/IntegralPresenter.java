/*
 * Connects the points screen to IntegralModel. One call loads a list page for an id, and the other
 * submits an exchange and returns the server's wrapped result. Both forward failures to showError
 * and skip the view if it has detached.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.IntegralModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.bean.IntegralNumberBean;
import com.minotor.app.contract.IntegralContract;

public class IntegralPresenter extends BasePresenter<IntegralContract.View2> implements IntegralContract.Presenter {
    IntegralModel integralModel = new IntegralModel();

    @Override
    public void loadIntegralList(String id) {
        integralModel.loadIntegralList(id, new IntegralModel.IntegralListCallback() {
            @Override
            public void onListLoaded(IntegralListBean.LastInPage data) {
                if (null != getView()) {
                    // The requested id is captured from the method argument and echoed back with
                    // the data, so the view knows which id the page belongs to.
                    getView().onListLoaded(id, data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

        });
    }


    @Override
    public void loadIntegralNumber(String id, int fraction, String inputLog) {
        // This calls exchangeIntegral, passing fraction and inputLog unchanged. The whole
        // BaseObjectBean wrapper, not just its payload, reaches the view.
        integralModel.exchangeIntegral(id, fraction, inputLog, new IntegralModel.IntegralExchangeCallback() {
            @Override
            public void onExchanged(BaseObjectBean<IntegralNumberBean> data) {
                if (null != getView()) {
                    getView().onIntegralLoaded(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }
}
