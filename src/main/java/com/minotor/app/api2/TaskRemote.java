/*
 * Fetches task pages and single task details. requestTaskDetail posts a page number and a key and
 * returns a RecommendedTaskPageBean, while requestTaskShare posts a task id and returns one
 * RecommendedTaskBean. Both hand the reply's data object straight to onSuccess without reading its
 * code, and route parse failures, base-callback messages and transport errors to onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskDetailContract;

import org.json.JSONObject;

public class TaskRemote implements TaskDetailContract.Model {

    /**
     * Receives one page of tasks; onError gets a base-callback message, the fallback text or an
     * empty string.
     */
    public interface TaskPageCallback {
        void onSuccess(RecommendedTaskPageBean pageBean);
        void onError(String msg);
    }

    @Override
    public void requestTaskDetail(int page, String key,final TaskPageCallback callback) {
        PostRequest<String> get=OkGo.post("https://www.learning.example/server/task/vip_task");
        get.tag(this).params("page",page).params("",key).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The TypeToken keeps RecommendedTaskPageBean as the data type; a body that
                    // fails to parse or parses to null lands in the catch and reports the fallback
                    // message.
                    BaseObjectBean<RecommendedTaskPageBean> infoBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                    }.getType());
                    RecommendedTaskPageBean bean=infoBean.getData();
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures run the base handling first and then report onError with an
                // empty message.
                callback.onError("");
            }
        });
    }

    public interface TaskInfoCallback {
        void onSuccess(RecommendedTaskBean bean);
        void onError(String msg);
    }
    @Override
    public void requestTaskShare(String taskId, final TaskInfoCallback callback) {
        PostRequest<String> get=OkGo.post("https://www.learning.example/server/task/info");
        get.tag(this).params("",taskId).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseObjectBean<RecommendedTaskBean> infoBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<RecommendedTaskBean>>() {
                    }.getType());
                    // data is passed on as is; a reply without a data field gives onSuccess a null
                    // bean.
                    RecommendedTaskBean bean=infoBean.getData();
                    callback.onSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }
        });
    }

    /**
     * Two listener shapes with identical members, each declaring onResult and onError that take a
     * message string.
     */
    public interface TaskListener {
        void onResult(String msg);

        void onError(String msg);
    }

    public interface TaskActionListener {
        void onResult(String msg);
        void onError(String msg);
    }
}
