/*
 * Fetches a list of AwaitBean rows with a POST that has no parameters, and hands the parsed rows
 * to an AwaitCallback. BaseStringCallback passes the body to handleData. That method checks that
 * the body is a JSON object and lets Gson map it into BaseArrayBean<AwaitBean>. Text passed to
 * showMessage, transport errors and parse failures all end in the caller's onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.AwaitContract;

import java.util.List;

import org.json.JSONObject;

public class AwaitRepository implements AwaitContract.Model {

    @Override
    public void requestAwait(AwaitCallback callback) {
        // tag(this) marks the request with this repository instance, so OkGo can cancel it by that
        // tag.
        OkGo.<String>post("https://www.course-service.example/server/course/await")
                .tag(this).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                // A body that is not a JSON object throws here. Any parse error is printed and
                // reported through onError.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseArrayBean<AwaitBean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<AwaitBean>>() {
                            }.getType());
                    // onSuccess runs inside the try, so an exception it throws is also caught and
                    // is followed by onError with the fixed message.
                    callback.onSuccess(classData.getData());
                } catch (Exception e) {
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

    /**
     * Caller side of requestAwait; data is the list exactly as Gson mapped it from the response.
     */
    public interface AwaitCallback {
        void onSuccess(List<AwaitBean> data);
        void onError(String error);
    }
}
