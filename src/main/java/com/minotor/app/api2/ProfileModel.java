/*
 * Sends three kinds of profile change: uploading a file, setting the avatar image value, and
 * changing name and other fields. The first two use a plain StringCallback, keep their callback in
 * a field and check for code 200 themselves. The third uses BaseStringCallback and takes its
 * callback straight from the parameter. A successful image change also writes the new value
 * through SpUtils under user_headico, so later local reads see it without a new request.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ModifyAvatarWebBean;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.DownloadContract;
import com.minotor.app.util.SpUtils;

import java.io.File;

import org.json.JSONObject;

public class ProfileModel implements DownloadContract.Model {

    public interface AvatarUploadCallback {
        void onSuccess(String url);
        void onError(String message);
    }

    /**
     * Both fields are overwritten on each call and read when the reply arrives. Two overlapping
     * calls of the same method therefore report to the latest callback.
     */
    AvatarUploadCallback uploadCallback;
    AvatarUrlCallback headCallback;

    @Override
    public void requestInstall(String token, File file, AvatarUploadCallback callback) {
        uploadCallback = callback;
        // The file goes out as a multipart part named file, and the reply's data string goes to
        // onSuccess.
        OkGo.<String>post("https://www.app-service.example/upload/upload/upload_oss")
                .tag(this).params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        uploadCallback.onError("数据异常,请稍后再试.");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();
                            ModifyAvatarWebBean memberInfoBean = gson.fromJson(json.toString(), ModifyAvatarWebBean.class);
                            if (200 == memberInfoBean.getCode()) {
                                uploadCallback.onSuccess(memberInfoBean.getData());
                            } else {
                                // Code 11 gets a local message meaning the uploaded file format is
                                // wrong. Other non-200 codes pass the server's text through.
                                if (memberInfoBean.getCode() == 11) {
                                    uploadCallback.onError("上传文件格式错误");
                                } else {
                                    uploadCallback.onError(memberInfoBean.getMsg());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            uploadCallback.onError("数据异常,请稍后再试.");
                        }
                    }
                });
    }

    public interface AvatarUrlCallback {
        void onSuccess(String message);
        void onError(String message);
    }

    @Override
    public void requestDownload(String token, String provinceCode, AvatarUrlCallback callback) {
        headCallback = callback;
        // provinceCode is sent as the image parameter and, on success, stored under user_headico.
        OkGo.<String>post("https://www.app-service.example/server/my/head")
                .tag(this).headers("token", token)
                .params("image", provinceCode)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        headCallback.onError("提交失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Gson gson = new Gson();
                            SetCarreerBean memberInfoBean = gson.fromJson(json.toString(), SetCarreerBean.class);
                            // Storage happens only on code 200 and before the callback runs, so a
                            // listener reading user_headico inside onSuccess already sees the new
                            // value.
                            if (200 == memberInfoBean.getCode()) {
                                // keep the new avatar locally
                                SpUtils.put("user_headico", provinceCode);
                                headCallback.onSuccess(memberInfoBean.getMsg());
                            } else {
                                headCallback.onError(memberInfoBean.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            headCallback.onError("提交失败,请稍后再试");
                        }
                    }
                });
    }

    public interface ProfileUpdateCallback {
        void onSuccess(String message);
        void onError(String message);
        void onFailure(String message);
    }

    @Override
    public void requestDownloadWithPath(String name, String nickname, String mailbox, String company, ProfileUpdateCallback callback) {
        // The arguments map to request fields as name to name, nickname to sex, mailbox to addr
        // and company to usesig.
        OkGo.<String>post("https://www.app-service.example/server/my/change")
                .tag(this)
                .params("name", name)
                .params("sex", nickname)
                .params("addr", mailbox)
                .params("usesig", company)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        // showMessage text goes to onError, the same path used for parse failures.
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            // A raw BaseObjectBean is enough because only msg is read. The code is
                            // not checked, so any reply that parses reaches onSuccess with its
                            // message.
                            BaseObjectBean memberInfoBean = gson.fromJson(json.toString(), BaseObjectBean.class);
                            callback.onSuccess(memberInfoBean.getMsg());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("提交失败,请稍后再试");
                        }
                    }

                });
    }
}
