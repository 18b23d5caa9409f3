/*
 * Loads ZKBean lists through one CheckStatusRequest. refresh fetches the full list for showZKList,
 * and loadZK fetches the details for one crId for showZKDetails. Both results have the same
 * List<ZKBean> type but reach different view methods, so the view can tell them apart. Errors go
 * to showError, and every callback checks getView() first.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.ZKContract;

import java.util.List;

public class ZkPresenter extends BasePresenter<ZKContract.View2> implements ZKContract.Presenter {

    /**
     * Shared by refresh and loadZK for the presenter's lifetime.
     */
    com.minotor.app.api2.CheckStatusRequest zkModel = new com.minotor.app.api2.CheckStatusRequest();

    @Override
    public void refresh() {
        zkModel.requestZKList(
                new com.minotor.app.api2.CheckStatusRequest.BanCheckCallback() {
                    @Override
                    public void onSuccess(List<ZKBean> data) {
                        if (getView() != null) {
                            getView().showZKList(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadZK(String crId) {
        // crId is forwarded unchanged. The presenter keeps no record of which id was requested, so
        // the details list links back to it only through whatever ZKBean itself holds.
        zkModel.requestZKDetails(
                crId,
                new com.minotor.app.api2.CheckStatusRequest.JieCheckCallback() {
                    @Override
                    public void onSuccess(List<ZKBean> data) {
                        if (getView() != null) {
                            getView().showZKDetails(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
