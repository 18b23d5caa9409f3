/*
 * Makes three requests for work submission. requestWorks fetches a WorksAskBean. uploadWorksFiles
 * sends local files as multipart parts and gets back a list of strings. requestWorksAsk submits a
 * memo together with a string list. UploadCallback's result and requestWorksAsk's files are both
 * List<String>, so an upload's result can be passed straight to a submission. The first and third
 * calls go through BaseStringCallback without a code check, while the upload uses a plain OkGo
 * StringCallback and checks the code itself.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FeedbackSubitBean;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.WorksAskContract;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class WorksAskApi implements WorksAskContract.Model{
    @Override
    public void requestWorks(String classmat_id, String id, WorksAskCallback callback) {
        OkGo.<String>post("https://www.course-site.example/server/my/work_ask").tag(this)
                .params("classmat_id", classmat_id)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            Gson gson = new Gson();
                            // Unlike the other methods, this parses the raw string with Gson
                            // directly and skips the JSONObject step, so a malformed body fails
                            // inside Gson and lands in the catch.
                            BaseObjectBean<WorksAskBean> bean = gson.fromJson(response,new TypeToken<BaseObjectBean<WorksAskBean>>(){}.getType());
                            callback.onLoaded(bean.getData());
                        } catch (Exception e) {
                            // A parse failure is printed and reported to the callback.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Load errors here end with a period, unlike the messages in the other
                        // files.
                        callback.onError("数据异常,请稍后再试.");
                    }
                });
    }

    @Override
    public void uploadWorksFiles(String token, String type, List<File> files, UploadCallback callback) {
        // Every file is added under the same files[] key, which gives one multipart part per file.
        OkGo.<String>post("https://www.course-site.example/upload/upload/upload_oss_files").tag(this)
                .addFileParams("files[]", files)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试.");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            Gson gson = new Gson();
                            FeedbackSubitBean bean = gson.fromJson(object.toString(),FeedbackSubitBean.class);
                            // Code 200 hands data to onSuccess, and code 11 gets a fixed
                            // format-error message. Any other code forwards the server msg, so a
                            // reply with code 11 never shows its own msg.
                            if(200 == bean.getCode()){
                                callback.onSuccess(bean.getData());
                            }else if(11 == bean.getCode()){
                                callback.onError("上传文件格式错误");
                            }else {
                                callback.onError(bean.getMsg());
                            }

                        } catch (Exception e) {
                            // A parse failure is printed and reported through onError.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试.");
                        }
                    }
                });
    }

    @Override
    public void requestWorksAsk(String token, String classmat_id, String id, String memo, List<String> files, SubmitWorkCallback callback) {
        OkGo.<String>post("https://www.course-site.example/server/my/sub_work").tag(this)
                .params("id",id)
                .params("classmat_id", classmat_id)
                .params("memo", memo)
                .addUrlParams("files[]",files)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            BaseObjectBean baseBean = gson.fromJson(object.toString(),BaseObjectBean.class);
                            // The msg is returned as success text without checking the code.
                            callback.onSuccess(baseBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Submission failures use their own fixed message, which differs from
                            // the one for loading and uploading.
                            callback.onError("提交异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("提交异常,请稍后再试.");
                    }
                });
    }

    /**
     * Gets the WorksAskBean from requestWorks, or an error message.
     */
    public interface WorksAskCallback{
        void onLoaded(WorksAskBean bean);

        void onError(String msg);
    }

    /**
     * Gets the data list from a 200 upload reply, or a message for code 11, any other code or a
     * failure.
     */
    public interface UploadCallback{
        void onSuccess(List<String> files);

        void onError(String msg);
    }

    /**
     * Gets the server msg after a submission, or one of the fixed submission error messages.
     */
    public interface SubmitWorkCallback{
        void onSuccess(String msg);

        void onError(String msg);
    }
}
