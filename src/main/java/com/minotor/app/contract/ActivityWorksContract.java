/*
 * Contract for an activity work's detail screen with comments, favorites and likes. The Model
 * fetches sign info through ActivityDataSource.SignInfoCallback and deletes a comment through a
 * StringCallback. View2 gets one callback per outcome: works, comments, comment, collect, delete
 * and praise results, plus an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ActivityDataSource;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.DetailActuvutesWoeksBean;
import com.minotor.app.bean.OpenCommentBean;

public interface ActivityWorksContract {



    interface Model {//活动

        void getSignInfo(String url, ActivityDataSource.SignInfoCallback callback); //活动作品详情

        public void deleteComment(String url, StringCallback dataCallback);


    }

    interface View2  extends BaseView {

        void onWorksLoaded(DetailActuvutesWoeksBean result);//作品详情

        void onCommentsLoaded(OpenCommentBean result);//评论列表

        void onCommentSuccess(String result);//评论

        void onCollectSuccess(String msg);

        /**
         * Carries the affected item's position as well as the message.
         */
        void onDeleteCommentSuccess(int position, String message);

        void onPraiseSuccess(String result);//点赞
        public void showError(String ex);
    }

    interface Presenter {

        void loadTaskDetail(String params);//加载作品详情

        void loadComments(int page,String id);//加载评论列表

        void submitComment(String id,String content,String name);//评论

        void favoriteComment(String id,String type);


        void loadWorkList(String id, String url);

        /**
         * Takes a page number and an id, in the same order as loadComments.
         */
        void loadTaskSection(int mPage, String id);
    }

}
