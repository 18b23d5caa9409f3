/*
 * Presenter for account screens that hands an email, and for the password change a second string,
 * to one EmailPresenter repository made in the constructor and shared by both requests. Each
 * StringCallback outcome is passed to the attached AccountContract.View2. Every callback reads
 * getView() when it fires and drops the result if it returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.EmailPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.AccountContract;
import com.minotor.app.util.StringUtils;

public class AccountPresenter extends BasePresenter<AccountContract.View2> implements AccountContract.Presenter{

    private EmailPresenter repository;

    public AccountPresenter() {
        this.repository = new EmailPresenter();
    }

    @Override
    public void requestChangePassword(String email, String pd) {
        repository.loadAccountWithCode(email, pd, new StringCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onSuccess(result);
                }
            }
        });
    }

    @Override
    public void requestAccountCheck(String email) {
        // An empty email makes no request at all, so the view gets no callback of either kind in
        // that case.
        if (StringUtils.isNotEmpty(email)) {
            repository.loadAccount(email, new StringCallback() {
                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().showWarning(msg);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (getView() != null) {
                        getView().showNetworkError(result);
                    }
                }
            });
        }

    }
}
