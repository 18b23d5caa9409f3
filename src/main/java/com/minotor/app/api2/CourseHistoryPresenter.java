/*
 * Loads course history from the school portal with two requests. loadHistory fetches the list of
 * history entries, and loadHistoryInfo fetches detail records for the id it is given. Each builds
 * an OkGo POST tagged with this presenter, parses the reply through org.json and then Gson into a
 * BaseArrayBean, and reports its data list to the matching callback. Messages from
 * BaseStringCallback, parse exceptions and network errors all end in onFailure. Neither method
 * checks a reply code, and nothing is stored between calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.contract.VipHistoryContract;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class CourseHistoryPresenter implements VipHistoryContract.Callback {

    public interface HistoryCallback {
        void onSuccess(List<CourseVipHistoryListBean> list);
        void onFailure(String msg);
    }

    public interface HistoryInfoCallback {
        void onSuccess(List<CourseVipHistoryBean> list);
        void onFailure(String msg);
    }

    @Override
    public void loadHistory(HistoryCallback callback){
        PostRequest request = OkGo.post("https://www.school-portal.example/server/course/history");
        // Tagging with this presenter lets OkGo cancel this presenter's requests together by tag.
        request.tag(this);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    // Building a JSONObject first makes any body that is not a JSON object, such
                    // as an array or plain text, throw and reach the catch. Gson then parses the
                    // re-serialised text.
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic argument at runtime,
                    // which Gson needs to build CourseVipHistoryListBean items rather than untyped
                    // maps.
                    Type type = new TypeToken<BaseArrayBean<CourseVipHistoryListBean>>() {
                    }.getType();
                    // There is no code check here: any parsable reply goes to onSuccess, and a
                    // missing data field arrives as a null list.
                    BaseArrayBean<CourseVipHistoryListBean> baseArrayBean = gson.fromJson(json.toString(), type);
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

    @Override
    public void loadHistoryInfo(String params, HistoryInfoCallback callback){
        PostRequest request = OkGo.post("https://www.school-portal.example/server/course/history_info");
        request.tag(this);
        // The caller's string is sent unchanged as the id form parameter of this POST.
        request.params("id",params);
        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    // The same JSONObject-then-Gson parsing as loadHistory, but the element type
                    // here is CourseVipHistoryBean.
                    Type type = new TypeToken<BaseArrayBean<CourseVipHistoryBean>>() {
                    }.getType();
                    BaseArrayBean<CourseVipHistoryBean> baseArrayBean = gson.fromJson(json.toString(), type);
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

}
