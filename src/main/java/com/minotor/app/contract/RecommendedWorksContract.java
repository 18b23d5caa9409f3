/*
 * Serves a recommended works screen: the presenter loads task info, task lists and works. The data
 * side returns pages and task info through TaskApi callbacks. The view receives updated items,
 * whole pages, praise and collection results, or errors.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.api2.TaskApi;

public interface RecommendedWorksContract {

    interface Presenter {

        void loadWorksTaskInfo(String nid,  String name,  Context context);

        void loadWorkTaskList( String iid,String  nid,  Context context);

        void loadRecommendedWorks(int id,  String nid,  Context context);

        void loadRecommendedWork(int id,  String tid);

    }

    interface Callback {

        void loadFreeTasks(int id,String EXTRA_CATEGORY_ID,TaskApi.TaskPageCallback callback);

        void loadTaskInfo( String iid, TaskApi.TaskInfoCallback callback);

    }

    interface View2 extends BaseView {

        /**
         * Takes an int id alongside a single RecommendedWorksBean, unlike onWorksLoaded, which
         * takes a whole page.
         */
        void onWorkUpdated(int id, RecommendedWorksBean works);

        void onWorksLoaded(RecommendedWorksPageBean worksPage);

        void onLoadError(String message);

        void onPraiseSuccess(String message);

        void onCollectionSuccess(String message);

        void onActionError(String message);

    }

}
