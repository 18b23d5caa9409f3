/*
 * Submits a new user name and reports the server's answer through a NameCallback. The token comes
 * from SpUtils, and without one no request is sent. On code 200 the name is saved locally under
 * user_name before the callback runs. Other codes forward the server msg, and transport or parse
 * failures report a fixed message.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.SearchContract2;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import org.json.JSONObject;

public class NameRepository implements SearchContract2.Callback {

    NameCallback callback ;

    @Override
    public void updateName(String name, NameCallback callback) {
        this.callback = callback ;
        String token = (String) SpUtils.get("token","");
        // An empty token, which is also the default when none is stored, ends the call here with
        // onError and no network request.
        if(StringUtils.isEmpty(token)){
            callback.onError("登录账号已过期,请先登录");
            return;
        }
        PostRequest headers = OkGo.post("https://www.course-service.example/server/my/head").tag(this)
                .headers("token", token);
        // The name travels as a form parameter alongside the token header.
        headers.params("name",name).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                NameRepository.this.callback.onError("提交失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    SetCarreerBean carreerBean = new com.google.gson.Gson().fromJson(jsonObject.toString(),SetCarreerBean.class);
                    if(200==carreerBean.getCode()){
                        // Saved before onCareerLoaded runs, so code in that callback that reads
                        // user_name already sees the new name. With a non-200 code the stored name
                        // stays as it was.
                        SpUtils.put("user_name",name);
                        NameRepository.this.callback.onCareerLoaded(carreerBean);
                    }else{
                        NameRepository.this.callback.onError(carreerBean.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    NameRepository.this.callback.onError("提交失败,请稍后再试");
                }
            }
        });
    }

    public interface NameCallback {
        void onCareerLoaded(SetCarreerBean careerBeans);
        void onError(String message);
    }

}
