/*
 * Contract for a paged collection list with removal. The Model loads a page and deletes an entry
 * through separate CollectionDataSource callbacks. View2 shows the list, reports a removal failure
 * with its position, or reports a general error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CollectionDataSource;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListDataBean;

public interface ListDataContract {



    interface Model  {

        public void loadCollections(String url, int page, CollectionDataSource.CollectionCallback dataCallback);

        public void deleteCollection(String url, String url1, CollectionDataSource.DeleteCallback dataCallback);
    }

    interface View2  extends BaseView {


        void onListLoaded(ListDataBean data);

        public void onRemoveFailed(int position,String str);
        public void showError(String ex);
    }

    interface Presenter  {

        public void submitSelection(int position,String cid,String type);

        public void loadList(int mPage);
    }

}
