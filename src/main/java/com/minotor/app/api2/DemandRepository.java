/*
 * Loads DemandBean data with a token header and reports it through a DemandCallback. The callback
 * is stored in a field before the request, and the response handlers reach it through
 * DemandRepository.this. A plain StringCallback is used, so the response code is checked here.
 * Code 200 passes the whole DemandBean on, any other code forwards the server msg, and transport
 * or parse failures send a fixed message.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.DemandBean;
import com.minotor.app.contract.DemandContract2;

import org.json.JSONObject;

public class DemandRepository implements DemandContract2.Model {

    DemandCallback callback;
    @Override
    public void requestDemand(String token,DemandCallback callback) {
        // Set before execute, so the field already holds this call's callback when the response
        // arrives.
        this.callback = callback;
        OkGo.<String>post("https://www.course-service.example/home/my/dianbo_course")
                .tag(this).headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        DemandRepository.this.callback.onError("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Parsing into a JSONObject first makes a body that is not a JSON
                            // object throw here, before Gson runs.
                            JSONObject jsonObject = new JSONObject(response.body());
                            DemandBean carreerBean = new com.google.gson.Gson().fromJson(jsonObject.toString(),DemandBean.class);
                            // Success requires code 200, and other codes forward the server msg. A
                            // parse failure is printed and reported through onError.
                            if(200==carreerBean.getCode()){
                                DemandRepository.this.callback.onDemandLoaded(carreerBean);
                            }else{
                                DemandRepository.this.callback.onError(carreerBean.getMsg());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            DemandRepository.this.callback.onError("获取失败,请稍后再试");
                        }
                    }
                });

    }

    public interface DemandCallback {
            void onDemandLoaded(DemandBean demandCareerBeans);
            void onError(String message);
        }
}
