/*
 * Sends two form POSTs about an account email, one with just the email and one with the email plus
 * a code, and reports each outcome to a StringCallback as one message string. Both requests use
 * the same handler: showMessage and transport errors go to onError, and handleData parses the body
 * into a raw BaseObjectBean and passes its msg to onSuccess. The class holds no state, so the two
 * methods can be called in any order.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.AccountContract;

import org.json.JSONObject;

public class EmailPresenter implements AccountContract.Model {

    /**
     * 获取验证码
     */
    @Override
    public void loadAccount(String email, StringCallback callback) {
        // Tagging the request with this presenter lets OkGo cancel every pending call from this
        // instance by that tag.
        OkGo.<String>post("https://www.edu-server.example/server/my/email_code")
                .tag(this)
                .params("email", email)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // The text chosen by BaseStringCallback is forwarded unchanged, so the
                        // caller shows whatever message the base class picked.
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            BaseObjectBean tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                            // Success carries msg, not data, and code is not read here. An empty
                            // body makes the JSONObject constructor throw JSONException, which
                            // lands in the catch below.
                            callback.onSuccess(tokenBeanBaseObjectBean.getMsg());
                        } catch (Exception e) {
                            // A body that is not a JSON object ends here; it is logged and reported
                            // through onError.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs first so the base class still sees the failed
                        // response. After that the caller gets the fixed retry text whatever the
                        // HTTP status or cause was.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * 绑定邮箱
     */
    @Override
    public void loadAccountWithCode(String email, String code, StringCallback callback) {
        // Same request as loadAccount plus the code field, and its handlers match loadAccount line
        // for line.
        OkGo.<String>post("https://www.edu-server.example/server/my/bind_email")
                .tag(this)
                .params("email", email)
                .params("code", code)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            BaseObjectBean tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                            // As in loadAccount, the reply's msg becomes the success text.
                            callback.onSuccess(tokenBeanBaseObjectBean.getMsg());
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
}
