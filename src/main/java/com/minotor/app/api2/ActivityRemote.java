/*
 * Sends an activity application to the server and reports the outcome through
 * ActivitySubmitCallback. submitActivityApplication builds one POST, tags it with this instance
 * and hands the reply to a BaseStringCallback subclass whose three hooks each end in one call on
 * the caller's callback.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ImageUploadContract;

import java.util.List;

public class ActivityRemote implements ImageUploadContract.Model {

    /**
     * Receives the result of one submission; onError carries either a message from the base
     * callback, a fixed fallback text, or an empty string after a transport failure.
     */
    public interface ActivitySubmitCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    @Override
    public void submitActivityApplication(String activityId, String room, String userId, List<String> pathList,final ActivitySubmitCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/activity_bm");
        // room is sent as the title field and userId as the context field, while each path in
        // pathList is added as a repeated images[] URL parameter rather than a form field.
        get.tag(this).params("activity_id",activityId).params("title", room)
                .params("context", userId).addUrlParams("images[]", pathList)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // The TypeToken keeps the String type argument so Gson fills data as a
                            // String; a body Gson cannot parse, or one that parses to null, throws
                            // and ends in the catch with the fallback message.
                            BaseObjectBean<String> msgBean = new Gson().fromJson(data, new TypeToken<BaseObjectBean<String>>() {
                            }.getType());
                            callback.onSuccess(msgBean.getData());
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
}
