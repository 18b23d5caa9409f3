/*
 * Contract for a user's profile with follow and unfollow. The Model follows or unfollows by url,
 * both through FriendPresenter.FriendCallback. The Presenter has three methods keyed by a user id,
 * and View2 shows user info, an error, or the follow and unfollow results.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FriendPresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetUserInfoBean;

public interface UserInfoContract {



    interface Model  {

        void removeFriend(String url, FriendPresenter.FriendCallback callback);//取消关注

        void addFriend(String url, FriendPresenter.FriendCallback callback);//加关注

    }

    interface View2  extends BaseView {

        void showUserInfo(GetUserInfoBean resData);//回调用户信息


        void showError(String message);

        void onFollowSuccess(String messgae);//回调加好友

        void onUnfollowSuccess(String messgae);//回调 移除好友
    }

    interface Presenter  {

        void updateUserInfo(String friendUid);


        void loadUserDetail(String friendUid);

        void loadUserInfo(String checkuid);
    }

}
