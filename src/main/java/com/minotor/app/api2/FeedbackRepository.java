/*
 * Supports posting a user dynamic. uploadFiles sends local files as a multipart upload and returns
 * the stored file names. submitDynamic posts the text together with a list of file names. The two
 * fit together by type: the List<String> delivered to UploadListener.onSuccess matches
 * submitDynamic's fileNames parameter. This class keeps no state between the calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FeedbackSubitBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.contract.UploadContract;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class FeedbackRepository implements UploadContract.Model{

    public interface WorksAskListener {
        void onWorksAskLoaded(WorksAskBean works);
        void onError(String error);
    }
    /**
     * Receives the stored file names from uploadFiles.
     */
    public interface UploadListener {
        void onSuccess(List<String> list);
        void onError(String error);
    }
    public interface DynamicAddListener {
        void onSuccess(String msg);
        void onError(String error);
    }
    @Override
    public void uploadFiles(String sourceType,String id,List<File> list, UploadListener listener) {
        PostRequest request = OkGo.post("https://www.school.example/upload/upload/upload_oss_files")
                                          .tag(this);
        // All files go under the single repeated key files[].
        request.addFileParams("files[]",list);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError("数据异常,请稍后再试.");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // FeedbackSubitBean is used instead of the generic envelope because its data
                    // is the list of strings passed to the listener.
                    FeedbackSubitBean courseListBean = gson.fromJson(jsonObject.toString(), FeedbackSubitBean.class);
                    // Code 200 returns the names; code 11 reports a fixed file-format message
                    // instead of the server's msg; any other code passes msg through.
                    if (courseListBean.getCode() == 200) {
                        listener.onSuccess(courseListBean.getData());
                    }else if (courseListBean.getCode() == 11){
                        listener.onError("上传文件格式错误");
                    }else {
                        listener.onError(courseListBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试.");
                }
            }
        });
    }

    @Override
    public void submitDynamic(String dynamicText, List<String> fileNames, DynamicAddListener listener) {
        PostRequest request = OkGo.post("https://www.school.example/server/my/dynamic_add")
                                   .tag(this);
        request.params("memo",dynamicText)
                .addUrlParams("files[]",fileNames);
        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String message) {
                //在这里对服务器返回的数据进行处理,例如 json 的解析
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Gson gson = new Gson();
                    // code is not checked here; any reply that parses yields onSuccess with its
                    // msg.
                    BaseObjectBean courseListBean = gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                    listener.onSuccess(courseListBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("提交异常,请稍后再试.");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError("提交异常,请稍后再试.");
            }
        });
    }
}
