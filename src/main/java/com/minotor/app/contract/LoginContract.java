/*
 * Contract for login by verification code. The Model sends the code through
 * AccountApi.BindCodeCallback and logs in with a payload through LoginRepository.LoginListener.
 * The Presenter's login takes the mobile number, code, and client and device details as separate
 * strings. View2 splits results into login success, code-send failure, toasts, general failure and
 * success notices.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.api2.LoginRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.UserLoginBean;

public interface LoginContract {



    interface Model  {


        public void sendLoginCode(String url, AccountApi.BindCodeCallback callback);//账户绑定验证码
        public void loginWithCode(String paylaod, String url, LoginRepository.LoginListener listener);//登录

    }

    interface View2  extends BaseView {


        public void onLoginSuccess(UserLoginBean data);//登录

        public void onSendCodeFailed(String message);//短信回调
        public void showToast(String message);//短信回调
        public void onFailure(String messgae);//错误信息

        public void showSuccessDialog();//密码设置

        public void onSuccess(String msg);//账户绑定回调
    }

    interface Presenter{


        public void login( String mobile,  String code,  String acf,  String client_id,  String client_client,  String cl_version,  String deviceToken, String plat);//登录

        public void requestSmsCode(String mobile, Context context);//发送验证码

        public void register( String mobile,  String code);
    }

}
