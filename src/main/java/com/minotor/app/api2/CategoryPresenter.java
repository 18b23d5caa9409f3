/*
 * Fetches the question category list from the portal's getcate endpoint and reports the parsed
 * list or a failure message to a CategoryCallback. loadCategories sends a POST with no parameters,
 * tagged with this presenter, and hands an anonymous BaseStringCallback three routes. Messages
 * from showMessage and network errors both end in onFailure. handleData parses the body with Gson
 * into a BaseArrayBean and passes its data list to onSuccess.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.contract.CategoryContract;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryPresenter implements CategoryContract.Model {

    @Override
    public void loadCategories(CategoryCallback callback){
        PostRequest request = OkGo.post("https://www.school-portal.example/server/questions/getcate");
        request.tag(this);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseArrayBean<GetCateBean>>() {
                    }.getType();
                    // Gson reads the body directly and no reply code is checked, so any parsable
                    // reply reaches onSuccess, possibly with a null list. Malformed JSON, or a
                    // null bean that makes getData throw, ends in the catch and its fixed failure
                    // text.
                    BaseArrayBean<GetCateBean> baseArrayBean = gson.fromJson(s, type);
                    callback.onSuccess(baseArrayBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("数据异常,请稍后再试");
            }
        });
    }

    public interface CategoryCallback{
        void onSuccess(List<GetCateBean> list);
        void onFailure(String msg);
    }

}
