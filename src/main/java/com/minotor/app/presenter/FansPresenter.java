/*
 * Serves a fans list screen. loadFansPage fetches a filtered, paged list through FansApi.
 * loadFollow and loadUnfollow each send a single request through a fresh FriendApi2 and report its
 * raw string body. Failures from all three go to showFailure.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FansApi;
import com.minotor.app.api2.FriendApi2;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FansDetailsListBean;
import com.minotor.app.contract.FansContract;

public class FansPresenter extends BasePresenter<FansContract.View2> implements FansContract.Presenter {

    FansApi fansModel = new FansApi();

    @Override
    public void loadFansPage(int page, int pageSize, String type, String keywork) {
        // page, pageSize, type and keywork go to FansApi exactly as received, with no checks here.
        fansModel.requestFans(page, pageSize, type, keywork, new FansApi.FansCallback() {
            @Override
            public void onSuccess(FansDetailsListBean response) {
                if (getView() != null) {
                    getView().showFans(response);
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showFailure(message);
                }
            }
        });
    }

    @Override
    public void loadFollow(int id, String followId) {
        FriendApi2 friendApi2 = new FriendApi2();
        // loadFollow calls requestUserInfo and reports the result through showUnfollowResult. The
        // row id is captured so the view can match the body to its item.
        friendApi2.requestUserInfo(followId, new FriendApi2.FriendCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showFailure(message);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (getView() != null) {
                    getView().showUnfollowResult(id, body);
                }
            }
        });
    }

    @Override
    public void loadUnfollow(int id, String unfollowId) {
        FriendApi2 friendApi2 = new FriendApi2();
        // Mirror of loadFollow: the request here is requestUserStatus, and the body and id go to
        // showFollowResult.
        friendApi2.requestUserStatus(unfollowId, new FriendApi2.FriendCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showFailure(message);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (getView() != null) {
                    getView().showFollowResult(id, body);
                }
            }
        });
    }
}
