/*
 * Backs the free-trial course screens with three OkGo posts: a list of free courses, per-course
 * day entries, and a points request that returns only the server's message. The two list methods
 * parse the data field as an array using BaseArrayBean and a TypeToken. The points method reads
 * msg only. Each method hands showMessage text straight to its callback and maps parse exceptions
 * and network errors to one fixed message, so a caller handles only success or error.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.contract.TrialContract;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 免费课程
 */
public class CourseDataSource implements TrialContract.Model {
    @Override
    public void requestMyCourses(FreeListCallback callback) {
        OkGo.<String>post("https://www.service.example/server/course/free_rl")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            // BaseArrayBean with this TypeToken makes Gson build a List of
                            // MyCouserListBean; without the token the elements would be maps.
                            Type type = new TypeToken<BaseArrayBean<MyCouserListBean>>() {
                            }.getType();
                            BaseArrayBean<MyCouserListBean> data = gson.fromJson(o.toString(), type);
                            // The list is passed on as parsed, so an empty array reaches onSuccess
                            // as an empty list.
                            callback.onSuccess(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void requestTrial(String id,FreeDayCallback callback) {
        OkGo.<String>post("https://www.service.example/server/course/free_day")
                .tag(this)
                .params("id",id)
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
                            Type type =new TypeToken<BaseArrayBean<FreeDaybean>>(){}.getType();
                            BaseArrayBean<FreeDaybean> data = gson.fromJson(o.toString(),type);
                            callback.onSuccess(data.getData());
                        }catch (Exception e){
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
    public void requestFreeDays(String id, String type, PointsPayCallback callback) {
        OkGo.<String>post("https://www.service.example/server/course/course_jf")
                .tag(this)
                .params("id",id)
                .params("type",type)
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
                            // The raw class is used because only msg is read.
                            BaseObjectBean data = gson.fromJson(o.toString(),BaseObjectBean.class);
                            // This handler checks no code, so any reply that reaches it and parses
                            // goes to onSuccess with its msg.
                            callback.onSuccess(data.getMsg());
                        }catch (Exception e){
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
     * Callback for requestTrial; the list argument holds the day entries for the course.
     */
    public interface FreeDayCallback{
        void onSuccess(List<FreeDaybean> date);

        void onError(String msg);
    }

    /**
     * Callback for requestMyCourses, receiving the parsed free course list.
     */
    public interface FreeListCallback{
        void onSuccess(List<MyCouserListBean> list);

        void onError(String msg);
    }

    /**
     * Callback for requestFreeDays; onSuccess receives the server's msg text.
     */
    public interface PointsPayCallback{
        void onSuccess(String msg);

        void onError(String msg);
    }
}
