/*
 * Loads a page of recommended tasks filtered by type, work_type and course_id, and loads the
 * details of one task by id. Both requests go over OkGo with BaseStringCallback. Each reply is
 * parsed as a JSON object and then, through a TypeToken, into BaseObjectBean of its bean, and data
 * goes to onSuccess. Transport failures, parse failures and showMessage text all go to onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract2;

import org.json.JSONObject;

public class TaskApi2 implements RecommendedTaskContract2.Model {

    TaskPageCallback pageCallback;
    TaskListCallback listCallback;
    TaskActionCallback actionCallback;

    @Override
    public void requestTask(int page, String type, String work_type, String course_id, TaskPageCallback callback) {
        // The callback is kept in a field. Parsed pages, the fixed failure text and showMessage
        // text all go to the parameter, so each response reaches the caller that made the
        // request.
        this.pageCallback = callback;
        // tag(this) ties the requests of both methods to this instance, so they can be cancelled
        // together by that tag.
        OkGo.<String>post("https://www.edu-server.example/server/task/index").tag(this)
                .params("page", page)
                .params("type", type)
                .params("work_type", work_type)
                .params("course_id", course_id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            BaseObjectBean<RecommendedTaskPageBean> bean = new com.google.gson.Gson().fromJson(object.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                                    }.getType());
                            // The code is not checked, so a body whose data is missing gives
                            // onSuccess a null page. An exception thrown inside onSuccess is also
                            // caught and reported as the fixed text.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure uses the same fixed text as a parse failure, so the
                        // caller cannot tell the two apart.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void requestTaskPage(String id, TaskInfoCallback callback) {
        // Details for one task by id. As in requestTask, every path here uses the callback passed
        // in.
        OkGo.<String>post("https://www.edu-server.example/server/task/info").tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                       callback.onError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            // The TypeToken makes Gson build data as a RecommendedTaskBean rather
                            // than a map.
                            BaseObjectBean<RecommendedTaskBean> bean = new com.google.gson.Gson().fromJson(object.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedTaskBean>>() {
                                    }.getType());
                            // Also no code check here, and a body that fails to parse is reported
                            // through onError.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("请求失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Uses the same fixed text as the parse failure above.
                        callback.onError("请求失败,请稍后再试");
                    }
                });
    }

    /**
     * requestTask reports through this callback: onSuccess gets the page, and onError gets either
     * showMessage text or the fixed failure text.
     */
    public interface TaskPageCallback {
        void onSuccess(RecommendedTaskPageBean bean);

        void onError(String msg);
    }

    public interface TaskListCallback {
        void showList(String msg);

        void showError(String msg);
    }

    public interface TaskActionCallback {
        void onActionSuccess(String id);

        void showError(String msg);
    }

    /**
     * requestTaskPage reports through this callback in the same way, with a single
     * RecommendedTaskBean.
     */
    public interface TaskInfoCallback {
        void onSuccess(RecommendedTaskBean bean);

        void onError(String msg);
    }
}
