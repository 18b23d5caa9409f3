/*
 * Declares view, presenter and model roles for sharing content and loading share info. The share
 * call needs an Android Context, and both model requests report through callback types nested in
 * LoginRemote. The view gets success, notices, errors and the share result as strings.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.LoginRemote;
import com.minotor.app.base.BaseView;

public interface ShareContract {

    interface View2 extends BaseView {
        void onSuccess(String message);
        void showNotice(String notice);
        void showError(String msg);
        void showShareResult(String str);
    }

    interface Presenter {
        void share(Context context, String text);
        void loadShareInfo(String path, String type, String phone);
    }


    interface Model {
        void requestShare(String path, String type, String phone, LoginRemote.ResetPasswordCallback callback);
        void requestShareInfo(String resCode,  LoginRemote.ResetCodeCallback callback);
    }
}
