/*
 * Declares view, presenter and model roles for uploading feedback. Presenter methods take lists of
 * strings, while requestUploadFiles takes a list of File objects, and both model requests report
 * through callbacks nested in FeedbackApi.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FeedbackApi;
import com.minotor.app.base.BaseView;

import java.io.File;
import java.util.List;

public interface UploadContract2 {

    interface View2 extends BaseView {
        void showUploadResult(String url);
        void showUploadError(String msg);
    }

    interface Presenter {
        void uploadFiles(String phone,String content, List<String> seat);
        void uploadFilesWithType(String feedbackType, String content, String phone, List<String> imageList);
    }


    interface Model {
        void requestUpload(String phone,String content, List<String> seat, FeedbackApi.ComplaintCallback callback);
        void requestUploadFiles(String phone, List<File> files, FeedbackApi.UploadCallback callback);
    }
}
