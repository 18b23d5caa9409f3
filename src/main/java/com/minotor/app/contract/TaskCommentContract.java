/*
 * Contract for a task's detail screen with comments. The Model declares no methods, and the
 * Presenter loads comments by page and id, submits and likes replies, and loads tasks and works.
 * View2 gets the task bean, the comment bean, success messages, or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;

public interface TaskCommentContract {



    interface Model  {


    }

    interface View2  extends BaseView {


        void showTask(RecommendedTaskBean result);

        void showComments(OpenCommentBean result);//获取评论

        void onCommentSuccess(String result);//评论
        void onCollectSuccess(String msg);


        void onPraiseSuccess(String result);
        public void showError(String ex);
    }

    interface Presenter  {

        void loadOpenComments(int i, String id);

        void submitReply(String id, String content);

        void likeReply(String id, String name);

        void loadRecommendedTasks(String cid);

        void loadTaskWorks(String id,String  content);


    }

}
