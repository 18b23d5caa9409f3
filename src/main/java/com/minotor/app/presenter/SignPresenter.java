/*
 * Handles the sign-in and honor screen: reading sign status, signing in, loading honors, claiming
 * an honor and checking for an app update. Each method creates a new SignHonorRemote or
 * FootCourseRepository per call, so no model state carries over between requests. Results go to
 * their own view methods. Status, update and honor errors share showError, while sign-in errors
 * use showSignError. reportEvent is the one request whose outcome never reaches the view.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FootCourseRepository;
import com.minotor.app.api2.SignHonorRemote;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetHonorBean;
import com.minotor.app.bean.SignSuccessBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.HonorSignContract;

public class SignPresenter extends BasePresenter<HonorSignContract.View2> implements HonorSignContract.Presenter {

    @Override
    public void loadUserInfo() {
        SignHonorRemote model = new SignHonorRemote();
        // The sign-status callback has a third outcome, onNotSigned, which the view receives
        // separately from a plain error.
        model.getSign(new SignHonorRemote.SignInfoCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showUserInfo(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }

            @Override
            public void onNotSigned(String error) {
                if (getView() != null) {
                    getView().showNotSigned(error);
                }
            }
        });
    }

    @Override
    public void checkUpdate() {
        // Update data comes from FootCourseRepository rather than SignHonorRemote, but its errors
        // still use the shared showError.
        new FootCourseRepository().loadUpdate(new FootCourseRepository.UpdateListener() {
            @Override
            public void onUpdateLoaded(UpdateBean result) {
                if (getView() != null) {
                    getView().showUpdate(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void signIn() {
        SignHonorRemote model = new SignHonorRemote();
        // Sign-in failures use showSignError, so the view can tell them apart from the showError
        // used by the other loads.
        model.sign(new SignHonorRemote.SignCallback() {
            @Override
            public void onSuccess(SignSuccessBean result) {
                if (getView() != null) {
                    getView().showSignSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showSignError(error);
                }
            }
        });
    }

    @Override
    public void loadHonor() {
        SignHonorRemote model = new SignHonorRemote();
        // The honor data arrives as a GetHonorBean and is passed whole to showHonor.
        model.getHonor(new SignHonorRemote.HonorCallback() {
            @Override
            public void onSuccess(GetHonorBean result) {
                if (getView() != null) {
                    getView().showHonor(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void reportEvent(String id) {
        SignHonorRemote model = new SignHonorRemote();
        // The id goes to receiveHonor; both callback bodies are empty, so neither success nor
        // failure is shown.
        model.receiveHonor(id, new StringCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
