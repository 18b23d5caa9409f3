/*
 * Posts password-reset requests and reports their outcome to caller-supplied callbacks:
 * requestShare submits phone, code and new password, and requestShareInfo asks for a reset code
 * for a phone number. Both parse the reply into a BaseObjectBean envelope, treat code 200 as
 * success and pass the server's msg either way. Parse failures report a fixed fallback text and
 * transport failures an empty message, both through onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ShareContract;

import org.json.JSONObject;

public class LoginRemote implements ShareContract.Model {

    public interface ResetCodeCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    /**
     * Result of a password reset; onSuccess and onError both receive the server's msg field when a
     * reply was parsed.
     */
    public interface ResetPasswordCallback {
        void onSuccess(String msg);
        void onError(String msg);
        void onNetworkError(String msg);
    }

    @Override
    public void requestShare(String phone, String password,String code, final ResetPasswordCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/login/lose");
        get.tag(this).params("",phone).params("code",code).params("pass", password).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    // Parsing into JSONObject first rejects a body that is not a JSON object with
                    // a JSONException, which the catch turns into the fallback message; the object
                    // is then re-serialised for Gson.
                    JSONObject jsonObject = new JSONObject(data);
                    BaseObjectBean<String> msgBean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                    // For example a reply with code 200 goes to onSuccess, while code 400 or 500
                    // goes to onError with the same msg field.
                    if (200 == msgBean.getCode()) {
                        callback.onSuccess(msgBean.getMsg());
                    } else {
                        callback.onError(msgBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure reaches here; the base handling runs first, then the caller
                // gets onError with an empty message.
                callback.onError("");
            }
        });
    }

    @Override
    public void requestShareInfo(String phone,final ResetCodeCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/login/reset_code");
        // Unlike requestShare this uses the library's StringCallback directly, so the raw body is
        // read from response.body() in onSuccess.
        get.tag(this).params("",phone).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    BaseObjectBean<String> msgBean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                    if (200 == msgBean.getCode()) {
                        callback.onSuccess(msgBean.getMsg());
                    } else {
                        callback.onError(msgBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }
}
