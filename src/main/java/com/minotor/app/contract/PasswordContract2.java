/*
 * Declares the roles for a password check and a password reset. Both Model loads take one body
 * String and report through CancelApi.CancelCallback. The view tells warnings, errors, network
 * errors and success apart.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CancelApi;
import com.minotor.app.base.BaseView;

public interface PasswordContract2 {

    interface View2 extends BaseView {

        void showWarning(String msg);

        void showError(String msg);

        void showNetworkError(String msg);

        void onSuccess(String data);
    }

    interface Presenter {

        /**
         * Takes an account, while both loads take only a copyBody String.
         */
        void requestPasswordCheck(String account);
        void requestPasswordReset(String copyBody);
    }

    interface Model {

        void loadPassword(String copyBody, CancelApi.CancelCallback callback);

        void loadPasswordAlt(String copyBody, CancelApi.CancelCallback callback);
    }

}
