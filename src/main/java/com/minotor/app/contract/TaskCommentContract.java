package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OpenCommentBean;
import com.minotor.app.bean.RecommendedTaskBean;

public interface TaskCommentContract {



    /**
     * Model is empty; none of the Presenter calls has a Model method declared here.
     */
    interface Model  {


    }

    interface View2  extends BaseView {


        void showTask(RecommendedTaskBean result);

        void showComments(OpenCommentBean result);//获取评论

        void showSubmitResult(String result);//评论
        void showDeleteResult(String msg);


        void showLikeResult(String result);
        public void showError(String ex);
    }

    interface Presenter  {

        void loadComments(int i, String id);

        void submitComment(String id, String content);

        void likeComment(String id, String name);

        void deleteComment(String cid);

        /**
         * Same String, String shape as submitComment, so the method name alone tells them apart.
         */
        void replyComment(String id,String  content);


    }

}
