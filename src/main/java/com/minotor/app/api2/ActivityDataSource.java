/*
 * Fetches an activity's sign-up information and deletes a comment, each by posting an id with
 * OkGo, parsing the reply with Gson into BaseObjectBean and passing the result to the caller's
 * callback. Failures reach the same callback's onError: text given to showMessage, parse
 * exceptions, and OkGo network errors. The last two use one fixed message. Neither method keeps
 * state, because each anonymous handler captures the callback it was given.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.DetailActuvutesWoeksBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.ActivityWorksContract;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ActivityDataSource implements ActivityWorksContract.Model {
    @Override
    public void getSignInfo(String id, SignInfoCallback callback) {
        // Tagging the request with this instance lets OkGo cancel it by tag; the id goes as a form
        // parameter.
        OkGo.<String>post("https://www.service.example/server/index/activity_sign_info")
                .tag(this)
                .params("id",id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            // Parsing into JSONObject first makes a reply that is not a JSON
                            // object throw, and the catch turns that into the fixed failure
                            // message.
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // fills data as DetailActuvutesWoeksBean rather than as a map.
                            Type type = new TypeToken<BaseObjectBean<DetailActuvutesWoeksBean>>() {
                            }.getType();
                            BaseObjectBean<DetailActuvutesWoeksBean> data = gson.fromJson(o.toString(), type);
                            callback.onLoaded(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("请求失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Calling super keeps OkGo's own error handling before the caller is told
                        // of the failure.
                        super.onError(response);
                        callback.onError("请求失败,请稍后再试");
                    }

                });
    }

    @Override
    public void deleteComment(String id, StringCallback callback) {
        OkGo.<String>post("https://www.service.example/server/my/comment_del")
                .tag(this)
                .params("id",id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<String>>() {
                            }.getType();
                            BaseObjectBean<String> data = gson.fromJson(o.toString(), type);
                            // The data field, read as a String, is what the caller gets on
                            // success, not the msg field.
                            callback.onSuccess(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("请求失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("请求失败,请稍后再试");
                    }

                });
    }

    /**
     * Receives the parsed activity data from getSignInfo, or the text to show when the request or
     * parsing fails.
     */
    public interface SignInfoCallback{
        void onLoaded(DetailActuvutesWoeksBean data);

        void onError(String msg);
    }
}
