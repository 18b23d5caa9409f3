/*
 * Sends two account requests over OkGo: one asks for a verification code for a phone number, and
 * the other changes the account's phone number. Both send the login token in a "token" header.
 * Each method stores its caller's callback in a field, and the response handler reads that field,
 * so a reply goes to whichever callback the latest call of that method left there. Replies are
 * parsed as a JSON object and then into BaseObjectBean. Code 200 calls onSuccess with the server's
 * msg, any other code calls onError with msg, and a transport or parse failure calls onError with
 * a fixed text.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.CourseShareContract;

import org.json.JSONObject;

public class AccountApi implements CourseShareContract.Callback {

    /**
     * Set on every requestBindCode call and read only when a reply arrives. If two calls overlap,
     * both replies go to the callback of the later call.
     */
    BindCodeCallback bindCodeCallback;
    MobileChangeCallback mobileCallback;

    @Override
    public void requestBindCode(String mobile, String token, BindCodeCallback callback) {
        this.bindCodeCallback = callback;
        // tag(this) marks the request with this instance, so OkGo can cancel all of this object's
        // requests by that tag.
        OkGo.<String>post("https://www.edu-server.example/server/my/bind_code").tag(this)
                .params("tel", mobile).headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or HTTP failure the body is not read, and the caller gets
                        // the fixed text rather than a server message.
                        bindCodeCallback.onError("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Parsing into a JSONObject first makes a body that is not a JSON
                            // object throw here and land in the catch before Gson sees it.
                            JSONObject object = new JSONObject(response.body());
                            BaseObjectBean bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), BaseObjectBean.class);
                            if (200 == bean.getCode()) {
                                // The raw BaseObjectBean.class is enough here because only code
                                // and msg are read, never data.
                                bindCodeCallback.onSuccess(bean.getMsg());
                            } else {
                                bindCodeCallback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bindCodeCallback.onError("获取失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void changeMobile(String token, String mobile, String code, MobileChangeCallback callback) {
        this.mobileCallback = callback;
        // Sends the same header as the bind-code request, and adds the verification code as a
        // second form param beside the phone number.
        OkGo.<String>post("https://www.edu-server.example/home/my/change_mobile").tag(this)
                .headers("token", token)
                .params("tel", mobile)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mobileCallback.onError("修改失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            BaseObjectBean bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), BaseObjectBean.class);
                            if (200 == bean.getCode()) {
                                mobileCallback.onSuccess(bean.getMsg());
                            } else {
                                mobileCallback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that cannot be parsed still reports to the caller, so the
                            // change screen always hears back.
                            mobileCallback.onError("修改失败,请稍后再试");
                        }
                    }
                });
    }

    public interface BindCodeCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    public interface MobileChangeCallback {

        void onSuccess(String msg);

        void onError(String msg);
    }
}
