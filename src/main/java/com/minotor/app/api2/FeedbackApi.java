/*
 * Sends feedback through two calls. requestUploadFiles posts image files with a user id and gets
 * back a list of URLs. requestUpload posts text plus a list of image URLs, with a token header.
 * Unlike the other request classes, both handlers extend OkGo's StringCallback directly and check
 * the reply code themselves: 200 means success, and other codes pass the server message to
 * onError. Each method also stores its callback in a field; the upload handler reads that field
 * when the reply arrives.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FeedbackSubitBean;
import com.minotor.app.contract.UploadContract2;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackApi implements UploadContract2.Model {

    /**
     * Set on every requestUploadFiles call and read by its response handler at reply time. A reply
     * is therefore delivered to whichever callback was stored most recently when it arrives.
     */
    UploadCallback uploadCallback;
    ComplaintCallback complaintCallback;

    /**
     * @param userId 用户id
     * @param files 上传文件
     */
    @Override
    public void requestUploadFiles(String userId, List<File> files,UploadCallback callback) {
        uploadCallback = callback;
        // The file list is sent as multipart parts under the single key files, together with the
        // user_id field.
        OkGo.<String>post("https://static.edu-app.example/upload/feedbackImg")
                .tag(this)
                .params("user_id", userId)
                .addFileParams("files", files)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error always yields the fixed data-error text, whatever the
                        // HTTP status was.
                        uploadCallback.onError("数据异常,请稍后再试.");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that is not a JSON object throws here and is reported with
                            // the same fixed data-error text.
                            JSONObject object = new JSONObject(response.body());
                            FeedbackSubitBean bean = new Gson().fromJson(object.toString(),FeedbackSubitBean.class);
                            // Code 200 hands on the URL list, code 11 maps to a fixed file-format
                            // message, and any other code, for example 500, passes the server msg
                            // through to onError.
                            if(200 == bean.getCode()){
                                uploadCallback.onSuccess(bean.getData());
                            }else if(bean.getCode() == 11){
                                uploadCallback.onError("上传文件格式错误");
                            }else{
                                uploadCallback.onError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadCallback.onError("数据异常,请稍后再试.");
                        }
                    }
                });
    }

    /**
     * @param content 反馈内容
     * @param images 图片
     */
    @Override
    public void requestUpload(String content, String token, List<String> images, final ComplaintCallback callback) {
        complaintCallback = callback;
       // token is sent as the request header "token", content as a form field and each image URL
       // under the repeated key "images[]".
       OkGo.<String>post("https://www.edu-app.example/server/my/complaint")
           .tag(this)
           .headers("token", token)
           .params("content", content)
           .addUrlParams("images[]", images)
           .execute(new StringCallback() {
               @Override
               public void onError(Response<String> response) {
                   super.onError(response);
                   callback.onError("反馈失败,请稍后再试...");
            }

               @Override
               public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        BaseObjectBean bean = new Gson().fromJson(object.toString(),BaseObjectBean.class);
                        // The bean is checked for null before its code is read; a null bean gives
                        // the fixed feedback-failed text.
                        if(bean != null){
                            // Only code 200 calls onSuccess with the server msg; any other code,
                            // for example 400, sends that same msg to onError instead.
                            if(200 == bean.getCode()){
                                callback.onSuccess(bean.getMsg());
                            }else{
                                callback.onError(bean.getMsg());
                            }

                        }else{
                            callback.onError("反馈失败,请稍后再试...");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("反馈失败,请稍后再试...");
                    }
                }
            });
    }

    // 意见反馈
    public interface UploadCallback{
        void onError(String error);
        void onSuccess(List<String> urls);
    }

    /**
     * 投诉
     */

    public interface ComplaintCallback{
        void onError(String error);
        void onSuccess(String msg);
    }
}
