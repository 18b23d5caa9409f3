/*
 * Loads the share list page by page and records a share of a task, reporting both to the
 * share-list view. Each call builds its own data source or model, so the presenter keeps no state
 * of its own. Both request types send failures to showShareListError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CollectionDataSource;
import com.minotor.app.api2.ShareModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareListContract;

public class SharePresenter extends BasePresenter<ShareListContract.View2> implements ShareListContract.Presenter {

    @Override
    public void requestShareListPage(int page) {
        // The collection type is fixed at "2"; only the page number comes from the caller.
        new CollectionDataSource().loadCollections("2", page, new CollectionDataSource.CollectionCallback() {
            @Override
            public void onLoaded(ListDataBean listDataBean) {
                if (getView() != null) {
                    getView().showShareListData(listDataBean);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showShareListError(message);
                }
            }
        });
    }

    @Override
    public void requestShareListRecord(String position, String taskid) {
        ShareModel shareModel = new ShareModel();
        // position and taskid are both strings here and go to loadShareTask unchanged;
        // VipPresenter3 makes the same call.
        shareModel.loadShareTask(position, taskid, new ShareModel.ShareCallback() {
            @Override
            public void onSuccess(ShareSuccessBean result) {
                if (getView() != null) {
                    getView().showShareListSuccess(result);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showShareListError(message);
                }
            }
        });
    }
}
