/*
 * Fetches two lists of ZKBean items from the server for the ZKContract model and passes them to
 * callbacks supplied by the caller. Each request method posts with OkGo, tagged with this object,
 * and handles the reply in a BaseStringCallback subclass. Response data is parsed with Gson into a
 * BaseArrayBean<ZKBean>, and its list goes to onSuccess. Message, transport and parse failures go
 * to onError instead. Nothing is stored between calls, so concurrent requests each report to their
 * own callback.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.ZKContract;

import java.util.List;

import org.json.JSONObject;

public class CheckStatusRequest implements ZKContract.Model {
    @Override
    public void requestZKList(BanCheckCallback callback) {
        // Sends no parameters. tag(this) lets pending requests be cancelled through OkGo by this
        // object.
        OkGo.<String>post("https://www.app.example/server/my/check_ban")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        // Routes the base callback's message hook to the caller's error path with
                        // the text unchanged.
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs the base handler first, then reports the transport failure to the
                        // caller.
                        super.onError(response);
                        callback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Building a JSONObject first rejects any body that is not a JSON
                            // object, for example a top-level array. The JSONException lands in
                            // the catch and becomes the fixed data-error message. Gson then reads
                            // the re-serialized text.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseArrayBean<ZKBean> zkListBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<ZKBean>>() {
                                    }.getType());

                            // An exception thrown inside the caller's onSuccess is also caught
                            // below, so that callback's onError can follow its onSuccess.
                            callback.onSuccess(zkListBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestZKDetails(String type, JieCheckCallback callback) {
        // Same flow as requestZKList, but posts type as its one form field to another endpoint and
        // parses the reply into the same ZKBean list type.
        OkGo.<String>post("https://www.app.example/server/my/check_jie")
                .tag(this)
                .params("", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseArrayBean<ZKBean> zkDetailsBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<ZKBean>>() {
                                    }.getType());

                            callback.onSuccess(zkDetailsBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * The two callback interfaces have identical shapes, so each endpoint's result reaches a
     * distinct type.
     */
    public interface BanCheckCallback {
        void onSuccess(List<ZKBean> datas);

        void onError(String err);
    }

    public interface JieCheckCallback {
        void onSuccess(List<ZKBean> datas);

        void onError(String err);
    }
}
