/*
 * Sends two POST requests: one sends a code to the cancel endpoint, and the other calls
 * getCancelCode with no form fields. Each request hands its reply to a BaseStringCallback. Its
 * showMessage goes to the caller's onError, and its handleData parses the body as a BaseObjectBean
 * and passes the msg to onSuccess. The callback is captured by each anonymous handler instead of
 * being stored, so every request reports to its own caller. A parse failure sends a fixed message
 * to onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.PasswordContract2;

import org.json.JSONObject;

public class CancelApi implements PasswordContract2.Model{
    @Override
    public void loadPassword(String code, CancelCallback callback) {
        // The code argument is the only form field sent.
        OkGo.<String>post("https://www.course-site.example/server/my/cancel").tag(this)
                .params("code",code)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            BaseObjectBean bean = gson.fromJson(object.toString(),BaseObjectBean.class);
                            // The msg is forwarded without looking at the bean's code, so which
                            // replies reach handleData at all is decided by BaseStringCallback.
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void loadPasswordAlt(String tel, CancelCallback callback) {
        OkGo.<String>post("https://www.course-site.example/server/my/getCancelCode").tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            // The body is first built into a JSONObject, so a body that is not a
                            // JSON object throws here and ends in the catch below.
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            BaseObjectBean bean = gson.fromJson(object.toString(),BaseObjectBean.class);
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    public interface CancelCallback{
        void onSuccess(String msg);

        void onError(String msg);
    }
}
