/*
 * Forwards order creation to OrderApi and payment submission to PayRepairRepository, routing each
 * callback to an OrderContract3.View2 method. Every callback null-checks getView(), so replies
 * that arrive after the view detaches are dropped.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.OrderApi;
import com.minotor.app.api2.PayRepairRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.contract.OrderContract3;

import java.util.List;

public class OrderPresenter3 extends BasePresenter<OrderContract3.View2>
        implements OrderContract3.Presenter {

    /**
     * The shared OrderApi serves createOrder; payOrder uses a new PayRepairRepository for each
     * call instead.
     */
    OrderApi orderApi = new OrderApi();

    @Override
    public void createOrder(String userToken, String courseIdsArr, String payChannel, List<String> couponSnList) {
        // An OrderBean on success goes to onOrderCreated, and any failure text goes to
        // onTokenOrError.
        orderApi.requestPayOrder(userToken, courseIdsArr, payChannel, couponSnList, new OrderApi.OrderCallback() {
            @Override
            public void onOrderSuccess(OrderBean orderBean) {
                if (getView() != null){
                    getView().onOrderCreated(orderBean);
                }
            }

            @Override
            public void onOrderFailure(String minor) {
                if (getView() != null){
                    getView().onTokenOrError(minor);
                }
            }
        });
    }

    @Override
    public void payOrder(String userToken, String courseDuration, String payType) {
        // courseDuration and payType are sent as given. The returned string sCode goes to
        // onPayParamsReceived, and failure text goes to onLoadError.
        new PayRepairRepository().submitRepair(userToken, courseDuration, payType, new PayRepairRepository.PayCallback() {
            @Override
            public void onSuccess(String sCode) {
                if (getView() != null){
                    getView().onPayParamsReceived(sCode);
                }
            }

            @Override
            public void onFailure(String minor) {
                if (getView() != null){
                    getView().onLoadError(minor);
                }
            }
        });
    }
}
