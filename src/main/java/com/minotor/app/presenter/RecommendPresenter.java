/*
 * Serves a share-task screen by calling four different data sources, each created fresh inside its
 * request method because the presenter keeps no fields. Successful results go to a separate view
 * method for each request, while every error from all four goes to showShareError, so the error
 * path alone does not say which request failed.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CollectionDataSource;
import com.minotor.app.api2.ShareModel;
import com.minotor.app.api2.VipDataSource;
import com.minotor.app.api2.WorkListApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareTaskContract;

public class RecommendPresenter extends BasePresenter<ShareTaskContract.View2> implements ShareTaskContract.Presenter {

    /**
     * Passes the fixed value "2" ahead of type to loadCollections; the ListDataBean result goes to
     * showShareList.
     */
    @Override
    public void requestShareTask(int type) {
        new CollectionDataSource().loadCollections("2",type, new CollectionDataSource.CollectionCallback() {
            @Override
            public void onLoaded(ListDataBean meta) {
                if(getView()!=null)
                    getView().showShareList(meta);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showShareError(msg);
            }
        });
    }

    /**
     * Requests one page of recommended tasks by page number and shows it via showShareTaskPage.
     */
    @Override
    public void requestShareReward(int page) {
        new WorkListApi().requestTaskPage(page, new WorkListApi.WorkListCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean recommendedTaskPageBean) {
                if(getView()!=null)
                    getView().showShareTaskPage(recommendedTaskPageBean);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showShareError(msg);
            }
        });
    }

    /**
     * Passes the fixed value "3" with page to getVipList and shows the ListVipBean via
     * showShareVip.
     */
    @Override
    public void requestShareFinish(int page) {
        new VipDataSource().getVipList("3",page, new VipDataSource.VipListCallback() {
            @Override
            public void onLoaded(ListVipBean meta) {
                if(getView()!=null)
                    getView().showShareVip(meta);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showShareError(msg);
            }
        });
    }

    /**
     * Forwards index and type unchanged to ShareModel and shows the ShareSuccessBean through
     * showShareSuccess.
     */
    @Override
    public void requestShareRecord(String index, String type) {
        new ShareModel().loadShareTask(index, type, new ShareModel.ShareCallback() {
            @Override
            public void onSuccess(ShareSuccessBean shareSuccessBean) {
                if(getView()!=null)
                    getView().showShareSuccess(shareSuccessBean);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showShareError(msg);
            }
        });
    }

}
