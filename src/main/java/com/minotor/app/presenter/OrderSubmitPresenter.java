/*
 * Starts a WeChat pay request for the share-info screen. With a stored login token, it builds an
 * api2 OrderPresenter and sends the token along with package, course, price, code and phone. The
 * server's success message goes to onPayInfo. Any error, including the missing-login case, goes to
 * showError. Unlike OrderPresenter4, the model is created per call instead of being held in a
 * field.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.OrderPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ShareInfoContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class OrderSubmitPresenter extends BasePresenter<ShareInfoContract.View2>
    implements ShareInfoContract.Presenter {
    @Override
    public void requestWechatPay(Context context, String packageId, String courseId, String price, String code, String phone) {
        // An empty token stops the method here, before any model object is created.
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            OrderPresenter orderModel = new OrderPresenter();
            orderModel.requestWechatPay(token, packageId, courseId, price, code, phone,
                    new OrderPresenter.PayCallback() {
                        @Override
                        public void onPaySuccess(String message) {
                            if (getView() != null) {
                                getView().onPayInfo(message);
                            }
                        }

                        @Override
                        public void onPayError(String message) {
                            if (getView() != null) {
                                getView().showError(message);
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
}
