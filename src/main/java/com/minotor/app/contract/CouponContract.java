/*
 * Splits a coupon lookup into view, presenter and model roles. The model reports through
 * OrderPresenter.CouponListCallback, and the view receives either a CouponBean list or an error
 * message.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.OrderPresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CouponBean;

import java.util.List;

public interface CouponContract {

    interface View2 extends BaseView{

        void showCoupons(List<CouponBean> coupons);

        void showCouponError(String msg);

    }

    interface Presenter {

        void requestCouponUse(Context context, int type, String key, String keywords);
    }

    interface Model {

        /**
         * The presenter request passes a Context first, while this load takes a leading
         * allEntrance String in that position.
         */
        void loadCoupon(String allEntrance, int type, String key, String keyValue, OrderPresenter.CouponListCallback callback);
    }

}
