/*
 * Handles a picture file through ProfileModel. installFile uploads a File for the user stored
 * under "user_id", and on success it chains into openFile with the returned id; openFile needs a
 * login token and reports the resolved URL through the view's onSuccess. downloadFile separately
 * asks the model to fetch a URL into a save path for a chat and user. When the user id or the
 * token is rejected, the call stops before any request and shows a fixed message. Results arrive
 * after each call returns, so every callback checks getView() first.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.DownloadContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.io.File;

public class AvatarPresenter extends BasePresenter<DownloadContract.View2> implements DownloadContract.Presenter {

    com.minotor.app.api2.ProfileModel avatarModel = new com.minotor.app.api2.ProfileModel();

    @Override
    public void openFile(Context context, String fileId) {
        // The token is read on every call rather than cached, so openFile uses whatever AppHelper
        // returns at that moment.
        String token = AppHelper.getToken(context);
        
        // When StringUtils.isNotEmpty rejects the token, no request is made and the view, if
        // attached, gets a fixed error message.
        if (StringUtils.isNotEmpty(token)) {
            avatarModel.requestDownload(
                    token,
                    fileId,
                    new com.minotor.app.api2.ProfileModel.AvatarUrlCallback() {
                        @Override
                        public void onSuccess(String fileUrl) {
                            if (getView() != null) {
                                getView().onSuccess(fileUrl);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (getView() != null) {
                                getView().showError(message);
                            }
                        }
                    }
            );
        } else if (getView() != null) {
            getView().showError("请先登录");
        }
    }

    @Override
    public void downloadFile(String fileUrl, String savePath, String chatId, String currentUserId) {
        // Makes no login check: the URL, path, chat id and user id are passed to the model as
        // given.
        avatarModel.requestDownloadWithPath(
                fileUrl,
                savePath,
                chatId,
                currentUserId,
                new com.minotor.app.api2.ProfileModel.ProfileUpdateCallback() {
                    @Override
                    public void onSuccess(String notice) {
                        if (getView() != null) {
                            getView().showNotice(notice);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showProgress(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void installFile(Context context, File photoFile) {
        // SpUtils.get is called with an empty-string default and its result is cast to String, so
        // the value stored under "user_id" has to be a String.
        String userId = (String) SpUtils.get("user_id", "");
        
        if (StringUtils.isNotEmpty(userId)) {
            avatarModel.requestInstall(
                    userId,
                    photoFile,
                    new com.minotor.app.api2.ProfileModel.AvatarUploadCallback() {
                        @Override
                        public void onSuccess(String fileId) {
                            // Chains upload and lookup: the file id from the upload goes straight
                            // into openFile, which repeats the token check and ends in
                            // getView().onSuccess with the file URL. The captured context is
                            // reused for that second step.
                            openFile(context, fileId);
                        }

                        @Override
                        public void onError(String message) {
                            if (getView() != null) {
                                getView().showError(message);
                            }
                        }
                    }
            );
        } else if (getView() != null) {
            getView().showError("请先登录");
        }
    }

}
