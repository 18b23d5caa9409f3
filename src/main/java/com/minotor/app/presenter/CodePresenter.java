/*
 * Passes password-reset and code-check requests from its view to one CancelApi instance and relays
 * each asynchronous result back to the view, dropping the result whenever getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CancelApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.PasswordContract2;

public class CodePresenter extends BasePresenter<PasswordContract2.View2> implements PasswordContract2.Presenter {

    /**
     * Created once in the constructor and shared by both requests, so the reset and the check go
     * through the same CancelApi object.
     */
    CancelApi codeModel;

    public CodePresenter(){
        codeModel = new CancelApi();
    }

    @Override
    public void requestPasswordReset(String mobile) {

        codeModel.loadPassword(mobile, new CancelApi.CancelCallback() {
            @Override
            public void onSuccess(String msg) {
                if(getView()!=null)
                    getView().onSuccess(msg);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showError(msg);
            }

        });

    }

    /**
     * A successful check's message goes to showNetworkError and a failed one to showWarning,
     * rather than the onSuccess/showError pair used by the reset request.
     */
    @Override
    public void requestPasswordCheck(String code) {
        codeModel.loadPasswordAlt(code, new CancelApi.CancelCallback() {
            @Override
            public void onSuccess(String msg) {
                if(getView()!=null)
                    getView().showNetworkError(msg);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showWarning(msg);
            }

        });

    }

}
