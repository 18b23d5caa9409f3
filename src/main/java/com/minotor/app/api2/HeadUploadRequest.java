/*
 * Uploads a base64 image for the logged-in user and reports the server's result. A stored token is
 * required; without one the callback gets a login-expired message and nothing is sent. The reply
 * goes through a plain StringCallback, so this class checks the response code itself. Code 200
 * saves the base64 string through SpUtils and delivers the parsed SetCarreerBean, and any other
 * code delivers the server's message.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.SuccessContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import org.json.JSONObject;

public class HeadUploadRequest implements SuccessContract.Model {
    /**
     * Set on each call and read by the response handlers when the reply arrives, so a newer call
     * replaces the callback for any pending upload.
     */
    HeadCallback callback;

    @Override
    public void requestItem(String base64, HeadCallback item) {
        this.callback = item;
        String token = (String) SpUtils.get("token", "");
        if (StringUtils.isEmpty(token)) {
            // Returns without sending anything, so the caller gets this error synchronously.
            callback.onError("登录账号已过期,请先登录");
        }else {
            // The stored token travels as a request header, and the image goes as a form field.
            OkGo.<String>post("https://www.app.example/server/my/head")
                    .tag(this)
                    .headers("token", token)
                    .params("", base64)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callback.onError("");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // A body that is not a JSON object throws here and becomes the
                                // data-error message.
                                JSONObject jsonobj = new JSONObject(response.body());
                                SetCarreerBean entity = new com.google.gson.Gson().fromJson(jsonobj.toString(), SetCarreerBean.class);

                                // Only code 200 counts as success. For example, a reply with code
                                // 500 passes its msg to onError.
                                if (200 == entity.getCode()) {
                                    // Saved before the callback fires, so the stored image is
                                    // already current when the caller reacts.
                                    SpUtils.put("", base64);
                                    callback.onCareerLoaded(entity);
                                } else {
                                    callback.onError(entity.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("数据异常,请稍后再试");
                            }
                        }
                    });
        }

    }

    public interface HeadCallback {
        void onCareerLoaded(SetCarreerBean entity);

        void onError(String err);
    }
}
