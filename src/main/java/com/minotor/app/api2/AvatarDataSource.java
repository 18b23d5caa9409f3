/*
 * Submits the user's sex to the server and, on a 200 code, stores it locally before reporting the
 * parsed SetCarreerBean. The saved token is read from SpUtils first; with no token the callback
 * gets an error at once and no request is sent. It uses OkGo's plain StringCallback, so it checks
 * the code field itself.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.LearningPlanContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import org.json.JSONObject;

public class AvatarDataSource implements LearningPlanContract.Model {
    /**
     * Set on every loadPlan call and read when the response arrives, so it holds the callback of
     * the latest call.
     */
    AvatarCallback callback;
    @Override
    public void loadPlan(int sex, AvatarCallback newCallback) {
        callback = newCallback;
        // The empty-string default makes a missing token fail the check below, which stops before
        // any request.
        String token = (String) SpUtils.get("token","");
        if (StringUtils.isEmpty(token)){
            callback.onError("登录账号已过期,请先登录");
            return;
        }
        OkGo.<String>post("https://www.service.example/server/my/head")
                .tag(this)
                .headers("token",token)
                .params("sex",sex)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("提交失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject o = new JSONObject(response.body());
                            Gson gson = new Gson();
                            SetCarreerBean data = gson.fromJson(o.toString(),SetCarreerBean.class);
                            // Only code 200 counts as success. For sex 1 the string "1" is then
                            // saved under user_sex; any other code passes the server's msg to
                            // onError and saves nothing.
                            if (200==data.getCode()){
                                SpUtils.put("user_sex",sex+"");
                                callback.onLoaded(data);
                            }else {
                                callback.onError(data.getMsg());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                });
    }

    public interface AvatarCallback{
        void onLoaded(SetCarreerBean data);

        void onError(String msg);
    }
}
