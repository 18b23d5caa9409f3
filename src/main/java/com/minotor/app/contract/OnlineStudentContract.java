/*
 * Groups the view, model and presenter interfaces for showing a course's online students and a
 * user's avatar. showUserAvatar takes an ImageView together with a GetUserInfoBean, just as
 * loadAvatar takes an ImageView with a userId, so the target image travels with the request.
 * Students are requested by courseId and clsId through OnlineUserCallback.
 */
package com.minotor.app.contract;

import android.widget.ImageView;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.bean.OnlineStudentBean;
import com.minotor.app.api2.OnlineUserApi.OnlineUserCallback;
import com.minotor.app.api2.OnlineUserApi.UserInfoCallback;

import java.util.List;

public interface OnlineStudentContract {

    interface View2 extends BaseView {
        void showUserAvatar(ImageView imageView, GetUserInfoBean userBean);

        void showOnlineStudents(List<OnlineStudentBean.OnlineStudentEntityBean> onlineStudents);

        void showError(String errorMsg);
    }

    interface Model {
        void requestUserInfo(String userId, UserInfoCallback callback);

        void requestStudents(String courseId, String clsId, OnlineUserCallback callback);
    }

    interface Presenter {
        void loadAvatar(ImageView imageView, String userId);
        void loadStudents(String courseId, String clsId);
    }
}
