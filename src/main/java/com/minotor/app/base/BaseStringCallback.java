package com.minotor.app.base;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一处理返回：JSON 的 code 为 200 时把整个 body 交给 handleData，否则把 msg 交给 showMessage。
 * A failed request goes to onError(...), which callers override.
 */
public abstract class BaseStringCallback extends StringCallback {

    public abstract void handleData(String body);

    public abstract void showMessage(String msg);

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.body());
            if (json.optInt("code") == 200) {
                handleData(response.body());
            } else {
                showMessage(json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showMessage("数据异常,请稍后再试");
        }
    }
}
