/*
 * Loads a page of VIP items and submits an order request. loadVipPage asks CollectionRequest for a
 * page with a fixed "3" and passes the ListVipBean to showVipList. loadVipOrder sends the order id
 * and source through a new CourseApi and returns the response text together with orderType.
 * Failures go to showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract2;

public class VipPresenter2 extends BasePresenter<VipContract2.View2> implements VipContract2.Presenter {

    /**
     * Used only by loadVipPage. loadVipOrder builds its own CourseApi.
     */
    com.minotor.app.api2.CollectionRequest vipModel = new com.minotor.app.api2.CollectionRequest();

    @Override
    public void loadVipPage(int page) {
        // page is forwarded unchanged, so the caller decides which page to fetch and how to merge
        // the results.
        vipModel.requestVipPage(
                "3",
                page,
                new com.minotor.app.api2.CollectionRequest.CollectionListCallback() {
                    @Override
                    public void onListLoaded(ListVipBean data) {
                        if (getView() != null) {
                            getView().showVipList(data);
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
    public void loadVipOrder(int orderType, String orderId, String source) {
        // orderType is not sent to the server. It is captured by the callback and handed back
        // through showOrderResult, so the view can match the reply to the order.
        new com.minotor.app.api2.CourseApi().requestTabPage(
                orderId,
                source,
                new com.minotor.app.api2.CourseApi.CourseCollectionCallback() {
                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    // onError and onFailure are handled alike, so the view sees only the message
                    // text.
                    @Override
                    public void onFailure(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (getView() != null) {
                            getView().showOrderResult(orderType, data);
                        }
                    }
                }
        );
    }
}
