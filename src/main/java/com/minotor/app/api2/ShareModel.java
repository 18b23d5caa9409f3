/*
 * Reports a share event, identified by aid and type, to the server and passes the parsed reply to
 * a ShareCallback. Server messages and transport errors go to onFailure. The reply body is read by
 * org.json and then by Gson.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareTaskContract;

import org.json.JSONObject;

/**
 * This sends aid and type to share_success and returns the whole reply as a ShareSuccessBean. A
 * parse exception is printed and reported through onFailure.
 */
public class ShareModel implements ShareTaskContract.Model {
    @Override
    public void loadShareTask(String aid, String type, ShareCallback callback) {
        // Tagging the request with this model lets OkGo cancel it by the same tag, and aid and
        // type are sent as form parameters.
        OkGo.<String>post("https://app-server.example/server/integral/share_success")
                .tag(this)
                .params("aid", aid)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String m) {
                        callback.onFailure(m);
                    }

                    @Override
                    public void handleData(String s) {
                        JSONObject jsonObject = null;
                        try {
                            // The body must be a JSON object or this constructor throws into the
                            // catch below; the re-serialised text is what Gson reads.
                            jsonObject = new JSONObject(s);
                            Gson gson = new Gson();
                            // A plain class literal is enough because ShareSuccessBean is not
                            // generic. The whole bean is passed on, not one data field taken from
                            // a wrapper.
                            ShareSuccessBean shareBean = gson.fromJson(jsonObject.toString(), ShareSuccessBean.class);
                            // Because this call is inside the try, an exception thrown by the
                            // listener's onSuccess also ends in onFailure.
                            callback.onSuccess(shareBean);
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
    public interface ShareCallback{
        void onSuccess(ShareSuccessBean response);
        void onFailure(String errorMsg);
    }
}
