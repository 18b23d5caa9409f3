/*
 * Posts a phone number and a verification code, with the token header, to the bind endpoint. The
 * reply becomes one call on the caller's BindPhoneCallback, which is kept in a field so the OkGo
 * handlers can reach it when the reply arrives. A 200 code sends the server msg to onSuccess. Any
 * other code, a parse failure or a transport error sends a message to onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.PhoneBindContract;

import org.json.JSONObject;

public class BindPhoneApi implements PhoneBindContract.Model {
    /**
     * Set on every loadPhoneBind call and read by the response handlers, so replies go to
     * whichever callback was stored last.
     */
    BindPhoneApi.BindPhoneCallback callback;

    @Override
    public void loadPhoneBind(String token, String tel, String code, BindPhoneApi.BindPhoneCallback callback) {
        this.callback = callback;
        OkGo.<String>post("https://www.course-site.example/server/my/bind_tel").tag(this)
                .headers("token",token)
                .params("tel",tel)
                .params("code",code)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport or HTTP failures land here and report a fixed message rather
                        // than any server text.
                        BindPhoneApi.this.callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            Gson gson = new Gson();
                            BaseObjectBean bean = gson.fromJson(object.toString(),BaseObjectBean.class);
                            // Only code 200 counts as success, and the server msg is what
                            // onSuccess receives; any other code forwards msg to onError.
                            if(200 == bean.getCode()){
                                BindPhoneApi.this.callback.onSuccess(bean.getMsg());
                            }else {
                                BindPhoneApi.this.callback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure is printed and reported through onError.
                            e.printStackTrace();
                            BindPhoneApi.this.callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    public interface BindPhoneCallback{
        void onError(String msg);

        void onSuccess(String token);
    }
}
