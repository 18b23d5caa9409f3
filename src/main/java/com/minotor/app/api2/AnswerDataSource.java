/*
 * Loads one page of the user's answers and posts a second request whose reply message is returned
 * as text, both through OkGo and Gson. requestCategories sends type, cid and page with a fixed
 * page size and delivers the parsed MyAnswerPageBean. requestAnswerPage sends no parameters. Both
 * pass showMessage text straight to the caller's onError and map parse exceptions and network
 * errors to one fixed message.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.MyAnswerPageBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.AnswerContract;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 我的回答
 */
public class AnswerDataSource implements AnswerContract.Model {
    @Override
    public void requestCategories(String type, String cid, int page, AnswerCallback callback) {
        OkGo.<String>post("https://www.service.example/server/questions/myanswer")
                .tag(this)
                .params("type",type)
                .params("cid",cid)
                .params("page",page)
                .params("limit",10)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            // Gson needs this TypeToken to read data as MyAnswerPageBean; with the
                            // raw class the nested object would come back as a map.
                            Type type = new TypeToken<BaseObjectBean<MyAnswerPageBean>>() {
                            }.getType();
                            BaseObjectBean<MyAnswerPageBean> data = gson.fromJson(o.toString(), type);
                            callback.onLoaded(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }

                });
    }

    @Override
    public void requestAnswerPage(StringCallback callback) {
        OkGo.<String>post("https://www.service.example/server/questions/delanswer")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            Gson gson = new Gson();
                            // Deserialising with the raw BaseObjectBean class is enough here,
                            // because only the msg field is read.
                            BaseObjectBean<String> data = gson.fromJson(response, BaseObjectBean.class);
                            callback.onSuccess(data.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }

                });
    }

    /**
     * Callback for requestCategories: onLoaded gets the parsed page bean, and onError gets either
     * the text given to showMessage or the fixed failure message.
     */
    public interface AnswerCallback {
        void onLoaded(MyAnswerPageBean data);

        void onError(String errorMsg);
    }
}
