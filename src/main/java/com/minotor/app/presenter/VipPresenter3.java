/*
 * Loads the VIP share list and records a share of a task, reporting both to the VIP share view.
 * Each request builds a new VipDataSource or ShareModel, and any failure ends in
 * showShareVipError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ShareModel;
import com.minotor.app.api2.VipDataSource;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareVipContract;

public class VipPresenter3 extends BasePresenter<ShareVipContract.View2> implements ShareVipContract.Presenter {
    @Override
    public void requestShareVipFinish(int page) {
        // The list type is fixed at "3"; the caller controls only the page.
        new VipDataSource().getVipList("3", page, new VipDataSource.VipListCallback() {
            @Override
            public void onLoaded(ListVipBean result) {
                if (getView() != null) {
                    getView().showShareVipList(result);
                }
            }

            // A list-load error and a share failure arrive at the same view method, so only the
            // message text tells them apart.
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showShareVipError(message);
                }
            }
        });
    }

    @Override
    public void requestShareVipRecord(String position, String taskid) {
        ShareModel shareModel = new ShareModel();
        // Same loadShareTask call as SharePresenter.requestShareListRecord, with results sent to
        // the VIP view methods instead.
        shareModel.loadShareTask(position, taskid, new ShareModel.ShareCallback() {
            @Override
            public void onSuccess(ShareSuccessBean result) {
                if (getView() != null) {
                    getView().showShareVipSuccess(result);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showShareVipError(message);
                }
            }
        });
    }
}
