/*
 * Registers or logs in a user and requests verification codes through one shared LoginModel.
 * register sends all eight fields and separates two outcomes. A result that needs binding is shown
 * whole with showRegisterResult, while a finished login passes only its message to onSuccess.
 * sendCode reuses the same callback type but treats both success outcomes alike and reports only
 * the message.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.LoginModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.RegisterContract;

/**
 * LoginPresenter3 登录、发送验证码 presenter 实现类
 */
public class LoginPresenter3 extends BasePresenter<RegisterContract.View2> implements RegisterContract.Presenter {

    /**
     * Shared by register and sendCode; each request gets its own callback.
     */
    LoginModel loginModel = new LoginModel();

    @Override
    public void register(String loginType,String openid,String nickName,String faceImg,String phone,String code,String inviteCode, String device) {

        loginModel.requestRegister(loginType,openid,nickName,faceImg,phone,code,inviteCode,device, new LoginModel.LoginCallback() {

            @Override
            public void onNeedBind(UserLoginBean loginResult) {

                // This is the only outcome in this class that passes the full UserLoginBean to the
                // view.
                if (getView() != null){
                    getView().showRegisterResult(loginResult);
                }

            }

            @Override
            public void onLoginSuccess(UserLoginBean loginResult) {

                if (getView() != null){
                    getView().onSuccess(loginResult.getMsg());
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    @Override
    public void sendCode(String phone, String device) {

        // requestCode reports through LoginCallback, so both onNeedBind and onLoginSuccess can
        // arrive here; each shows getMsg() through onSuccess, and neither passes the bean on.
        loginModel.requestCode(phone, device, new LoginModel.LoginCallback() {

            @Override
            public void onNeedBind(UserLoginBean loginResult) {

                if (getView() != null){
                    getView().onSuccess(loginResult.getMsg());
                }

            }

            @Override
            public void onLoginSuccess(UserLoginBean loginResult) {

                if (getView() != null){
                    getView().onSuccess(loginResult.getMsg());
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

}
