/*
 * Loads one task's details and a page of dynamic list entries for the RecommendedTaskContract3
 * model. Both methods post with OkGo, parse the reply with Gson into a BaseObjectBean of the right
 * type, and pass its data object on. loadTaskF also stores its callback in dynamicCallback, and
 * its error and data handlers read that field when the reply arrives. A second loadTaskF call
 * before the first reply therefore sends the first reply to the newer callback.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract3;

import org.json.JSONObject;

public class TaskRequest implements RecommendedTaskContract3.Model {
    /**
     * Written by each loadTaskF call and read by that method's response handlers.
     */
    TaskDynamicListCallback dynamicCallback;

    @Override
    public void loadTaskD(String id, TaskInfoCallback callback) {
        // Posts the task id as a single form field. The reply's data object becomes one
        // RecommendedTaskBean.
        OkGo.<String>post("https://www.app.example/server/task/info")
                .tag(this)
                .params("", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // A body that is not a JSON object throws here and becomes the
                            // data-error message.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<RecommendedTaskBean> resultBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedTaskBean>>() {
                                    }.getType());

                            // An exception from onTaskLoaded is also caught below and reported to
                            // the same callback.
                            callback.onTaskLoaded(resultBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }


    @Override
    public void loadTaskF(int page, String type, String type_id, String keyword, TaskDynamicListCallback callback) {
        // Stored before the request starts, so the handlers below report to it unless a later call
        // replaces it.
        dynamicCallback = callback;
        // type_id goes out as the uid field and keyword as the from field, alongside page and
        // type.
        OkGo.<String>post("https://www.app.example/server/bbs/dynamic_list")
                .tag(this)
                .params("page", page)
                .params("type", type)
                .params("uid", type_id)
                .params("from", keyword)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        // This hook uses the callback passed to this call, while the handlers
                        // below read dynamicCallback.
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Reads the field at failure time, so it reaches the most recently stored
                        // callback.
                        dynamicCallback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Parse failures of either JSON step end in the catch with the
                            // data-error message.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<RecommendedTaskPageBean> resultBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                                    }.getType());

                            // The page object is delivered whole, without unwrapping its entries.
                            dynamicCallback.onDynamicLoaded(resultBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            dynamicCallback.onError("数据异常,请稍后再试");
                        }
                    }

                });
    }

    /**
     * Receives the parsed page from loadTaskF.
     */
    public interface TaskDynamicListCallback {
        void onDynamicLoaded(RecommendedTaskPageBean data);

        void onError(String err);
    }

    /**
     * Receives the single task parsed by loadTaskD.
     */
    public interface TaskInfoCallback {
        void onTaskLoaded(RecommendedTaskBean data);

        void onError(String err);
    }

    public interface TaskReviewCallback {
        void onReviewError(String err);

        void onReviewed(String data);
    }

    public interface TaskSubmitCallback {
        void onSubmitError(String errr);

        void onSubmitted(String data);
    }
}
