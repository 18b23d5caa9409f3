/*
 * Asks CouponApi for one page of coupons and passes the outcome to the view: a loaded
 * CouponBeanPage goes to onCouponPageLoaded, and an error string goes to onRequestFailed.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CouponApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CouponBeanPage;
import com.minotor.app.contract.CouponContract2;

public class CouponPresenter2 extends BasePresenter<CouponContract2.View2>  implements CouponContract2.Presenter {
        /**
         * One CouponApi instance is created with the presenter and reused for every loadCoupons
         * call.
         */
        CouponApi model=new CouponApi();
        @Override
        public void loadCoupons(int page, int size) {
                model.loadCoupons(page, size, new CouponApi.CouponCallback() {
                        @Override
                        public void showCoupons(CouponBeanPage couponPage) {
                                // The result comes back through a callback, so getView() is
                                // checked here; when it returns null, the page is dropped.
                                if (getView() != null) {
                                        getView().onCouponPageLoaded(couponPage);
                                }
                        }

                        @Override
                        public void showError(String error) {
                                if (getView() != null) {
                                        getView().onRequestFailed(error);
                                }
                        }
                });
        }
}
