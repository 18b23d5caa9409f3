/*
 * Drives phone login and registration. It requests an SMS code through LoginRepository, logs in
 * with the code through the same repository, and registers through a new LoginModel per call. Each
 * callback checks that the view is attached, then maps the model's outcome onto a view method. A
 * login that needs a password set shows a dialog, and a registration that needs binding hands the
 * full bean to the view.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.api2.LoginModel;
import com.minotor.app.api2.LoginRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.LoginContract;
import com.minotor.app.util.StringUtils;

public class LoginPresenter extends BasePresenter<LoginContract.View2> implements LoginContract.Presenter {
    /**
     * Only the SMS-code and code-login paths use this repository; registration builds its own
     * LoginModel.
     */
    private LoginRepository loginModel = new LoginRepository();

    @Override
    public void requestSmsCode(String phone, Context context) {
        // An empty phone never reaches the network; instead the view gets the send-code failure
        // callback with a fixed message.
        if (StringUtils.isNotEmpty(phone)) {
            loginModel.sendLoginCode(phone, new AccountApi.BindCodeCallback() {
                @Override
                public void onSuccess(String data) {
                    if (getView() != null) {
                        getView().showToast(data);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().onSendCodeFailed(msg);
                    }
                }
            });
        } else if (getView() != null) {
            getView().onSendCodeFailed("手机号不能为空");
        }
    }

    @Override
    public void register(String user, String password) {
        // The two arguments go to loginWithCode in order, and three outcomes are possible: success
        // with a message, an error, or onSetPassword, which shows the success dialog.
        loginModel.loginWithCode(user, password, new LoginRepository.LoginListener() {
            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().onSuccess(msg);
                }
            }

            @Override
            public void showError(String msg) {
                if (getView() != null) {
                    getView().onFailure(msg);
                }
            }

            @Override
            public void onSetPassword() {
                if (getView() != null) {
                    getView().showSuccessDialog();
                }
            }
        });
    }

    @Override
    public void login(String user, String name, String password, String confirm_password, String key, String code, String headImg, String callback_url) {
        new LoginModel().requestRegister(user, name, password, confirm_password, key, code, headImg, callback_url
                , new LoginModel.LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserLoginBean data) {
                        if (getView() != null) {
                            // Only the message is taken from the bean here, whereas onNeedBind
                            // passes the whole bean to the view.
                            getView().onSuccess(data.getMsg());
                        }
                    }

                    @Override
                    public void onNeedBind(UserLoginBean data) {
                        if (getView() != null) {
                            getView().onLoginSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (getView() != null) {
                            getView().onFailure(msg);
                        }
                    }
                });
    }
}
