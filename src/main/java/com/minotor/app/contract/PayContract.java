/*
 * Declares the payment screen covering price, coupons, discounts, phone binding, order submission
 * and WeChat pay. Every Presenter method takes a Context first. Each Callback method ends with an
 * OrderPresenter listener and returns void, so its result comes back only through it. View2 has
 * data outputs for PriceBean, OrderBean, SetOrderBean.Data and ZKBean lists, and many one-String
 * handlers for errors and status.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.api2.OrderPresenter;

import java.util.List;

public interface PayContract {

    interface Presenter {

        void loadDiscount(Context context ,String id);

        void changeMobile(Context context, String id,String uid);

        void applyCoupon(Context context ,String id, String uid);

        void bindPhone(Context context, String id, String uid);

        void requestWechatPay(Context context, String id, String type, String price, String nid,String id2);

        void requestBindCode(Context context,String id);

        void loadPrice(Context context, String id, String type, String price, List<String> piclvlist);

        void submitOrder(Context context,String id,String type, String price, List<String> picUrlList);

        void loadCouponList(Context context,int id, String uid);
    }

    interface Callback {

        /**
         * Compared with Presenter.loadPrice, this takes an extra aid between price and the picture
         * list, so the caller has to supply it.
         */
        void loadPrice(String id, String type, String price, String aid, List<String> picUrlList, OrderPresenter.PriceCallback priceCallback);

        /**
         * Adds a String nid before the int id that Presenter.loadCouponList passes.
         */
        void loadCouponList(String nid, int id, String uid, OrderPresenter.CouponListCallback couponListCallback);

        void applyCoupon(String nid, String id, String uid, OrderPresenter.CouponCallback couponCallback);

        void submitOrder(String id, String price, String uid, String puid, List<String> picUrlList, OrderPresenter.OrderCallback orderCallback);

        /**
         * The argument order is id, price, uid, puid, aid, userId, which does not follow the
         * Presenter's id, type, price, nid, id2 order.
         */
        void requestWechatPay(String id, String price, String uid, String puid, String aid, String userId, OrderPresenter.PayCallback payCallback);

    }

    interface View2 extends BaseView {

        void showPrice(PriceBean priceBean);

        void showCouponCount(int count);

        void onOrderCreated(OrderBean orderBean);

        void onSetOrderSuccess(SetOrderBean.Data data);

        void onSmsError(String message);

        void startPayByType(String message);

        void onPayError(String message);

        void showToast(String message);

        void onDiscountError(String message);

        void onOrderError(String message);

        void onLoadListError(String message);

        void onPayInfoError(String message);
        
        void onNoDiscount(String message);

        void onSignError(String message);

        void onPhoneBound(String message);

        void showDiscountTags(List<ZKBean> zkBeanList);

        void onBindSuccess(String message);
    }

}
