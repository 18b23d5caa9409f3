/*
 * Three course requests follow one pattern: post to the server, parse the reply with org.json and
 * then Gson, and hand either the parsed payload or an error string to a nested callback interface.
 * requestMyCourses and requestTrial return a list from an array-shaped reply, while
 * requestFreeDays returns only the reply's message text. Each call is tagged with this repository,
 * so all of them can be cancelled through OkGo by that one tag. No state is kept between calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.contract.MyCourseContract;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * In requestTrial, requestFreeDays and requestMyCourses a parse exception is printed and reported
 * through onFailure.
 */
public class PlayUrlRepository implements MyCourseContract.Model {
    @Override
    public void requestMyCourses(FreeRlCallback callback) {
        // Sends no parameters, and the reply's data array becomes a list of MyCouserListBean for
        // FreeRlCallback.
        OkGo.<String>post("https://app-server.example/server/course/free_rl").tag(this).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String m) {
                // Messages from the base callback reach the listener unchanged, while the catch
                // and onError paths below both send the fixed text.
                callback.onFailure(m);
            }

            @Override
            public void handleData(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    // BaseArrayBean is generic, so the element type is captured by an anonymous
                    // TypeToken subclass. With a raw class, Gson would build the list items as
                    // maps instead of beans.
                    Type type = new TypeToken<BaseArrayBean<MyCouserListBean>>() {
                    }.getType();
                    BaseArrayBean<MyCouserListBean> courserListBean = gson.fromJson(jsonObject.toString(), type);
                    // Because this listener call sits inside the try, an exception thrown by
                    // onSuccess is printed and followed by onFailure.
                    callback.onSuccess(courserListBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("数据异常,请稍后再试");
                }
            }

            // Called when the request fails
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("数据异常,请稍后再试");
            }
        });

    }

    @Override
    public void requestTrial(String id, FreeDayCallback callback) {
        // Posts a single id form parameter and expects an array reply whose items become
        // FreeDaybean objects.
        OkGo.<String>post("https://app-server.example/server/course/free_day").tag(this).
                params("id",id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String m) {
                        callback.onFailure(m);
                    }

                    @Override
                    public void handleData(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseArrayBean<FreeDaybean>>() {
                            }.getType();
                            BaseArrayBean<FreeDaybean> courserListBean = gson.fromJson(jsonObject.toString(), type);
                            callback.onSuccess(courserListBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });


    }

    @Override
    public void requestFreeDays(String id, String type, CoursePayCallback callback) {
        // Posts id and type, and hands the listener a single String taken from the reply rather
        // than a list.
        OkGo.<String>post("https://app-server.example/server/course/course_jf").tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String m) {
                        callback.onFailure(m);
                    }

                    @Override
                    public void handleData(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            Gson gson = new Gson();
                            // The raw BaseObjectBean class is enough here because only the message
                            // field is passed on, not the data field.
                            BaseObjectBean mjJfBeane = gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                            callback.onSuccess(mjJfBeane.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

/**
 * Listener for requestMyCourses; onSuccess receives the parsed list.
 */
public interface FreeRlCallback{
    void onSuccess(List<MyCouserListBean> response);
    void onFailure(String errorMsg);
}
    /**
     * Listener for requestTrial, which receives the FreeDaybean list.
     */
    public interface FreeDayCallback{
        void onSuccess(List<FreeDaybean> response);
        void onFailure(String errorMsg);
    }

/**
 * Listener for requestFreeDays; its success value is the reply's message text.
 */
public interface CoursePayCallback{
    void onSuccess(String response);
    void onFailure(String errorMsg);
}
}
