/*
 * Fetches a paged dynamic list by page and id, and the details of a single task by id. Each
 * request uses a form POST and hands the parsed data to its own callback interface. Both handlers
 * check that the reply is a JSON object and then read it through a TypeToken into a
 * BaseObjectBean. Every failure path ends in that interface's onError. The class keeps no state,
 * so the two requests do not affect each other.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.RecommendedTaskContract4;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class TaskPresenter implements RecommendedTaskContract4.Callback {

    /**
     * 获取动态分页列表
     */
    @Override
    public void loadDynamicList(int page, String id, TaskPageCallback callback) {
        // Tagging with this presenter lets OkGo cancel both kinds of request from this instance
        // together by that tag.
        OkGo.<String>post("https://www.edu-server.example/server/bbs/dynamic_list")
                .tag(this)
                .params("page", page)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            // Parsing into JSONObject first makes a body that is not a JSON object
                            // throw before Gson runs. The catch logs it and reports it through
                            // onError.
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<RecommendedTaskPageBean>>() {
                            }.getType();
                            BaseObjectBean<RecommendedTaskPageBean> tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), type);
                            // Code is not read here, and a reply without data reaches onPageLoaded
                            // as null.
                            callback.onPageLoaded(tokenBeanBaseObjectBean.getData());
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
     * 获取任务信息
     */
    @Override
    public void loadTaskInfo(String id, TaskInfoCallback callback) {
        // Only the task id is sent, using the same handler shape as loadDynamicList.
        OkGo.<String>post("https://www.edu-server.example/server/task/info")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<RecommendedTaskBean>>() {
                            }.getType();
                            BaseObjectBean<RecommendedTaskBean> tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), type);
                            // The typed bean, or null when the reply has no data, is passed
                            // straight to onTaskLoaded.
                            callback.onTaskLoaded(tokenBeanBaseObjectBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures here get different text from parse failures, so the
                        // caller can tell the two cases apart by the message.
                        callback.onError("请求失败,请稍后再试");
                    }
                });
    }

    /**
     * Callback for loadTaskInfo.
     */
    public interface TaskInfoCallback {
        void onTaskLoaded(RecommendedTaskBean task);

        void onError(String message);
    }

    /**
     * Callback for loadDynamicList. One class can implement both this and TaskInfoCallback, but it
     * then shares one onError for both requests.
     */
    public interface TaskPageCallback {
        void onPageLoaded(RecommendedTaskPageBean page);

        void onError(String message);
    }

    public interface NoticeCallback {
        void onNotice(String message);

        void onWarning(String message);
    }

    public interface DataCallback {
        void onResult(String data);

        void onFailure(String message);
    }
}
