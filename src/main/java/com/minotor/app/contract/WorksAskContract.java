/*
 * Groups the view, model and presenter interfaces for asking about works: uploading files,
 * submitting with a sign, a stamp and image paths, and checking existing works. Each model call
 * reports through its own WorksAskApi callback.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.WorksAskBean;
import com.minotor.app.api2.WorksAskApi.SubmitWorkCallback;
import com.minotor.app.api2.WorksAskApi.UploadCallback;
import com.minotor.app.api2.WorksAskApi.WorksAskCallback;

import java.io.File;
import java.util.List;

/**
 * @Description 作业提问
 */
public interface WorksAskContract {

    interface View2 extends BaseView {
        void showWorksAsk(WorksAskBean worksAskBean);
        void showError(String error);
        void showSuccess(String msg);
    }

    interface Model {
        /**
         * requestWorksAsk takes image URLs, while the presenter submit methods take image paths.
         * uploadWorksFiles takes File objects together with a userKey.
         */
        void requestWorksAsk(String courseId, String clsId, String sign, String stamp, List<String> imgUrl, SubmitWorkCallback callback);

        void requestWorks(String courseId, String clsId, WorksAskCallback callback);

        void uploadWorksFiles(String courseId, String userKey, List<File> files, UploadCallback callback);
    }

    interface Presenter {
        void submitWorksAsk(String courseId, String clsId, String sign, String stamp, List<String> imgPath);

        void submitWorksAskWithContext(Context context, String clsId, String sign, String stamp, List<String> imgPath);

        void checkWorks(String courseId, String clsId);
    }
}
