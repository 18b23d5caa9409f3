/*
 * Contract for paged exchange records: the Presenter and the Model both take a page number and
 * url, the Model answers through ExchangeLogModel.ExchangeLogCallback, and View2 gets the records
 * bean or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ExchangeLogModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ExchangeRecirdsLogBean;

public interface ExchangeRecordsContract {

    interface Model {//兑换记录

        void loadExchangeLog(int page, String url, ExchangeLogModel.ExchangeLogCallback callback);

    }

    interface View2 extends BaseView {

        void onRecordsLoaded(ExchangeRecirdsLogBean result);//返回记录

        public void showError(String ex);
    }

    interface Presenter {

        void loadExchangeRecords(int page, String url);

    }

}
