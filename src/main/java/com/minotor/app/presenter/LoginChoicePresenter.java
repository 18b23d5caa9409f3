/*
 * Drives the login choice screen through two entry points that take the same eight fields and
 * differ only in which LoginModel request they call: requestRegister or requestRegisterByPhone.
 * Both map the three outcomes the same way. A result that needs binding goes to showLoginResult
 * with the whole UserLoginBean, a finished login sends only its message to onSuccess, and errors
 * go to showError. A new LoginModel is built per call, and results are dropped while getView()
 * returns null.
 */
package com.minotor.app.presenter;

import android.util.Log;

import com.minotor.app.api2.LoginModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.LoginContract2;

/**
 * LoginChoicePresenter
 */

public class LoginChoicePresenter extends BasePresenter<LoginContract2.View2> implements LoginContract2.Presenter {

    @Override
    public void login(String loginType,String openid,String nickName,String faceImg,String phone,String code,String inviteCode, String device) {

        new LoginModel().requestRegister(loginType,openid,nickName,faceImg,phone,code,inviteCode,device, new LoginModel.LoginCallback() {

            // onNeedBind hands the full bean to the view, unlike onLoginSuccess, which passes on
            // only its getMsg() text.
            @Override
            public void onNeedBind(UserLoginBean userLoginBean) {

                if (getView() != null){
                    getView().showLoginResult(userLoginBean);
                }

            }

            @Override
            public void onLoginSuccess(UserLoginBean userLoginBean) {

                if (getView() != null){
                    getView().onSuccess(userLoginBean.getMsg());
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
    public void loginByPhone(String loginType, String openid, String nickName, String faceImg, String phone, String code, String inviteCode, String device) {

        // Only this phone path writes a log line before it sends the request.
        Log.i("LoginChoicePresenter","toLoginQQ");

        // Same argument order as login; only the model method differs.
        new LoginModel().requestRegisterByPhone(loginType,openid,nickName,faceImg,phone,code,inviteCode,device, new LoginModel.LoginCallback() {

            @Override
            public void onNeedBind(UserLoginBean userLoginBean) {

                if (getView() != null){
                    getView().showLoginResult(userLoginBean);
                }

            }

            @Override
            public void onLoginSuccess(UserLoginBean userLoginBean) {

                if (getView() != null){
                    getView().onSuccess(userLoginBean.getMsg());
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
