/*
 * Presenter for user info and follow actions. requestUserF and requestUserB share the FriendApi
 * field, and requestUserC uses a local OnlineUserApi. Every failure goes to showUserError, and
 * each success goes to its own view method.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FriendApi;
import com.minotor.app.api2.OnlineUserApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.contract.UserInfoContract2;

public class UserInfoPresenter2 extends BasePresenter<UserInfoContract2.View2> implements UserInfoContract2.Presenter {
    /**
     * Used by requestUserB and requestUserF; requestUserC does not use it.
     */
    FriendApi dataModel = new FriendApi();
    @Override
    public void requestUserB(String userId) {
        // loadUserAlt's success result goes to showUnfollowSuccess.
        dataModel.loadUserAlt(userId,new FriendApi.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showUnfollowSuccess(result);
                }
            }
            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showUserError(error);
                }
            }
        });
    }
    @Override
    public void requestUserC(String token) {
        // A local instance that shadows the FriendApi field for this call only.
        OnlineUserApi dataModel = new OnlineUserApi();
        dataModel.requestUserInfo(token, new OnlineUserApi.UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoBean userInfoEntity) {
                if (getView() != null) {
                    getView().showUserInfo(userInfoEntity);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().showUserError(msg);
                }
            }
        });
    }

    @Override
    public void requestUserF(String userId) {
        // loadUser's success result goes to showFollowSuccess; this pairs with requestUserB, which
        // calls loadUserAlt.
        dataModel.loadUser(userId, new FriendApi.FriendCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showFollowSuccess(result);
                }
            }
            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showUserError(error);
                }
            }
        });
    }
}
