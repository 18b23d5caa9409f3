/*
 * Fetches a list of RuleBean entries, using the caller's token as a header. Gson maps the raw body
 * into BaseArrayBean<RuleBean>. Code 200 hands its data list to RuleCallback.onSuccess, while
 * other codes, transport errors and parse failures end in onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.RuleBean;
import com.minotor.app.contract.RuleContract;

import java.util.List;

public class RuleRepository implements RuleContract.Model {

    @Override
    public void loadRules(String token,RuleCallback callback) {
        // The token comes from the caller rather than from SpUtils, and it is sent as given.
        PostRequest headers = OkGo.post("https://www.course-service.example/home/order/get_rule").tag(this)
                .headers("token",token);
        headers.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试.");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body goes to Gson directly, with no JSONObject step. A JSON array or
                    // malformed text therefore fails inside Gson and reaches the catch, and an
                    // empty body makes Gson return null, so the getCode call throws into the
                    // catch.
                    BaseArrayBean<RuleBean> classData = new com.google.gson.Gson().fromJson(response.body(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<RuleBean>>(){}.getType());

                    // Only code 200 delivers the list, and any other code forwards the server msg.
                    // A parse failure is printed and reported through onError.
                    if(200==classData.getCode()) {
                        callback.onSuccess(classData.getData());
                    }else{
                        callback.onError(classData.getMsg());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试.");
                }
            }
        });

    }

    public interface RuleCallback {
        void onSuccess(List<RuleBean> data);
        void onError(String error);
    }

}
