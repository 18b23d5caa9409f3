/*
 * Fetches the about data with a token header, parses the reply into AboutBean and reports either
 * its data or an error message to the caller's AboutCallback. A reply counts as success only when
 * its code is 200. Other codes pass the server's message on, and network or parse failures give a
 * fixed text meaning "data error, please try again later".
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.AboutBean;
import com.minotor.app.contract.AboutContract;

import org.json.JSONObject;

public class AboutModel implements AboutContract.Model {

    /**
     * Set on each requestAbout call and read only when the response arrives. A later call
     * therefore replaces the callback that an earlier pending request will report to.
     */
    AboutCallback callback;

    @Override
    public void requestAbout(String token, AboutCallback callback) {
        this.callback = callback;
        OkGo.<String>post("https://www.app-service.example/home/my/about")
                .tag(this).headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        AboutModel.this.callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Building a JSONObject first throws for a body that is not a JSON
                            // object, which sends it to the catch block. The object is then
                            // re-serialised as the string Gson reads.
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();
                            AboutBean aboutBean = gson.fromJson(json.toString(), AboutBean.class);
                            if (200 == aboutBean.getCode()) {
                                AboutModel.this.callback.onDataLoaded(aboutBean.getData());
                            } else {
                                AboutModel.this.callback.onError(aboutBean.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            AboutModel.this.callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    public interface AboutCallback {
        void onDataLoaded(AboutBean.Data data);
        void onError(String message);
    }
}
