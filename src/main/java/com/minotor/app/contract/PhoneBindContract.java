/*
 * Declares the roles for binding a phone number. The one Model load takes a URL, a phone and a
 * type and reports through BindPhoneApi.BindPhoneCallback. The view separates warnings, errors,
 * network errors and success data.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.BindPhoneApi;
import com.minotor.app.base.BaseView;

public interface PhoneBindContract {

    interface View2 extends BaseView{

        void showWarning(String msg);

        void showError(String msg);

        void showNetworkError(String msg);

        void onSuccess(String data);
    }

    interface Presenter {
        /**
         * The code argument has no matching parameter on loadPhoneBind.
         */
        void requestPhoneBindWithCode(String phone, String code, String type);

        void requestPhoneBind(String mobile, Context mContext);
    }

    interface Model {

        void loadPhoneBind(String urlHttps, String phone, String type, BindPhoneApi.BindPhoneCallback callback);
    }

}
