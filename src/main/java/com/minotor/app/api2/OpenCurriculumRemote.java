/*
 * Fetches the list of open curricula and delivers it to an OpenCurriculumCallback.
 * requestCurriculum stores the listener in a field before posting, and the response handler reads
 * that field, so the listener in effect when a reply arrives is the one from the latest call.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.contract.OpenCurriculumContract;

import java.util.List;

import org.json.JSONObject;

public class OpenCurriculumRemote implements OpenCurriculumContract.Model {

    /**
     * Shared by every pending request from this instance; a second requestCurriculum call before
     * the first reply replaces it, and both replies then go to the newer listener.
     */
    OpenCurriculumCallback callback;
    @Override
    public void requestCurriculum(OpenCurriculumCallback listener) {
        callback=listener;
        PostRequest<String> get = OkGo.post("https://www.learning.example/home/index/all_open");
        get.tag(this).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.body());
                    // The TypeToken preserves DataBean as the element type so Gson builds a typed
                    // list rather than generic maps.
                    BaseArrayBean<HomeOpenCurriculumBean.DataBean> dataBean= new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseArrayBean<HomeOpenCurriculumBean.DataBean>>() {
                    }.getType());

                    // The list is read before the code check; on a non-200 code it is discarded
                    // and the msg is reported instead.
                    List<HomeOpenCurriculumBean.DataBean> data = dataBean.getData();
                    if (200 == dataBean.getCode()) {
                        OpenCurriculumRemote.this.callback.onSuccess(data);
                    } else {
                        callback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    public interface OpenCurriculumCallback{

        void onSuccess(List<HomeOpenCurriculumBean.DataBean> beans);

        void onError(String msg);
    }
}
