/*
 * Contract for a paged list of recommended tasks with collect and praise actions. The Model pages
 * tasks and sends collect and praise requests, each through its own MyWorkRepository callback.
 * Three Presenter methods take a Context. View2 gets a loaded page, a list failure, collect and
 * praise messages, a general action failure, and one position with its RecommendedTaskBean.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.MyWorkRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;

public interface RecommendedTaskContract {



    interface Model {

        public void requestRecommendedTasks(String url, int page, MyWorkRepository.RecommendedTaskCallback callback);


        public void requestCollection(String taskStr, String url, String format, String param, MyWorkRepository.CollectionCallback callback);

        /**
         * Takes two url strings, in the order url1 then url, before the param string.
         */
        public void requestPraise(String taskStr, String url1, String url, String param, MyWorkRepository.PraiseCallback dataCallback);

    }

    interface View2 extends BaseView {


        public void onPageLoaded(RecommendedTaskPageBean result);

        public void onListLoadFailed(String msg);



        void onCollectionSuccess(String mmsg);

        void onItemUpdated(int i, RecommendedTaskBean bean);

        void onPraiseSuccess(String str);

        void onActionFailed(String str);
    }

    interface Presenter {

        public void loadTaskDetail(int i, String url);

        public void loadRecommendedPage(int i, String taskStr, String url, final Context context);

        public void submitTask(String taskStr, String url1, Context context);

        public void submitTaskResult(String taskStr, String url1, Context context);
    }

}
