/*
 * Loads work requirements and paged work lists for a class material id. requestRequirementsByKey
 * stores its callback in the listener field and the response handler reads that field, so
 * overlapping calls deliver every reply to the latest callback. requestRequirements uses its
 * parameter directly, so each reply reaches the callback passed with it. Both parse the reply's
 * data object with a TypeToken, pass it to onSuccess, and send parse failures, base-callback
 * messages and transport errors to onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RequirementsContract;

import org.json.JSONObject;

public class WorkTaskRemote implements RequirementsContract.Model {

    @Override
    public void requestRequirementsByKey(String classMatId, String key, WorkAskCallback callback) {
        // Assigned before the request is sent so the handler can read it; a second call replaces
        // it even while the first reply is pending.
        listener=callback;
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/task/work_ask");
        get.tag(this).params("classmat_id", classMatId).params("",key)
                .execute(new BaseStringCallback() {
                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            BaseObjectBean<OperationalRequirementsBean> asksBean = new
                                    Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<OperationalRequirementsBean>>() {
                            }.getType());
                            // data is passed on as is; a reply without a data field gives
                            // onSuccess a null bean.
                            OperationalRequirementsBean asksBeans = asksBean.getData();
                            listener.onSuccess(asksBeans);

                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void showMessage(String s) {
                        listener.onError(s);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listener.onError("");
                    }
                });
    }

    @Override
    public void requestRequirements(String task_id, String key, int page, final WorkListCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/task/work_list");
        // task_id is posted under the classmat_id key, the same key requestRequirementsByKey uses
        // for classMatId, together with the page number.
        get.tag(this).params("classmat_id", task_id).params("page",page).params("",key)
                .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseObjectBean<RecommendedTaskPageBean> pageBeanInfo = new Gson().fromJson(jsonObject.toString(),
                            new TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                    }.getType());
                    RecommendedTaskPageBean pageBean = pageBeanInfo.getData();
                    callback.onSuccess(pageBean);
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

    public interface WorkAskCallback {
        void onSuccess(OperationalRequirementsBean asksBean);

        void onError(String msg);
    }

    /**
     * Shared state for requestRequirementsByKey; requestRequirements does not read or write it.
     */
    WorkAskCallback listener;

    public interface WorkListCallback {
        void onSuccess(RecommendedTaskPageBean pageBean);

        void onError(String msg);
    }

}
