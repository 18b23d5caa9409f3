/*
 * Fetches two startup items through OkGo: the footer course for the main screen and the Android
 * update info. Both parse the reply with Gson and overwrite the shared AppConfig.baseUrl from the
 * reply before looking at its code, so even a reply with a failure code replaces that value.
 * loadFootCourse keeps its listener in the footListener field and reports through that field.
 * loadUpdate uses its parameter directly.
 */
package com.minotor.app.api2;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.EmptyHolder;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.MainFootCourseBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.MainContract;

import org.json.JSONObject;

public class FootCourseRepository extends EmptyHolder implements MainContract.Callback {

    /**
     * Log tag used when logging the raw update body.
     */
    private String tag = FootCourseRepository.class.getSimpleName();
    /**
     * Set by each loadFootCourse call and read only when the reply arrives, so whichever listener
     * is stored at that moment is the one notified.
     */
    FootCourseListener footListener;

    public interface FootCourseListener{
        void onFootCourseLoaded(MainFootCourseBean.Data course);
        void onError(String error);
    }
    public interface UpdateListener{
        void onUpdateLoaded(UpdateBean bean);
        void onError(String error);
    }

    @Override
    public void loadFootCourse(FootCourseListener listener) {
        footListener = listener;
        PostRequest request = OkGo.post("https://www.school.example/home/index/footcourse")
                                          .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // 这里可以先通知View层显示异常状态
                FootCourseRepository.this.footListener.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    MainFootCourseBean footCourseBean = gson.fromJson(jsonObject.toString(), MainFootCourseBean.class);
                    // static_url is stored before the code check, so it is applied even when the
                    // code is not 200.
                    AppConfig.baseUrl = footCourseBean.getStatic_url();
                    if (footCourseBean.getCode() == 200) {
                        // A 200 reply with no data is reported through onError with a fixed
                        // message, rather than handing the listener a null course.
                        if (footCourseBean.getData() != null){
                            FootCourseRepository.this.footListener.onFootCourseLoaded(footCourseBean.getData());
                        }else {
                            FootCourseRepository.this.footListener.onError("暂无直播");
                        }
                    }else {
                        FootCourseRepository.this.footListener.onError(footCourseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FootCourseRepository.this.footListener.onError("获取失败,请稍后再试");
                }
            }
        });
    }

    @Override
    public void loadUpdate(UpdateListener listener) {
        PostRequest request = OkGo.post("https://www.school.example/server/my/android")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // 这里可以先通知View层显示异常状态
                listener.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The raw body is logged before parsing, so a malformed reply still shows up
                    // in the log before the catch handles it.
                    Log.i(tag,"response.body()="+response.body());
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    BaseObjectBean<UpdateBean> updateBean = gson.fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<UpdateBean>>() {
                    }.getType());
                    // Here the shared base URL comes from the envelope's url field, not from
                    // static_url as in loadFootCourse.
                    AppConfig.baseUrl = updateBean.getUrl();
                    if (updateBean.getCode() == 200) {
                        // As with the footer course, a 200 reply without data goes to onError with
                        // a fixed message instead of a null UpdateBean.
                        if (updateBean.getData() != null) {
                            listener.onUpdateLoaded(updateBean.getData());
                        }else {
                            listener.onError("暂无更新");
                        }
                    }else {
                        listener.onError(updateBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("获取失败,请稍后再试");
                }
            }
        });
    }

}
