/*
 * Posts an activity id, status and page number and hands the parsed ActivitiesDetailsPageBean to
 * an ActivityCallback. BaseStringCallback decides when showMessage or handleData runs. This code
 * forwards showMessage text to onError and delivers the data from handleData. It turns both
 * network errors and parse exceptions into the fixed text meaning "data error, please try again
 * later".
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ActivitiesDetailsPageBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ActivitiesDetailsPageContract;

import org.json.JSONObject;

public class ActivityModel implements ActivitiesDetailsPageContract.Model {

    public interface ActivityCallback {
        void onActivityLoaded(ActivitiesDetailsPageBean data);
        void onError(String message);
    }

    @Override
    public void loadActivitySign(String id, String status, int page, ActivityCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/index/activity_sign")
                .tag(this)
                .params("id", id)
                .params("status", status)
                .params("page", page)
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
                            // The TypeToken keeps the generic argument through erasure, so Gson
                            // can build the nested ActivitiesDetailsPageBean instead of a plain
                            // map. The code field is not checked, so only the data field reaches
                            // the callback.
                            BaseObjectBean<ActivitiesDetailsPageBean> res = gson.fromJson(json.toString(), new TypeToken<BaseObjectBean<ActivitiesDetailsPageBean>>() {
                            }.getType());
                            callback.onActivityLoaded(res.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures report the same fixed text as parse failures, so the
                        // caller cannot tell the two apart by message.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });

    }
}
