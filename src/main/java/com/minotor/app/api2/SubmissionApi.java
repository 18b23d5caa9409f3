/*
 * Loads one page of submissions for a homework item, sending a token header, and reports the
 * parsed list or an error message through SubmissionCallback. It uses OkGo's plain StringCallback,
 * reads response.body() itself and checks the envelope's code before it calls onSuccess.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.contract.SubmissionContract;

import java.util.List;

import org.json.JSONObject;

public class SubmissionApi implements SubmissionContract.Callback {
    // Holds the most recently registered callback; each response goes to the callback of its own request.
    SubmissionCallback callback;

    @Override
    public void loadSubmissions(String token, String homeworkId, int page, SubmissionCallback callback) {
        this.callback = callback;
        // The anonymous callback reads this final local and not the field. So if a second load
        // replaces the field before the first reply arrives, the first reply still reaches its own
        // caller.
        final SubmissionCallback requestCallback = callback;
        // token travels as an HTTP header, while homework_id and page go as form fields.
        OkGo.<String>post("https://www.learning-app.example/server/task/work_list")
                .tag(this)
                .headers("token", token)
                .params("homework_id", homeworkId)
                .params("page", page)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        requestCallback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            BaseArrayBean<SubmissionListDataBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<SubmissionListDataBean>>() {
                            }.getType());
                            // Code 200 sends the SubmissionListDataBean list to onSuccess, and any
                            // other code, such as 401, sends the server's msg to onError.
                            if (200 == bean.getCode()) {
                                requestCallback.onSuccess(bean.getData());
                            } else {
                                requestCallback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            requestCallback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    public interface SubmissionCallback {
        void onSuccess(List<SubmissionListDataBean> data);

        void onError(String msg);
    }
}
