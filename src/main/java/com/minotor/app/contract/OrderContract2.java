/*
 * Groups the view, model and presenter interfaces for paying an order: coupons, price, the ZKBean
 * list, order creation, payment, status and cancellation. Model calls return nothing and report
 * through OrderApi callbacks, and the view receives each result through its own show method.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.api2.OrderApi.CouponCallback;
import com.minotor.app.api2.OrderApi.OrderCallback;
import com.minotor.app.api2.OrderApi.PayCallback;
import com.minotor.app.api2.OrderApi.PriceCallback;
import com.minotor.app.api2.OrderApi.ZkCallback;

import java.util.List;

/**
 * @Description 订单支付
 */
public interface OrderContract2 {

    interface View2 extends BaseView {
        void showCoupons(List<CouponBean> couponBeans);
        void showOrder(OrderBean orderBean);
        void showPrice(PriceBean priceBean);
        void showZkList(List<ZKBean> zkLists);
        void showPayStatus(String payStatus);
        void showOrderStatus(String orderStatus);
        void showCancelResult(String cancelResult);
        void showError(String errorMsg);
    }

    interface Model {
        /**
         * Every model method takes courseId and clsId first, and the creation and payment requests
         * also take a zkId and a list of coupon ids.
         */
        void requestOrder(String courseId, String clsId, ZkCallback callback);
        void requestOrderCoupons(String courseId, String clsId, CouponCallback callback);
        void requestOrderPrice(String courseId, String clsId, PayCallback callback);
        void requestCreateOrder(String courseId, String clsId, String zkId, List<String> couponIds, PriceCallback callback);
        void requestPayOrder(String courseId, String clsId, String zkId, List<String> couponIds, OrderCallback callback);
    }

    interface Presenter {
        void loadOrderCoupons(String courseId, String clsId);
        void loadOrderPrice(String courseId, String clsId);
        /**
         * createOrder and payOrder take the same arguments as requestCreateOrder and
         * requestPayOrder, minus the callback. cancelOrder takes only zkId and clsId.
         */
        void createOrder(String courseId, String clsId, String zkId, List<String> couponIds);
        void payOrder(String courseId, String clsId, String zkId, List<String> couponIds);
        void cancelOrder(String zkId, String clsId);
    }
}
