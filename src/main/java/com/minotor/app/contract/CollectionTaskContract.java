/*
 * Contract for a paged list of collected tasks with removal. The Model pages by url and page
 * number and deletes by two strings, each through its own CollectionTaskDataSource callback. View2
 * shows the list bean, reports general errors, and reports a failure tied to a list position.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CollectionTaskDataSource;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.MyCollectionTaskBean;

public interface CollectionTaskContract {



    interface Model {

        public void getCollectionTasks(String url, int page, CollectionTaskDataSource.CollectionTaskCallback dataCallback);

        public void deleteJob(String url, String strink, CollectionTaskDataSource.DeleteJobCallback dataCallback);
    }

    interface View2 extends BaseView {


        public void showCollectionList(MyCollectionTaskBean result);//显示任务
        /**
         * Carries the position of the affected item along with the message.
         */
        public void onLoadFailed(int position, String res);
        public void showError(String ex);
    }

    interface Presenter {

        public void loadCollectionTasks(int i);

        public void loadTaskDetail(int position, String cid, String type);
    }

}
