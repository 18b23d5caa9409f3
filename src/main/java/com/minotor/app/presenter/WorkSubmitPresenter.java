/*
 * Submits a work entry in two stages. submitWorks validates the form and uploads the chosen local
 * files through WorksAskApi. On success it passes the returned URLs to submitActivity, which posts
 * title, content and URLs through ActivityRemote and reports through onSubmitSuccess or showError.
 * submitActivity can also be called directly with URLs that are already uploaded.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ActivityRemote;
import com.minotor.app.api2.WorksAskApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ImageUploadContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkSubmitPresenter extends BasePresenter<ImageUploadContract.View2> implements ImageUploadContract.Presenter {
    @Override
    public void submitActivity(String articleId, String title, String content, List<String> urlList) {
        ActivityRemote remote = new ActivityRemote();
        remote.submitActivityApplication(articleId, title, content, urlList, new ActivityRemote.ActivitySubmitCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().onSubmitSuccess(message);
                }
            }
        });
    }

    @Override
    public void submitWorks(String articleId, String title, String content, List<String> imageUrls) {
        // Each path becomes a File with no existence check. The list is built first so the check
        // below counts the selected images.
        List<File> files = new ArrayList<>();
        for (String url : imageUrls) {
            files.add(new File(url));
        }
        // Checks run in the order files, articleId, content, title, and stop at the first failure.
        // For example, no images and no title shows only the image message.
        if (files.size() == 0) {
            getView().showError("请选择作品提交");
            return;
        }
        if (StringUtils.isEmpty(articleId)) {
            getView().showError("没有作品");
            return;
        }
        if (StringUtils.isEmpty(content)) {
            getView().showError("请阐述您的描述");
            return;
        }
        if (StringUtils.isEmpty(title)) {
            getView().showError("请输入标题");
            return;
        }
        // The user id comes from stored preferences with an empty default. A missing id fails
        // isNotEmpty and leads to the login prompt, and no upload is started.
        String userId = (String) SpUtils.get("user_id", "");
        if (StringUtils.isNotEmpty(userId)) {
            WorksAskApi worksAskApi = new WorksAskApi();
            worksAskApi.uploadWorksFiles(userId, articleId, files, new WorksAskApi.UploadCallback() {
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().showError(message);
                    }
                }

                @Override
                public void onSuccess(List<String> workUrls) {
                    // The URLs returned by the upload, not the local paths, are what gets
                    // submitted, so the second request starts only after the upload callback
                    // reports success.
                    submitActivity(articleId, title, content, workUrls);
                }
            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
}
