/*
 * Sends an old and a new password in one POST and reports the outcome through a PasswordCallback.
 * BaseStringCallback hands the body to handleData, which maps it to BaseObjectBean and passes its
 * msg to onSuccess. Text given to showMessage, and parse failures, go to onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ShareContract2;

import org.json.JSONObject;

public class PasswordRepository implements ShareContract2.Callback {

    PasswordCallback callback;

    @Override
    public void changePassword( String oldPass, String newPass, PasswordCallback callback) {
        this.callback = callback;
        // Both passwords are sent as form fields, the old one under old and the new one under
        // pass.
        PostRequest params = OkGo.post("https://www.course-service.example/server/my/change_pass")
                .tag(this).params("old",oldPass).params("pass",newPass);
        params.execute(new BaseStringCallback() {

            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseObjectBean mBean = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            BaseObjectBean.class);
                    // onSuccess receives the server's msg text as it is, whatever code the bean
                    // carries.
                    callback.onSuccess(mBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    public interface PasswordCallback {
            void onSuccess(String data);
             void onError(String error);
    }
}
