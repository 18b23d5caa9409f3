/*
 * Looks up user data through two APIs. The shared FriendApi2 returns a string result by user key
 * and a phone string by user id, and a new OnlineUserApi returns the full GetUserInfoBean. Each
 * success goes to its own view method and each error to showError; nothing is shown while
 * getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FriendApi2;
import com.minotor.app.api2.OnlineUserApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.contract.UserInfoContract3;

/**
 * 获取用户信息 presenter 实现类
 */
public class UserInfoPresenter3 extends BasePresenter<UserInfoContract3.View2> implements UserInfoContract3.Presenter {

    /**
     * Shared by loadUserInfo and loadUserDetail, which both use FriendCallback.
     */
    FriendApi2 userInfoModel = new FriendApi2();

    @Override
    public void loadUserInfo(String userKey) {

        // The success string is shown as a toast through showToast.
        userInfoModel.requestUserInfo(userKey, new FriendApi2.FriendCallback() {

            @Override
            public void onSuccess(String idString) {

                if (getView() != null){
                    getView().showToast(idString);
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
    public void loadUserStatus(String userId) {

        // OnlineUserApi's callback names its error method fail, unlike FriendCallback's onError;
        // both end in showError.
        new OnlineUserApi().requestUserInfo(userId, new OnlineUserApi.UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoBean userInfoFour) {

                if (getView() != null){
                    getView().showUserInfo(userInfoFour);
                }

            }

            @Override
            public void fail(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }
        });

    }

    @Override
    public void loadUserDetail(String userId) {

        // Calls requestUserStatus, and its success string goes to showPhone.
        userInfoModel.requestUserStatus(userId,  new FriendApi2.FriendCallback() {

            @Override
            public void onSuccess(String phoneString) {

                if (getView() != null){
                    getView().showPhone(phoneString);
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
