/*
 * Declares the roles for a user profile with follow and unfollow. Both Model loads take one entry
 * String and report through FriendApi.FriendCallback. The view gets a GetUserInfoBean, or a
 * message for follow, unfollow or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FriendApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetUserInfoBean;

public interface UserInfoContract2 {

    interface View2 extends BaseView {

        void showFollowSuccess(String msg);

        void showUserError(String msg);

        void showUserInfo(GetUserInfoBean data);

        void showUnfollowSuccess(String msg);
    }

    interface Presenter {

        void requestUserC(String course_id);

        /**
         * requestUserB and requestUserF share one signature, a single mstatus String.
         */
        void requestUserB(String mstatus);

        void requestUserF(String mstatus);
    }

    interface Model {

        void loadUser(String allEntrance, FriendApi.FriendCallback callback);

        void loadUserAlt(String allEntrance, FriendApi.FriendCallback callback);
    }

}
