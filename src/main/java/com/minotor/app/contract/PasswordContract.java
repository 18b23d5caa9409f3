/*
 * Declares roles for a password change: the presenter takes two password strings, and the model
 * sends one new password and reports through a password callback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.PasswordDataSource;
import com.minotor.app.base.BaseView;

public interface PasswordContract {

    interface View2 extends BaseView {
        void onSuccess(String message);
        void showError(String msg);
    }

    interface Presenter {
        void loadPassword(String pwd1, String pwd2);
    }


    interface Model {
        void requestPassword(String newPassword, PasswordDataSource.PasswordCallback callback);
    }
}
