/*
 * Posts a page number to the work-list endpoint and hands the parsed RecommendedTaskPageBean to a
 * WorkListCallback, with request errors and parse failures both reported as one fixed message.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskPageContract;

import org.json.JSONObject;

public class WorkListApi implements TaskPageContract.Model {
    /**
     * Holds the callback of the latest call; each new request overwrites it.
     */
    WorkListCallback callback;

    @Override
    public void requestTaskPage(int page, WorkListCallback callback) {
        // The anonymous handler below uses the method parameter, not this field, so each reply
        // reaches the callback passed with its own request even after a later call overwrites the
        // field.
        this.callback = callback;
        // page is sent unchanged, with no check on its range.
        OkGo.<String>post("https://www.edu-server.example/server/my/work_list").tag(this)
                .params("page", page)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject updateObject = new JSONObject(data);
                    BaseObjectBean<RecommendedTaskPageBean> userBean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                    }.getType());
                    callback.onSuccess(userBean.getData());
                } catch (Exception e) {
                    // A parse failure is logged and reported to the callback.
                    e.printStackTrace();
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

    public interface WorkListCallback {
        void onSuccess(RecommendedTaskPageBean beans);

        void onError(String msg);
    }


}
