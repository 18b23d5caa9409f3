/*
 * Fetches watch history for a class and a course detail, using the token header. The result or a
 * message goes to a HistoryCallback held in a field. The OkGo StringCallback's onError covers
 * transport failures. onSuccess parses the body into VoideoHistoryListBean and calls onLoaded only
 * when the code is 200.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.VoideoHistoryListBean;
import com.minotor.app.contract.VideoHistoryContract;

import org.json.JSONObject;

public class HistoryVideoApi implements VideoHistoryContract.Model {
    /**
     * Replaced on each loadHistory call and read later by the handlers when the reply comes back.
     */
    HistoryCallback callback;

    @Override
    public void loadHistory(String token, String banji_id, String coursedetail_id, HistoryCallback callback) {
        this.callback = callback;
        OkGo.<String>post("https://www.course-site.example/home/my/history_huifang").tag(this)
                .headers("token",token)
                .params("banji_id",banji_id)
                .params("coursedetail_id",coursedetail_id)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport or HTTP failure sends a fixed message, not the response
                        // detail.
                        HistoryVideoApi.this.callback.onError("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Wrapping the body in a JSONObject makes a non-object body throw
                            // JSONException, which the catch turns into the fixed message; Gson
                            // then parses the re-serialised text.
                            JSONObject object = new JSONObject(response.body());
                            Gson gson = new Gson();
                            VoideoHistoryListBean bean = gson.fromJson(object.toString(),VoideoHistoryListBean.class);
                            // Code 200 delivers getData() to onLoaded; any other code sends the
                            // server msg to onError.
                            if(200 == bean.getCode()){
                                HistoryVideoApi.this.callback.onLoaded(bean.getData());
                            }else {
                                HistoryVideoApi.this.callback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure is printed and reported through onError.
                            e.printStackTrace();
                            HistoryVideoApi.this.callback.onError("获取失败,请稍后再试");
                        }
                    }
                });
    }

    public interface HistoryCallback{
        void onLoaded(VoideoHistoryListBean.Data data);

        void onError(String msg);
    }
}
