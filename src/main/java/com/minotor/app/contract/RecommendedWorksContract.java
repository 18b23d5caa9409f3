package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.api2.TaskApi;

public interface RecommendedWorksContract {

    interface Presenter {

        /**
         * Takes a name as well as nid. Callback.loadFreeTasks takes an int id and a category
         * string instead.
         */
        void loadTask(String nid,  String name,  Context context);

        void openDetail( String iid,String  nid,  Context context);

        void share(int id,  String nid,  Context context);

        void praise(int id,  String tid);

    }

    interface Callback {

        /**
         * Paged results come back through TaskApi.TaskPageCallback, not as a return value.
         */
        void loadFreeTasks(int id,String EXTRA_CATEGORY_ID,TaskApi.TaskPageCallback callback);

        void loadTaskInfo( String iid, TaskApi.TaskInfoCallback callback);

    }

    interface View2 extends BaseView {

        /**
         * The id comes back with the works so the view can match the result to the item that asked
         * for it.
         */
        void showWorks(int id, RecommendedWorksBean works);

        void showWorksPage(RecommendedWorksPageBean worksPage);

        void showError(String message);

        void showLikeError(String message);

        void showShareError(String message);

        void showDetailError(String message);

    }

}
