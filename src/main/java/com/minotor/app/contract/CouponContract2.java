/*
 * Ties a coupon page request to its view. The presenter takes nid and id, and the data side takes
 * the same two plus a CouponApi.CouponCallback. The view then receives a CouponBeanPage or a
 * failure message.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CouponBeanPage;
import com.minotor.app.api2.CouponApi;

public interface CouponContract2 {

    interface Presenter {

        void loadCoupons(int nid, int id);

    }

    interface Callback {

        void loadCoupons(int nid, int id, CouponApi.CouponCallback couponCallback);

    }


    interface View2 extends BaseView {

        void onCouponPageLoaded(CouponBeanPage couponBeanPage);

        void onRequestFailed(String message);

    }

}
