/*
 * Provides two points operations: loadIntegralList fetches a list by type, and exchangeIntegral
 * submits an exchange of num units of item id with address text. Each posts through
 * BaseStringCallback and checks the handleData body with JSONObject before parsing it with Gson.
 * Each reports through its own callback, and showMessage text, network errors and parse exceptions
 * all end in onError. The list call hands over only the LastInPage payload, while the exchange
 * call hands over the whole response bean.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.bean.IntegralNumberBean;
import com.minotor.app.contract.IntegralContract;

import org.json.JSONObject;

public class IntegralModel implements IntegralContract.Model {

    /**
     * Receives the LastInPage object returned by IntegralListBean.getData, not the whole response.
     */
    public interface IntegralListCallback {
        void onListLoaded(IntegralListBean.LastInPage data);
        void onError(String message);
    }

    /**
     * Receives the complete BaseObjectBean, so callers can read its code and message as well as
     * the IntegralNumberBean data.
     */
    public interface IntegralExchangeCallback {
        void onExchanged(BaseObjectBean<IntegralNumberBean> data);
        void onError(String message);
    }

    @Override
    public void loadIntegralList(String type, IntegralListCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/integral/in_list")
                .tag(this)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            // IntegralListBean is a concrete class, so no TypeToken is needed
                            // here, unlike the exchange call below.
                            IntegralListBean integralListBean = gson.fromJson(json.toString(), IntegralListBean.class);
                            callback.onListLoaded(integralListBean.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void exchangeIntegral(String id, int num, String addressInfo, IntegralExchangeCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/integral/in_use")
                .tag(this)
                .params("id", id)
                .params("num", num)
                .params("address_info", addressInfo)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            BaseObjectBean<IntegralNumberBean> res = gson.fromJson(json.toString(), new TypeToken<BaseObjectBean<IntegralNumberBean>>() {
                            }.getType());
                            // No code check happens here, so any reply that parses is passed to
                            // onExchanged whatever its code. The caller has to inspect the code
                            // itself.
                            callback.onExchanged(res);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }
}
