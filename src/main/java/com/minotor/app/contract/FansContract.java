/*
 * Declares view, presenter and model roles for a paged fans list with follow and unfollow. Follow
 * and unfollow outcomes reach the view as a code with a message, while the model declares only the
 * paged fans request, which takes page size before current page.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FansApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FansDetailsListBean;

public interface FansContract {

    interface View2 extends BaseView {
        void showFans(FansDetailsListBean fansDetailsListBeans);
        void showFollowResult(int code, String message);
        void showUnfollowResult(int code, String message);
        void showFailure(String msg);
    }

    interface Presenter {
        void loadFollow(int userId, String phone);
        void loadUnfollow(int userId, String phone);
        void loadFansPage(int pageSize, int currentPage, String userId, String  type);
    }


    interface Model {
        void requestFans(int pageSize, int currentPage, String userId, String  type, FansApi.FansCallback callback);
    }
}
