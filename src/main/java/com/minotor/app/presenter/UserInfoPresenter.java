/*
 * Handles a user profile screen: loading profile data through OnlineUserApi, and following or
 * unfollowing through a shared FriendPresenter model. Each method makes one request and forwards
 * the result to a view method, with errors going to showError. Responses that arrive after the
 * view detaches are ignored.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FriendPresenter;
import com.minotor.app.api2.OnlineUserApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.contract.UserInfoContract;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View2> implements UserInfoContract.Presenter {
    /**
     * Follow and unfollow both go through this one instance, while loadUserInfo builds its own
     * OnlineUserApi.
     */
    FriendPresenter userModel = new FriendPresenter();

    /**
     * This calls removeFriend with userInfo as its argument and reports through onUnfollowSuccess.
     * Nothing is loaded here.
     */
    @Override
    public void loadUserDetail(String userInfo) {
        userModel.removeFriend(userInfo, new FriendPresenter.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (null != getView()) {
                    getView().onUnfollowSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                if (null != getView()) {
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void loadUserInfo(String userId) {
        // The callback's failure method is named fail here rather than onError, but it still ends
        // in showError.
        new OnlineUserApi().requestUserInfo(userId, new OnlineUserApi.UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoBean data) {
                if (null != getView()) {
                    getView().showUserInfo(data);
                }
            }

            @Override
            public void fail(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void updateUserInfo(String adduserId) {
        // This calls addFriend with adduserId and reports success through onFollowSuccess.
        userModel.addFriend(adduserId, new FriendPresenter.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (null != getView()) {
                    getView().onFollowSuccess(result);
                }
            }

            @Override
            public void onError(String error) {
                if (null != getView()) {
                    getView().showError(error);
                }
            }
        });

    }
}
