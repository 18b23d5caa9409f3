/*
 * Groups the view, model and presenter interfaces for registering a user and for sending a code to
 * a mobile number.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.api2.LoginModel.LoginCallback;

/**
 * @Description 注册页
 */
public interface RegisterContract {

    interface View2 extends BaseView {
        void showRegisterResult(UserLoginBean userBean);
        void showError(String errorMsg);
        void onSuccess(String msg);
    }

    interface Model {
        /**
         * Both register requests take the same eight strings plus a LoginCallback, and register on
         * the presenter side takes those eight strings without the callback.
         */
        void requestRegister(String mobile, String code, String appKey, String version, String role, String openId, String nickName, String headImg, LoginCallback callback);
        void requestRegisterByPhone(String mobile, String code, String appKey, String version, String role, String openId, String nickName, String headImg, LoginCallback callback);
        /**
         * requestCode also reports through LoginCallback, so one callback type serves both
         * registering and code sending.
         */
        void requestCode(String mobile, String sign, LoginCallback callback);
    }

    interface Presenter {
        void register(String mobile, String code, String appKey, String version, String role, String openId, String nickName, String headImg);
        void sendCode(String mobile, String sign);
    }
}
