/*
 * Sends the payment-flow requests: paying an order, applying a coupon, getting a price, listing
 * coupons and submitting an order. Each request puts the caller's token in a header. Unlike the
 * presenters built on BaseStringCallback, this class uses OkGo's StringCallback directly, so every
 * HTTP success body reaches onSuccess and business errors are told apart only by code.
 * requestWechatPay and applyCoupon store their callbacks in fields, while the other three capture
 * theirs in the handler.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.SetOrderBean;
import com.minotor.app.contract.PayContract;
import com.minotor.app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Implements PayContract.Callback with one request per method. Each response handler below calls
 * the success method only when code is 200, and a body that fails to parse is logged and reported
 * through the error method.
 */
public class OrderPresenter implements PayContract.Callback {
    /**
     * Set on every requestWechatPay call. If a second call starts before the first reply arrives,
     * both replies go to the second callback.
     */
    PayCallback payCallback;

    @Override
    public void requestWechatPay(String token, String order_number, String payCode, String pay_mode, String card_id, String free, PayCallback callback) {
        payCallback = callback;
        OkGo.<String>post("https://www.edu-server.example/server/pay/pay")
                .tag(this)
                .headers("token", token)
                .params("order_number", order_number)
                .params("paycode", payCode)
                .params("id", pay_mode)
                .params("cate", card_id)
                .params("coupon", free)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // The raw class gives Gson no type for data, so a JSON string stays a
                            // String. Any other shape makes the cast below throw, and the catch
                            // logs it and reports onPayError.
                            BaseObjectBean<String> info = gson.fromJson(response.body(), BaseObjectBean.class);
                            if (200 == info.getCode()) {
                                payCallback.onPaySuccess((String) info.getData());
                            } else {
                                payCallback.onPayError(info.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            payCallback.onPayError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs before either message is chosen, so the base OkGo
                        // handling still applies.
                        super.onError(response);
                        // An empty response.message() is reported as an order from another device that
                        // cannot use WeChat Pay. Anything else gets the generic retry message.
                        if (StringUtils.isEmpty(response.message())) {
                            payCallback.onPayError("不同设备订单，无法调用微信支付，请选用其他支付方式。");
                            return;
                        }
                        payCallback.onPayError("获取失败,请稍后再试");
                    }
                });
    }

    /**
     * Set on every applyCoupon call. A later call redirects replies to pending earlier requests to
     * its own callback.
     */
    CouponCallback couponCallback;

    @Override
    public void applyCoupon(String token, String type, String coupon, CouponCallback callback) {
        couponCallback = callback;
        OkGo.<String>post("https://www.edu-server.example/home/my/coupon")
                .tag(this)
                .headers("token", token)
                .params("code", type)
                .params("coupon", coupon)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // SetOrderBean is parsed directly rather than through BaseObjectBean,
                            // and its own getData supplies the SetOrderBean.Data passed to
                            // onCouponApplied.
                            SetOrderBean info = gson.fromJson(response.body(), SetOrderBean.class);
                            if (200 == info.getCode()) {
                                couponCallback.onCouponApplied(info.getData());
                            } else {
                                couponCallback.onCouponError(info.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            couponCallback.onCouponError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        couponCallback.onCouponError("获取失败,请稍后再试");
                    }
                });
    }

    /**
     * Stored in payCallback and called from the requestWechatPay handler only.
     */
    public interface PayCallback {
        void onPaySuccess(String data);

        void onPayError(String message);
    }

    /**
     * Stored in couponCallback and called from the applyCoupon handler only.
     */
    public interface CouponCallback {
        void onCouponApplied(SetOrderBean.Data data);

        void onCouponError(String message);
    }

    /**
     * 获取价格
     */
    @Override
    public void loadPrice(String token, String order_id, String danke, String coupon, List<String> url, PriceCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/order/get_price")
                .tag(this)
                .headers("token", token)
                .params("id", order_id)
                .params("type", danke)
                .params("postcode", coupon)
                .addUrlParams("danke[]", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<PriceBean>>() {
                            }.getType();
                            // The TypeToken keeps PriceBean as the data type. An empty body gives
                            // a null result, and the catch turns the resulting
                            // NullPointerException into the generic text.
                            BaseObjectBean<PriceBean> tokenBeanBaseObjectBean = gson.fromJson(response.body(), type);
                            if (200 == tokenBeanBaseObjectBean.getCode()) {
                                callback.onPriceLoaded(tokenBeanBaseObjectBean.getData());
                            } else {
                                callback.onError(tokenBeanBaseObjectBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("获取失败,请稍后再试");
                    }
                });
    }

    /**
     * 获取优惠券列表
     */
    @Override
    public void loadCouponList(String token, int page, String pid, CouponListCallback callback) {
        // The page is sent through the int overload, and pid is sent as id.
        OkGo.<String>post("https://www.edu-server.example/server/order/get_yh_list")
                .tag(this)
                .headers("token", token)
                .params("page", page)
                .params("id", pid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseArrayBean<CouponBean>>() {
                            }.getType();
                            // BaseArrayBean with a CouponBean TypeToken makes Gson read data as a
                            // List<CouponBean>.
                            BaseArrayBean<CouponBean> tokenBeanBaseObjectBean = gson.fromJson(response.body(), type);
                            if (200 == tokenBeanBaseObjectBean.getCode()) {
                                callback.onCouponListLoaded(tokenBeanBaseObjectBean.getData());
                            } else {
                                callback.onError(tokenBeanBaseObjectBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("获取失败,请稍后再试");
                    }
                });
    }

    /**
     * 提交订单
     */
    @Override
    public void submitOrder(String token, String order_id, String danke, String coupon, List<String> url, OrderCallback callback) {
        // Sends the same fields as loadPrice, including the repeated danke[] URL parameters, but
        // the reply is read as an OrderBean.
        OkGo.<String>post("https://www.edu-server.example/server/order/order")
                .tag(this)
                .headers("token", token)
                .params("id", order_id)
                .params("type", danke)
                .params("postcode", coupon)
                .addUrlParams("danke[]", url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<OrderBean>>() {
                            }.getType();
                            BaseObjectBean<OrderBean> tokenBeanBaseObjectBean = gson.fromJson(response.body(), type);
                            if (200 == tokenBeanBaseObjectBean.getCode()) {
                                callback.onOrderLoaded(tokenBeanBaseObjectBean.getData());
                            } else {
                                callback.onError(tokenBeanBaseObjectBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("获取失败,请稍后再试");
                    }
                });
    }

    // Listener
    public interface PriceCallback {
        /**
         * Receives the parsed price only when code is 200.
         */
        void onPriceLoaded(PriceBean price);

        void onError(String message);
    }

    public interface CouponListCallback {
        /**
         * Receives the coupon list from the BaseArrayBean's data.
         */
        void onCouponListLoaded(List<CouponBean> coupons);

        void onError(String message);
    }

    public interface OrderCallback {
        /**
         * Receives the created order from submitOrder.
         */
        void onOrderLoaded(OrderBean order);

        void onError(String message);
    }
}
