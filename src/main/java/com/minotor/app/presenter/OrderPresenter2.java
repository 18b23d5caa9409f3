/*
 * Loads the user's orders, deletes an order and requests a price for payment, passing each outcome
 * to the order view. The four token-based methods read the app token from the supplied context.
 * When that token is empty they stop early and show a fixed login prompt through showOrderError,
 * so the remote model is contacted only with a non-empty token. requestOrderD instead takes its
 * token from the caller and uses a fresh OrderApi. Every view call is guarded by a null check on
 * getView().
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.OrderApi;
import com.minotor.app.api2.OrderRemote;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.MyOrderAllBean;
import com.minotor.app.contract.OrderContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class OrderPresenter2 extends BasePresenter<OrderContract.View2> implements OrderContract.Presenter {
    /**
     * Reused by all four token-based requests.
     */
    OrderRemote orderModel = new OrderRemote();

    @Override
    public void requestOrderC(int page, Context mContext) {
        String token = AppHelper.getToken(mContext);
        // An empty token skips the network call entirely, and the else branch below reports it as
        // an order error.
        if (StringUtils.isNotEmpty(token)) {
            orderModel.loadOrderF(token, page, new OrderRemote.OrderListCallback() {
                @Override
                public void onSuccess(MyOrderAllBean result) {
                    if (getView() != null) {
                        getView().showOrderAll(result);
                    }
                }

                // Every list variant shares this error path, so the view cannot tell from the
                // routing alone which load failed.
                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().showOrderError(msg);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showOrderError("请先登录");
            }
        }

    }

    @Override
    public void requestOrderB(int page, Context mContext) {
        String token = AppHelper.getToken(mContext);
        if (StringUtils.isNotEmpty(token)) {
            // Same flow as requestOrderC except that the model method is loadOrderFCount; its
            // result still goes to showOrderAll.
            orderModel.loadOrderFCount(token, page, new OrderRemote.OrderListCallback() {
                @Override
                public void onSuccess(MyOrderAllBean result) {
                    if (getView() != null) {
                        getView().showOrderAll(result);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().showOrderError(msg);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showOrderError("请先登录");
            }
        }

    }

    @Override
    public void requestOrderA(int page, Context mContext) {
        String token = AppHelper.getToken(mContext);
        if (StringUtils.isNotEmpty(token)) {
            // Third variant of the list load, through loadOrderFAlt, with the same token check and
            // view routing.
            orderModel.loadOrderFAlt(token, page, new OrderRemote.OrderListCallback() {
                @Override
                public void onSuccess(MyOrderAllBean result) {
                    if (getView() != null) {
                        getView().showOrderAll(result);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().showOrderError(msg);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showOrderError("请先登录");
            }
        }

    }

    @Override
    public void requestOrderH(Context mContext, String id) {
        String token = AppHelper.getToken(mContext);
        if (StringUtils.isNotEmpty(token)) {
            // The order id is sent with the token, and the success string is passed to
            // showOrderErrorY rather than showOrderAll.
            orderModel.loadOrderE(token, id, new OrderRemote.DeleteOrderCallback() {
                @Override
                public void onSuccess(String result) {
                    if (getView() != null) {
                        getView().showOrderErrorY(result);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getView() != null) {
                        getView().showOrderError(msg);
                    }
                }
            });

        } else {
            if (getView() != null) {
                getView().showOrderError("请先登录");
            }
        }

    }

    @Override
    public void requestOrderD(String price, String token) {
        // There is no login check here: the token is whatever the caller passes, so an empty one
        // reaches the API as is.
        OrderApi mModel = new OrderApi();
        mModel.requestOrderPrice(price, token, new OrderApi.PayCallback() {
            @Override
            public void onPaySuccess(String result) {
                if (getView() != null) {
                    // A successful price request is reported through showOrderWarning and a
                    // failure through showOrderError.
                    getView().showOrderWarning(result);
                }
            }

            @Override
            public void onPayFailure(String message) {
                if (getView() != null) {
                    getView().showOrderError(message);
                }
            }
        });
    }
}
