/*
 * Declares the roles for requesting and verifying an SMS code. Both presenter requests take a
 * Context, the view separates warnings, errors, network errors and success data, and Model
 * declares no methods.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;

public interface SmsCodeContract {

    interface View2 extends BaseView{

        void showWarning(String msg);

        void showError(String msg);

        void showNetworkError(String msg);

        void onSuccess(String data);
    }

    interface Presenter {

        void requestSmsCode(Context context, String mobile, String type, String key);

        void requestSmsVerify(String code, String phone, Context mContext);
    }

    interface Model {
    }

}
