/*
 * Contract for submitting a post with images. The Model submits a cover string and string list
 * through FeedbackRepository.DynamicAddListener and uploads File objects through UploadListener.
 * The Presenter takes path strings only. View2 gets a success message or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FeedbackRepository;
import com.minotor.app.base.BaseView;

import java.io.File;
import java.util.List;

public interface UploadContract {



    interface Model  {

        public void submitDynamic(String backCoverString, final List<String> stringStringHashMap, final FeedbackRepository.DynamicAddListener listener);//提交动态

        public void uploadFiles(String filePath, String string, List<File> stringListBuilder, final FeedbackRepository.UploadListener listener);
    }

    interface View2  extends BaseView {

        void onSubmitSuccess(String message);//提交动态回调


        void showError(String message);
    }

    interface Presenter {

        public void submitWorkImages(String filePath, List<String> photos);

        public void submitFeedback(String backCoverString, List<String> stringStringHashMap);//提交动态
    }

}
