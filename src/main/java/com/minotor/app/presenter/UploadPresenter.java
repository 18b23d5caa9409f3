/*
 * Submits feedback in two steps. submitFeedback checks the inputs and uploads the chosen image
 * files for the stored user id. On success it passes the returned URLs to submitWorkImages, which
 * posts the type text with them. submitWorkImages can also be called directly with URLs already in
 * hand.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FeedbackRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.UploadContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPresenter extends BasePresenter<UploadContract.View2> implements UploadContract.Presenter {
    FeedbackRepository uploadModel = new FeedbackRepository();

    @Override
    public void submitWorkImages(String type, List<String> imgUrl) {
        uploadModel.submitDynamic(type, imgUrl, new FeedbackRepository.DynamicAddListener() {
            @Override
            public void onSuccess(String msg) {
                if (null != getView()) {
                    getView().onSubmitSuccess(msg);
                }
            }

            @Override
            public void onError(String error) {
                if (null != getView()) {
                    getView().showError(error);
                }
            }
        });
    }


    @Override
    public void submitFeedback(String type, List<String> imgUrl) {
        // Each path becomes a File without checking that it exists, so an empty list is the only
        // image case rejected below.
        List<File> files = new ArrayList<>();
        for (String url : imgUrl) {
            File file = new File(url);
            files.add(file);
        }
        // Images are checked before the text, so when neither is given the view sees only the
        // missing-image message.
        if (files.size() == 0) {
            getView().showError("请选择图片提交");
            return;
        }
        if (StringUtils.isEmpty(type)) {
            getView().showError("请阐述您的想法");
            return;
        }
        // The user id comes from SpUtils with an empty-string default. An empty id means no upload
        // happens, and the view is shown the login message instead.
        String userId = (String) SpUtils.get("user_id", "");
        if (StringUtils.isNotEmpty(userId)) {
            // Upload the images first, then submit the text with the returned image URLs
            uploadModel.uploadFiles(userId, "1",files,new FeedbackRepository.UploadListener() {
                @Override
                public void onSuccess(List<String> data) {
                    submitWorkImages(type,data);
                }
                @Override
                public void onError(String error) {
                    if (getView()!=null){
                        getView().showError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showError("请先登录");
        }
    }
}
