/*
 * Drives the pay-order screen: each of the five methods sends one request through the shared
 * OrderApi and routes the result to an OrderContract2.View2 method. Every callback checks
 * getView() for null first. The presenter holds no other state, so the requests can run in any
 * order or overlap. Which OrderApi call a method makes, and which view method receives each
 * outcome, is fixed per method in the code below.
 */
package com.minotor.app.presenter;

import android.util.Log;

import com.minotor.app.api2.OrderApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.OrderContract2;

import java.util.List;

/**
 * 支付Presenter
 */
public class PayOrderPresenter extends BasePresenter<OrderContract2.View2> implements OrderContract2.Presenter {

    /**
     * The tag used by the two Log.i calls in cancelOrder.
     */
    private String logTag = PayOrderPresenter.class.getSimpleName();
    OrderApi orderApi = new OrderApi();


    @Override
    public void payOrder(String userToken, String orderNum, String payChannel, List<String> couponSnList) {
        // Sends requestCreateOrder with the order number, pay channel and coupon serial list. A
        // PriceBean on success goes to showPrice, and failures go to showError.
        orderApi.requestCreateOrder(userToken, orderNum, payChannel, couponSnList, new OrderApi.PriceCallback() {
            @Override
            public void onPriceSuccess(PriceBean priceBean) {
                if (getView() != null){
                    getView().showPrice(priceBean);
                }
            }

            @Override
            public void onPriceFailure(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void cancelOrder(String userToken, String orderNum) {
        // Logs the order number before the request goes out; on failure the error text is logged
        // as well.
        Log.i(logTag, "onPay order_number="+ orderNum);
        // Calls requestOrderPrice, and on success passes the order status string to
        // showOrderStatus.
        orderApi.requestOrderPrice(userToken, orderNum, new OrderApi.PayCallback() {
            @Override
            public void onPaySuccess(String order_status) {
                if (getView() != null){
                    getView().showOrderStatus(order_status);
                }
            }

            @Override
            public void onPayFailure(String minor) {
                Log.i(logTag, "onPay onPayFail="+ minor);
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void loadOrderPrice(String userToken, String order_number) {
        // Calls requestOrder. The ZKBean list goes to showZkList, while the error text goes to
        // showCancelResult rather than showError.
        orderApi.requestOrder(userToken, order_number, new OrderApi.ZkCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showCancelResult(minor);
                }
            }

            @Override
            public void onSuccess(List<ZKBean> couponLateList) {
                if (getView() != null){
                    getView().showZkList(couponLateList);
                }
            }
        });
    }

    @Override
    public void loadOrderCoupons(String userToken, String order_number) {
        // The coupon list for the order goes to showCoupons, and errors share showError with the
        // other methods.
        orderApi.requestOrderCoupons(userToken, order_number, new OrderApi.CouponCallback() {
            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }

            @Override
            public void onSuccess(List<CouponBean> couponBeanList) {
                if (getView() != null){
                    getView().showCoupons(couponBeanList);
                }
            }
        });
    }

    @Override
    public void createOrder(String userToken, String courseIdsArr, String payChannel, List<String> couponSnList) {
        // Makes the same requestPayOrder call as OrderPresenter3.createOrder, but success reaches
        // showOrder and failure reaches showError.
        orderApi.requestPayOrder(userToken, courseIdsArr, payChannel, couponSnList, new OrderApi.OrderCallback() {
            @Override
            public void onOrderSuccess(OrderBean orderBean) {
                if (getView() != null){
                    getView().showOrder(orderBean);
                }
            }

            @Override
            public void onOrderFailure(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }
}
