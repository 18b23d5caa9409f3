/*
 * Declares view, presenter and model roles for downloading, installing and opening a file. The
 * presenter's install and open steps need an Android Context, and each model request reports
 * through a callback type nested in ProfileModel. The view reports progress, notices, success and
 * errors as strings.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.ProfileModel;
import com.minotor.app.base.BaseView;

import java.io.File;

public interface DownloadContract {

    interface View2 extends BaseView {
        void onSuccess(String message);
        void showProgress(String message);
        void showNotice(String notice);
        void showError(String msg);
    }

    interface Presenter {
        void installFile(Context context, File file);
        void downloadFile(String url, String fileName, String version, String path);
        void openFile(Context context, String version);
    }


    interface Model {
        void requestInstall(String fileUrl, File file, ProfileModel.AvatarUploadCallback callback);
        void requestDownload(String fileUrl, String version, ProfileModel.AvatarUrlCallback callback);
        void requestDownloadWithPath(String fileUrl, String fileName, String version, String path, ProfileModel.ProfileUpdateCallback callback);
    }
}
