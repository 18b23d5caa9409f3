/*
 * Fetches a page of free tasks and one task's details with OkGo POSTs, and passes the parsed
 * beans, a RecommendedWorksPageBean and a RecommendedWorksBean, to their callback interfaces. Both
 * requests use a BaseStringCallback subclass. Its showMessage forwards text unchanged, and its
 * handleData parses a BaseObjectBean envelope and passes on only the data. A failure from
 * onError(Response) or from parsing sends a constant message. The file also declares the
 * ResultCallback and MessageCallback interfaces. No state is kept between requests.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.contract.RecommendedWorksContract;

import org.json.JSONObject;

public class TaskApi implements RecommendedWorksContract.Callback {

    @Override
    public void loadFreeTasks(int page, String id, TaskPageCallback callback) {
        // page and id are posted as form fields, and tag(this) groups the request with the others
        // from this instance for cancellation by tag.
        OkGo.<String>post("https://www.learning-app.example/server/task/free_task")
                .tag(this)
                .params("page", page)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        // new JSONObject(data) throws unless the body is a JSON object. Any
                        // exception here is printed and then reported to the callback through
                        // onError.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<RecommendedWorksPageBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedWorksPageBean>>() {
                            }.getType());
                            // The envelope's code is not read, so any body that parses reaches
                            // onTaskPage.
                            callback.onTaskPage(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs before the caller is told, so BaseStringCallback
                        // keeps its own handling.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadTaskInfo(String id, TaskInfoCallback callback) {
        // Same request shape as loadFreeTasks but with only id, and its constant failure message
        // differs from the one the page request uses.
        OkGo.<String>post("https://www.learning-app.example/server/task/info")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        // Parses the same way as loadFreeTasks. A failure is printed and reported
                        // through onError.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<RecommendedWorksBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<RecommendedWorksBean>>() {
                            }.getType());
                            // As with the page request, the code is not checked before onTaskInfo
                            // gets the data.
                            callback.onTaskInfo(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("请求失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("请求失败,请稍后再试");
                    }
                });
    }

    /**
     * The page and info callbacks each receive onError for showMessage text, parse failures and
     * transport failures alike.
     */
    public interface TaskPageCallback {
        void onTaskPage(RecommendedWorksPageBean task);

        void onError(String msg);
    }

    public interface TaskInfoCallback {
        void onTaskInfo(RecommendedWorksBean task);

        void onError(String msg);
    }

    public interface ResultCallback {
        void onResult(String msg);

        void onFailure(String msg);
    }

    public interface MessageCallback {
        void onMessage(String msg);
        void onWarning(String msg);
    }
}
