/*
 * Fetches a task's work requirements and a page of works for the WorksContract model. Each method
 * posts classmat_id together with its own fields using OkGo, parses the reply with Gson into a
 * BaseObjectBean, and passes its data object to the caller. loadWorksAsk keeps its callback in
 * askCallback, and every handler of that request reads the field when the reply arrives. A later
 * call therefore takes over the replies of earlier pending ones. loadWorksList uses the callback
 * passed in directly. Message, transport and parse failures all end in the callback's onError.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.contract.WorksContract;

import org.json.JSONObject;

public class WorkRequest implements WorksContract.Model {
    /**
     * Written by each loadWorksAsk call and not touched by loadWorksList.
     */
    WorkAskCallback askCallback;

    @Override
    public void loadWorksAsk(String classmat_id, String id, WorkAskCallback callback) {
        // Assigned before the request is sent, so the handlers below can never see a callback
        // older than this one.
        askCallback = callback;
        // Sends classmat_id and id as form fields.
        OkGo.<String>post("https://www.app.example/server/task/work_ask")
                .tag(this)
                .params("classmat_id", classmat_id)
                .params("", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        // Message text from the base callback is passed on unchanged.
                        askCallback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        askCallback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // A body that is not a JSON object throws here and becomes the
                            // data-error message.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<OperationalRequirementsBean> resultBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<OperationalRequirementsBean>>() {
                                    }.getType());

                            // The requirements object is passed on as parsed. An exception thrown
                            // by onRequirementsLoaded is caught below and reported to the same
                            // callback.
                            askCallback.onRequirementsLoaded(resultBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            askCallback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void loadWorksList(String classmat_id, String keyword, int page, WorkListCallback callback) {
        // Sends classmat_id, page and keyword as form fields, with page passed through as given.
        OkGo.<String>post("https://www.app.example/server/task/work_list")
                .tag(this)
                .params("classmat_id", classmat_id)
                .params("page", page)
                .params("", keyword)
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
                            // Non-object bodies and Gson mapping errors both fall into the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<RecommendedWorksPageBean> resultBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedWorksPageBean>>() {
                                    }.getType());

                            // Delivers the whole RecommendedWorksPageBean rather than a bare list.
                            callback.onWorksLoaded(resultBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Receives the parsed page from loadWorksList.
     */
    public interface WorkListCallback {
        void onWorksLoaded(RecommendedWorksPageBean data);

        void onError(String err);
    }

    /**
     * Receives the requirements object from loadWorksAsk.
     */
    public interface WorkAskCallback {
        void onRequirementsLoaded(OperationalRequirementsBean data);

        void onError(String err);
    }
}
