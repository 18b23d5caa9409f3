package com.minotor.app.api2;

import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.SubmissionListDataBean;
import com.minotor.app.contract.SubmissionContract;

import java.util.List;

import org.json.JSONObject;

public class SubmissionApi implements SubmissionContract.Callback {
    // Responses are delivered to the most recently registered callback.
    SubmissionCallback callback;

    @Override
    public void loadSubmissions(String token, String homeworkId, int page, SubmissionCallback callback) {
        this.callback = callback;
        // The token travels as a header, not as a parameter, unlike every other request in this
        // package.
        f.h.a.b.f("https://www.learning-app.example/server/task/work_list")
                .tag(this)
                .headers("token", token)
                .params("homework_id", homeworkId)
                .params("page", page)
                .execute(new f.h.a.f.e_2() {
                    @Override
                    public void a(f.h.a.m.f_2<String> response) {
                        super.a(response);
                        SubmissionApi.this.callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void b(f.h.a.m.f_2<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.a());
                            BaseArrayBean<SubmissionListDataBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<SubmissionListDataBean>>() {
                            }.getType());
                            // Only code 200 reaches onSuccess. Any other code forwards the
                            // server's msg to onError.
                            if (200 == bean.getCode()) {
                                SubmissionApi.this.callback.onSuccess(bean.getData());
                            } else {
                                SubmissionApi.this.callback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface SubmissionCallback {
        void onSuccess(List<SubmissionListDataBean> data);

        void onError(String msg);
    }
}
