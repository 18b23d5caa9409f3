/*
 * Requests one page of exchange records through ExchangeLogModel. It forwards the bean or the
 * error message to the attached View2, and drops either one when no view is attached.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ExchangeLogModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ExchangeRecirdsLogBean;
import com.minotor.app.contract.ExchangeRecordsContract;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordsContract.View2> implements ExchangeRecordsContract.Presenter {

    ExchangeLogModel exchangeModel = new ExchangeLogModel();

    @Override
    public void loadExchangeRecords(int page, String pageSize) {
        // page is an int but pageSize is passed as a String; both reach the model exactly as
        // given.
        exchangeModel.loadExchangeLog(page, pageSize, new ExchangeLogModel.ExchangeLogCallback() {
            @Override
            public void onExchangeLogLoaded(ExchangeRecirdsLogBean response) {
                if (getView() != null) {
                    getView().onRecordsLoaded(response);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
