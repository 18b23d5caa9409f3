/*
 * Loads a coupon list for the logged-in user and forwards it to the attached view. The app token
 * is read from the given context first. When it is empty the model is never called, and the view
 * gets a fixed login prompt as an error instead. Either outcome of the model callback is delivered
 * only while getView() is non-null.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.CouponListModel;
import com.minotor.app.api2.OrderPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.contract.CouponContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class CouponPresenter extends BasePresenter<CouponContract.View2> implements CouponContract.Presenter {
    /**
     * Created once with the presenter and reused by every coupon request.
     */
    private CouponListModel couponModel = new CouponListModel();

    @Override
    public void requestCouponUse(Context mContext, int position, String token, String usercode) {

        String tokenapp = AppHelper.getToken(mContext);
        // An empty app token skips the network call, and the else branch reports the login prompt
        // instead.
        if (StringUtils.isNotEmpty(tokenapp)) {
            couponModel.loadCoupon(tokenapp, position, token, usercode, new OrderPresenter.CouponListCallback() {
                @Override
                public void onCouponListLoaded(List<CouponBean> couponList) {
                    if (getView() != null) {
                        getView().showCoupons(couponList);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showCouponError(error);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showCouponError("请先登录");
            }
        }

    }
}
