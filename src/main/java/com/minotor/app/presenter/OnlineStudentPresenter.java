/*
 * Presenter for an online-student screen. It shares one OnlineUserApi between two calls: one
 * fetches user info for an avatar, and one lists the students for a live session and course. Both
 * pass results to the view only while getView() is not null.
 */
package com.minotor.app.presenter;

import android.widget.ImageView;

import com.minotor.app.api2.OnlineUserApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.bean.OnlineStudentBean;
import com.minotor.app.contract.OnlineStudentContract;

import java.util.List;

public class OnlineStudentPresenter extends BasePresenter<OnlineStudentContract.View2> implements OnlineStudentContract.Presenter {
    OnlineUserApi dataModel = new OnlineUserApi();
    @Override
    public void loadAvatar(ImageView avatarView, String token) {
        // The caller supplies the token, and this method does not check it.
        dataModel.requestUserInfo(token, new OnlineUserApi.UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoBean userInfoEntity) {
                if (getView() != null) {
                    // The ImageView given to loadAvatar is held by the callback and passed back
                    // with the user info. The view decides how to fill it.
                    getView().showUserAvatar(avatarView,userInfoEntity);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
    @Override
    public void loadStudents(String liveId, String courseId) {
        // liveId and courseId are passed as given, and the list of online-student entries goes to
        // showOnlineStudents.
        dataModel.requestStudents(liveId, courseId, new OnlineUserApi.OnlineUserCallback() {
            @Override
            public void onSuccess(List<OnlineStudentBean.OnlineStudentEntityBean> useful) {
                if (getView() != null) {
                    getView().showOnlineStudents(useful);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
}
