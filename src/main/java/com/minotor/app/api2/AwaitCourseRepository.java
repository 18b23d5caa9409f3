/*
 * Fetches the awaited-course list and hands it to an AwaitCallback. The POST response body is
 * parsed as a JSON object and mapped by Gson into an array envelope of AwaitBean. Its data list
 * goes to onSuccess. A message from the base callback, a network error or a parse failure each
 * reach onFailure with a single string.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.contract.AwaitContract2;

import java.util.List;

import org.json.JSONObject;

public class AwaitCourseRepository implements AwaitContract2.Callback {
    @Override
    public void requestAwaitCourses(AwaitCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/course/await")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The TypeToken subclass keeps the generic element type at runtime, so
                            // Gson builds AwaitBean items instead of untyped maps.
                            BaseArrayBean<AwaitBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<AwaitBean>>() {
                            }.getType());
                            callback.onSuccess(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Result sink for requestAwaitCourses; onSuccess gets whatever list the envelope held as
     * parsed.
     */
    public interface AwaitCallback {
        void onSuccess(List<AwaitBean> data);

        void onFailure(String message);
    }
}
