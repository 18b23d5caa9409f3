/*
 * Fetches one page of the points log with a form POST and hands the parsed IntegralDetailedBean to
 * IntegralCallback. The reply must be a JSON object; it is read as a BaseObjectBean through a
 * TypeToken, so data becomes a typed bean. Any failure, whether a base-class message, a parse
 * error or a transport error, goes to onError. No state is kept, so pages can be requested in any
 * order.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralDetailedBean;
import com.minotor.app.contract.IntegralDetailContract;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class IntegralPresenter implements IntegralDetailContract.Model {

    /**
     * 获取积分明细
     */
    @Override
    public void loadIntegralDetail(int page, IntegralCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/my/integral_log")
                .tag(this)
                .params("page", page)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            // A body that is not a JSON object fails here and is reported through
                            // onError.
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<IntegralDetailedBean>>() {
                            }.getType();
                            BaseObjectBean<IntegralDetailedBean> tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), type);
                            // Code is not read here. A reply without a data field reaches
                            // onIntegralLoaded as null.
                            callback.onIntegralLoaded(tokenBeanBaseObjectBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // super.onError runs first, and then the caller gets the fixed retry text
                        // whatever the failure was.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    // Listener
    public interface IntegralCallback {
        /**
         * Receives the parsed page, or null when the reply has no data.
         */
        void onIntegralLoaded(IntegralDetailedBean detail);

        void onError(String message);
    }
}
