/*
 * Backs the payment screen: pricing, coupons, discount tags, order submission, WeChat payment,
 * phone changes and binding, and SMS codes. Every method except requestBindCode first reads the
 * login token through AppHelper. When the token is empty, the method sends a login-required
 * message to the view without making any request; otherwise it passes the token to an API object
 * and maps the callback's success and error to view methods. Order, coupon, price and pay calls
 * share one model field, while the account, bind-phone and purchase calls build a fresh API object
 * per call. Error channels differ by method, so the view must handle each one.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.api2.BindPhoneApi;
import com.minotor.app.api2.OrderPresenter;
import com.minotor.app.api2.PurchaseModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.PayContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class OrderPresenter4 extends BasePresenter<PayContract.View2>
        implements PayContract.Presenter {
    /**
     * The api2 OrderPresenter acts as the data layer here; this one instance serves
     * requestWechatPay, applyCoupon, loadCouponList, loadPrice and submitOrder.
     */
    OrderPresenter orderModel = new OrderPresenter();

    @Override
    public void requestWechatPay(Context context, String packageId, String courseId, String price, String code, String phone) {
        // The token both gates the request and is its first argument. On success the server's
        // message is handed unchanged to startPayByType.
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            orderModel.requestWechatPay(token, packageId, courseId, price, code, phone,
                    new OrderPresenter.PayCallback() {
                        @Override
                        public void onPaySuccess(String message) {
                            if (getView() != null) {
                                getView().startPayByType(message);
                            }
                        }

                        @Override
                        public void onPayError(String message) {
                            if (getView() != null) {
                                getView().onPayError(message);
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                // A missing login is reported through onPayInfoError, which is a different channel
                // from the onPayError used for failed requests.
                getView().onPayInfoError("请先登录");
            }
        }
    }

    @Override
    public void applyCoupon(Context context, String code, String packageId) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // The callback delivers only the SetOrderBean.Data part, which goes straight to
            // onSetOrderSuccess; a rejected code comes back through onSignError.
            orderModel.applyCoupon(token, code, packageId, new OrderPresenter.CouponCallback() {
                @Override
                public void onCouponApplied(SetOrderBean.Data data) {
                    if (getView() != null) {
                        getView().onSetOrderSuccess(data);
                    }
                }

                @Override
                public void onCouponError(String message) {
                    if (getView() != null) {
                        getView().onSignError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showToast("请先登录");
            }
        }
    }

    @Override
    public void changeMobile(Context context, String newMobile, String code) {
        String token = AppHelper.getToken(context);
        // The checks run in order: token, then new number, then code. The first empty one produces
        // its toast and stops. Example: a logged-in user with a number but an empty code sees the
        // code-empty toast, and AccountApi is never built.
        if (StringUtils.isNotEmpty(token)) {
            if (StringUtils.isNotEmpty(newMobile)) {
                if (StringUtils.isNotEmpty(code)) {
                    AccountApi accountApi = new AccountApi();
                    accountApi.changeMobile(token, newMobile, code, new AccountApi.MobileChangeCallback() {
                        @Override
                        public void onSuccess(String message) {
                            if (getView() != null) {
                                // A successful number change is reported through onPhoneBound,
                                // while its errors only reach the user as a toast.
                                getView().onPhoneBound(message);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            if (getView() != null) {
                                getView().showToast(message);
                            }
                        }
                    });
                } else {
                    if (getView() != null) {
                        getView().showToast("验证码不能为空");
                    }
                }
            } else {
                if (getView() != null) {
                    getView().showToast("手机号不能为空");
                }
            }
        } else {
            if (getView() != null) {
                getView().showToast("请先登录");
            }
        }
    }

    @Override
    public void bindPhone(Context context, String phone, String code) {
        String token = AppHelper.getToken(context);
        // Unlike changeMobile, this method does not check phone or code for emptiness; they are
        // sent as given, and any rejection comes back through onSignError.
        if (StringUtils.isNotEmpty(token)) {
            BindPhoneApi bindPhoneApi = new BindPhoneApi();
            bindPhoneApi.loadPhoneBind(token, phone, code, new BindPhoneApi.BindPhoneCallback() {
                @Override
                public void onSuccess(String message) {
                    if (getView() != null) {
                        getView().onBindSuccess(message);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onSignError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onSignError("请先登录");
            }
        }
    }

    @Override
    public void loadCouponList(Context context, int pageNum, String packageId) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            orderModel.loadCouponList(token, pageNum, packageId, new OrderPresenter.CouponListCallback() {
                @Override
                public void onCouponListLoaded(List<CouponBean> list) {
                    if (getView() != null) {
                        // Only the number of coupons returned is shown, not the list itself, so an
                        // empty page shows 0. pageNum is passed through unchanged.
                        getView().showCouponCount(list.size());
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        // Request errors and the missing-login case both end in onNoDiscount.
                        getView().onNoDiscount(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onNoDiscount("请先登录");
            }
        }
    }

    @Override
    public void loadPrice(Context context, String packageId, String packageIds, String code, List<String> listId) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // packageId, packageIds, code and listId are forwarded as given. loadPrice and
            // submitOrder take the same arguments, so a selection that was priced can be submitted
            // with identical values.
            orderModel.loadPrice(token, packageId, packageIds, code, listId, new OrderPresenter.PriceCallback() {
                @Override
                public void onPriceLoaded(PriceBean priceBean) {
                    if (getView() != null) {
                        getView().showPrice(priceBean);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onDiscountError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onDiscountError("请先登录");
            }
        }
    }

    @Override
    public void submitOrder(Context context, String packageId, String packageIds, String code, List<String> listId) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // A created order arrives as an OrderBean for onOrderCreated, and request errors go to
            // onOrderError.
            orderModel.submitOrder(token, packageId, packageIds, code, listId, new OrderPresenter.OrderCallback() {
                @Override
                public void onOrderLoaded(OrderBean orderBean) {
                    if (getView() != null) {
                        getView().onOrderCreated(orderBean);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onOrderError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onLoadListError("请先登录");
            }
        }
    }

    @Override
    public void loadDiscount(Context context, String str) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            PurchaseModel purchaseModel = new PurchaseModel();
            // A PurchaseModel is created per call; str is forwarded unchanged, and the returned
            // ZKBean list is shown as discount tags.
            purchaseModel.loadOrderDiscount(token, str, new PurchaseModel.OrderCallback() {
                @Override
                public void onDiscountLoaded(List<ZKBean> list) {
                    if (getView() != null) {
                        getView().showDiscountTags(list);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onLoadListError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onLoadListError("请先登录");
            }
        }
    }

    @Override
    public void requestBindCode(Context context, String phone) {
        // No token is needed to request a code; only an empty phone number is rejected locally.
        // The constant "1" is passed to requestBindCode as is.
        if (StringUtils.isNotEmpty(phone)) {
            AccountApi accountApi = new AccountApi();
            accountApi.requestBindCode(phone, "1", new AccountApi.BindCodeCallback() {
                @Override
                public void onSuccess(String message) {
                    if (getView() != null) {
                        // The success message is shown as a toast, while failures go to
                        // onSmsError.
                        getView().showToast(message);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().onSmsError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().onSmsError("手机号不能为空");
            }
        }
    }
}
