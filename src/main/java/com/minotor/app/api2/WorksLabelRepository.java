/*
 * Fetches WorksLabelBean data and reports it through a WorksLabelCallback. A stored token is
 * required, and without one the call fails at once and sends nothing. The request carries the
 * token and a fixed identity header. On the response, code 200 passes the whole WorksLabelBean on,
 * other codes forward msg, and transport or parse failures report a fixed message.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.WorksLabelContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import org.json.JSONObject;

public class WorksLabelRepository implements WorksLabelContract.Model {

    /**
     * This field is overwritten per call; each response reports to the callback passed with
     * its own call.
     */
    WorksLabelCallback callback;

    @Override
    public void requestWorksLabel( final WorksLabelCallback callback) {
        this.callback = callback;
        String token = (String)SpUtils.get("token", "");
        // An empty token, which is the default when none is stored, ends the call here with
        // onError and no request.
        if(StringUtils.isEmpty(token)){
            callback.onError("登录账号已过期,请先登录");
            return;
        }
        // The token header reads SpUtils again rather than reusing the local value checked above,
        // and identity is always sent as 0.
        PostRequest headers = OkGo.post("https://www.course-service.example/home/my/get_label")
                .tag(this).headers("token", (String)SpUtils.get("token", ""))
                .headers("identity", "0");
        headers.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试.");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Going through a JSONObject first makes a body that is not a JSON object fail
                    // before Gson maps it.
                    JSONObject jsonObject = new JSONObject(response.body());
                    WorksLabelBean classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),WorksLabelBean.class);

                    // Only code 200 passes the whole bean on, and other codes forward msg. Parse
                    // failures are printed and reported as an error.
                    if(200==classData.getCode()) {
                        callback.onLabelsLoaded(classData);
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

    public interface WorksLabelCallback {
        void onLabelsLoaded(WorksLabelBean worksLabelBean);
        void onError(String message);
    }
}
