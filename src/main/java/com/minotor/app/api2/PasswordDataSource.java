/*
 * Sends a new password to the server and, when the reply's code is 200, saves it locally under
 * user_password before reporting the server's message. A rejection passes the server's msg to
 * onError. Parse exceptions and network failures use one fixed message.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.PasswordContract;
import com.minotor.app.util.SpUtils;

import org.json.JSONObject;

public class PasswordDataSource implements PasswordContract.Model {
    @Override
    public void requestPassword(String password, PasswordCallback callback) {
        // The password goes as the pass form parameter; no token header is added here.
        OkGo.<String>post("https://www.service.example/server/my/set_pass")
                .tag(this)
                .params("pass",password)
                .execute(new BaseStringCallback() {
                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            // The raw BaseObjectBean class is enough because only code and msg are
                            // read.
                            BaseObjectBean<String> data = gson.fromJson(o.toString(),BaseObjectBean.class);
                            // Saving before onSuccess means the stored password is already updated
                            // when the caller reacts; with any other code nothing is saved.
                            if (200==data.getCode()){
                                SpUtils.put("user_password",password);
                                callback.onSuccess(data.getMsg());
                            }else {
                                callback.onError(data.getMsg());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("设置密码失败,请稍后再试");
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("设置密码失败,请稍后再试");
                    }

                });
    }

    /**
     * requestPassword reports every failure through onError, including network errors.
     */
    public interface PasswordCallback{
        void onSuccess(String msg);

        void onNetworkError(String msg);

        void onError(String msg);
    }
}
