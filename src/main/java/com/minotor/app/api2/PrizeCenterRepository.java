/*
 * Loads the prize center list for a given type by posting it to the integral endpoint, and passes
 * the parsed items to PrizeCallback. The body goes straight to Gson as
 * BaseArrayBean<MyPrizeLiveBean>. The data list is forwarded without checking the code, while
 * showMessage text and failures go to onFailure.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.MyPrizeLiveBean;
import com.minotor.app.contract.PrizeLiveContract;

import java.util.List;

import com.google.gson.Gson;

public class PrizeCenterRepository implements PrizeLiveContract.Model {

    @Override
    public void requestPrizeLive(int type, PrizeCallback callback) {
        // type is an int that OkGo sends as a form parameter; no cache mode is set.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/integral/prize_center")
                .tag(this)
                .params("type",type)
                ;

        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    BaseArrayBean<MyPrizeLiveBean> myPrizeLiveBeanBaseArrayBean = new Gson().fromJson(body, new com.google.gson.reflect.TypeToken<BaseArrayBean<MyPrizeLiveBean>>(){}.getType());
                    // Any code, not only 200, reaches onSuccess. An empty body makes Gson return
                    // null, so getData throws and the catch answers instead.
                    callback.onSuccess(myPrizeLiveBeanBaseArrayBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure and the onError(...) path both give the caller this same text.
                    callback.onFailure("数据异常,请稍后再试");
                }
            }
            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("数据异常,请稍后再试");
            }
        });
    }




    public interface PrizeCallback {
        void onSuccess(List<MyPrizeLiveBean> beanList);

        void onFailure(String msg);
    }

}
