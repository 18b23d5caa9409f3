/*
 * Uploads feedback attachments in two steps. uploadFilesWithType turns local paths into File
 * objects and uploads them, and the paths the server returns are then passed with the feedback id
 * and a type to uploadFiles. uploadFiles submits them through FeedbackApi and reports to the view.
 * uploadFiles can also be called directly with paths that are already uploaded. Both steps share
 * one FeedbackApi instance.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.UploadContract2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPresenter2 extends BasePresenter<UploadContract2.View2> implements UploadContract2.Presenter {

    /**
     * Kept for the presenter's lifetime, so the file upload and the feedback submission go through
     * the same object.
     */
    com.minotor.app.api2.FeedbackApi uploadModel = new com.minotor.app.api2.FeedbackApi();

    @Override
    public void uploadFiles(String feedbackId, String contactType, List<String> files) {
        uploadModel.requestUpload(
                feedbackId,
                contactType,
                files,
                new com.minotor.app.api2.FeedbackApi.ComplaintCallback() {
                    @Override
                    public void onSuccess(String message) {
                        if (getView() != null) {
                            getView().showUploadError(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showUploadResult(message);
                        }
                    }
                }
        );
    }

    @Override
    public void uploadFilesWithType(String contactType, String feedbackId, String fileType, List<String> filePaths) {
        // Each path becomes a File with no existence check. An empty list leads to an empty
        // upload, and a null list throws before any request is made.
        List<File> fileList = new ArrayList<>();
        for (String path : filePaths) {
            fileList.add(new File(path));
        }

        uploadModel.requestUploadFiles(
                contactType,
                fileList,
                new com.minotor.app.api2.FeedbackApi.UploadCallback() {
                    @Override
                    public void onSuccess(List<String> uploadedPaths) {
                        // The second step starts only after the first succeeds. fileType becomes
                        // the contactType argument of uploadFiles, while the original contactType
                        // is used only for the file upload.
                        uploadFiles(feedbackId, fileType, uploadedPaths);
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showUploadResult(message);
                        }
                    }
                }
        );
    }
}
