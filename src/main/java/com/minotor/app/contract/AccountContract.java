/*
 * Declares the view, presenter and model roles for an account check and a password change. Every
 * method returns void, so outcomes reach the view only through its warning, error, network-error
 * and onSuccess calls.
 */
package com.minotor.app.contract;

import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BaseView;

public interface AccountContract {

    interface View2 extends BaseView{
        void showWarning(String msg);

        void showNetworkError(String msg);

        void onSuccess(String data);

        void showError(String msg);
    }

    interface Presenter {
        void requestAccountCheck(String  account);
        void requestChangePassword(String phone, String copyBody);
    }

    interface Model {

        /**
         * Both model loads hand their result to the StringCallback argument instead of returning
         * it.
         */
        void loadAccount(String phone, StringCallback callback);

        void loadAccountWithCode(String urlHttps, String copyBody, StringCallback callback);
    }

}
