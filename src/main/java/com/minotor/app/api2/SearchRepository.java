/*
 * Runs a keyword search and loads the list of hot searches, each with a POST whose body is parsed
 * in this class. Both handlers check that the body is a JSON object and map it with Gson into a
 * BaseArrayBean of the result type. They call onSuccess with the data list only when the code is
 * 200; other codes forward the server msg, and transport or parse failures report a fixed message.
 * The two methods share no state, and each request is tagged with this instance.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.PopularSearchBean;
import com.minotor.app.bean.SearchBean;
import com.minotor.app.contract.SearchContract;

import java.util.List;

import org.json.JSONObject;

public class SearchRepository implements SearchContract.Model {

    @Override
    public void search(String keyword, SearchResultCallback callback) {
        // The keyword is sent unchanged as the form field keywords.
        PostRequest params = OkGo.post("https://www.course-service.example/server/index/search")
                .tag(this).params("keywords", keyword);
        params.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    BaseArrayBean<SearchBean> searchData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<SearchBean>>() {}.getType());
                    // The list is taken before the code is checked. With code 200 it goes to
                    // onSuccess; with any other code the caller gets only msg.
                    List<SearchBean> classData = searchData.getData();
                    if(200==searchData.getCode()){
                        callback.onSuccess(classData);
                    }else{
                        // Any other code forwards the server msg. A parse failure is printed and
                        // reported to the caller through onError.
                        callback.onError(searchData.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void loadHotSearch( HotSearchCallback callback) {
        // No parameters or headers are sent with this request.
        PostRequest headers = OkGo.post("https://www.course-service.example/server/index/hot")
                .tag(this);
        headers.execute( new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    BaseArrayBean<PopularSearchBean> searchData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<PopularSearchBean>>() {}.getType());
                    List<PopularSearchBean> classData = searchData.getData();

                    // For example, code 200 with three entries calls onSuccess with those three,
                    // and code 500 with some msg text calls onError with that text.
                    if(200==searchData.getCode()) {
                        callback.onSuccess(classData);
                    }else{
                        callback.onError(searchData.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    /**
     * Receives the SearchBean rows for one search call.
     */
    public interface SearchResultCallback {
        void onSuccess(List<SearchBean> data);
        void onError(String error);
    }

    /**
     * Receives the PopularSearchBean rows from loadHotSearch.
     */
    public interface HotSearchCallback {
        void onSuccess(List<PopularSearchBean> data);
        void onError(String error);
    }
}
