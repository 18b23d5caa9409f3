/*
 * Groups the view, model and presenter interfaces for a user's info, status and detail. Both model
 * calls take a userId and share FriendCallback, while the presenter has three load methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.api2.FriendApi2.FriendCallback;

public interface UserInfoContract3 {

    interface View2 extends BaseView {
        void showUserInfo(GetUserInfoBean userInfoBean);
        void showToast(String msg);
        void showPhone(String phone);
        void showError(String errorMsg);
    }

    interface Model {
        void requestUserInfo(String userId, FriendCallback callback);
        void requestUserStatus(String userId, FriendCallback callback);
    }

    interface Presenter {
        void loadUserInfo(String userId);
        void loadUserStatus(String userId);
        void loadUserDetail(String userId);
    }
}
