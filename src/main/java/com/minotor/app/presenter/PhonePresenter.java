/*
 * Sends a phone number through a new PasswordDataSource and reports the outcome. Success goes to
 * the view's onSuccess, while server errors and network errors both go to showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.PasswordContract;

public class PhonePresenter extends BasePresenter<PasswordContract.View2> implements PasswordContract.Presenter {

    @Override
    public void loadPassword(String phone, String code) {
        new com.minotor.app.api2.PasswordDataSource().requestPassword(phone, new com.minotor.app.api2.PasswordDataSource.PasswordCallback() {
            @Override
            public void onSuccess(String message) {
                // The view is checked inside each callback because the reply arrives after
                // loadPassword has returned.
                if (getView() != null) {
                    getView().onSuccess(message);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            // Network errors reach the view in the same way as server errors, so the view cannot
            // distinguish them.
            @Override
            public void onNetworkError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

}
