/*
 * Loads a list of course history entries, and the detail of one entry, through two POST requests
 * that each have their own callback interface. Both follow the same path: BaseStringCallback
 * passes the body to handleData, which rejects anything that is not a JSON object. Gson then maps
 * it into a BaseArrayBean of the target type, and that bean's data list goes to onSuccess.
 * Messages from showMessage are forwarded unchanged, while transport errors and parse failures
 * report a fixed text. The two calls share no state and can run in any order.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.contract.VipHistoryListContract;

import java.util.List;

import org.json.JSONObject;

public class CourseHistoryRepository implements VipHistoryListContract.Callback {

    @Override
    public void loadHistory(CourseHistoryCallback callback) {
        OkGo.<String>post("https://www.course-service.example/server/course/history")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String s) {
                        // A body that is not a JSON object, or any other parse error, is
                        // printed and reported to the caller through onError.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime. A plain class literal would lose it to erasure, and the
                            // list elements would not come back as CourseVipHistoryListBean.
                            BaseArrayBean<CourseVipHistoryListBean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseVipHistoryListBean>>() {
                                    }.getType());
                            callback.onSuccess(classData.getData());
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
    public void loadHistoryDetail(String id, CourseHistoryDetailCallback callback) {
        // The entry id goes as a form parameter named id, and the reply is mapped as a list of
        // CourseVipHistoryBean, not as a single object.
        PostRequest params = OkGo.post("https://www.course-service.example/server/course/history_info").tag(this)
                .params("id", id);
        params.execute( new BaseStringCallback() {

            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                // Same handling as loadHistory: a body that is not an object, or a mapping error,
                // is printed and turned into onError with the fixed text.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseArrayBean<CourseVipHistoryBean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseVipHistoryBean>>() {
                            }.getType());
                    callback.onSuccess(classData.getData());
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
     * Receives the history list exactly as Gson mapped it.
     */
    public interface CourseHistoryCallback {
        void onSuccess(List<CourseVipHistoryListBean> data);
        void onError(String error);
    }

    /**
     * Receives the detail rows for the id passed to loadHistoryDetail.
     */
    public interface CourseHistoryDetailCallback {
        void onSuccess(List<CourseVipHistoryBean> data);
        void onError(String error);
    }
}
