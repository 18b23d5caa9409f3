package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.api2.TaskPresenter;

/**
 * Same shape as RecommendedWorksContract, but backed by api2 TaskPresenter callbacks, and its
 * Presenter has no loadTask.
 */
public interface RecommendedTaskContract4 {

    interface Presenter {

        void submitTask( String iid,String  nid,  Context context);

        void loadRecommendedTasks(int id,  String nid,  Context context);

        void loadTaskDetail(int id,  String tid);

    }

    interface Callback {

        /**
         * The int id goes first, then EXTRA_CATEGORY_ID. Paged results come back through
         * TaskPresenter.TaskPageCallback.
         */
        void loadDynamicList(int id,String EXTRA_CATEGORY_ID,TaskPresenter.TaskPageCallback callback);

        void loadTaskInfo( String iid, TaskPresenter.TaskInfoCallback callback);

    }

    interface View2 extends BaseView {

        /**
         * The id travels with the task so the view can match it to the item that asked for it.
         */
        void onItemUpdated(int id, RecommendedTaskBean task);

        void onListLoaded(RecommendedTaskPageBean taskPage);

        void showError(String message);

        void onPraiseSuccess(String message);

        void onCollectSuccess(String message);

        void onFetchFailed(String message);

    }

}
