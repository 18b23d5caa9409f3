/*
 * Groups the view interface, the presenter interface and an empty model interface for the login
 * page. The two presenter methods share every argument except the second, which is a sign for
 * login and a code for loginByPhone.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.UserLoginBean;

/**
 * @Description 登录页
 */
public interface LoginContract2 {

    interface View2 extends BaseView {
        void showLoginResult(UserLoginBean userBean);
        void showError(String errorMsg);
        void onSuccess(String msg);
    }

    interface Model {

    }

    interface Presenter {
        void login(String mobile, String sign, String appKey, String version, String role, String openId, String nickName, String headImg);
        void loginByPhone(String mobile, String code, String appKey, String version, String role, String openId, String nickName, String headImg);
    }
}
