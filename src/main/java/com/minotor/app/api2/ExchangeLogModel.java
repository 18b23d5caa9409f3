/*
 * Requests one page of exchange records, filtered by status, and passes the parsed
 * ExchangeRecirdsLogBean to an ExchangeLogCallback. The body goes straight to Gson without an
 * org.json pass. Network errors report a text meaning "submit failed, please try again later",
 * while parse errors report the data-error text.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ExchangeRecirdsLogBean;
import com.minotor.app.contract.ExchangeRecordsContract;

public class ExchangeLogModel implements ExchangeRecordsContract.Model {

    public interface ExchangeLogCallback {
        void onExchangeLogLoaded(ExchangeRecirdsLogBean data);
        void onError(String message);
    }

    @Override
    public void loadExchangeLog(int page, String status, ExchangeLogCallback callback) {
        // Page size is fixed at 50 and sent as a string, so callers control only page and status.
        OkGo.<String>post("https://www.app-service.example/server/integral/in_log")
                .tag(this)
                .params("page", page)
                .params("per_page", "50")
                .params("status", status)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            Gson gson = new Gson();
                            // An empty body makes Gson return null, and the resulting
                            // NullPointerException on getData falls into the catch below.
                            BaseObjectBean<ExchangeRecirdsLogBean> subBean = gson.fromJson(data, new TypeToken<BaseObjectBean<ExchangeRecirdsLogBean>>() {
                            }.getType());
                            callback.onExchangeLogLoaded(subBean.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("提交失败,请稍后再试");
                    }
                });
    }
}
