/*
 * Sends five OkGo POSTs for orders and payment and sends each result to its own callback
 * interface: a ZKBean list, a CouponBean list, a PriceBean, an OrderBean, and a string from the
 * pay endpoint. List results come from a BaseArrayBean envelope and single results from a
 * BaseObjectBean, and only the data part is passed on. The price and order requests also send a
 * postcode and a danke[] list. Only the order request checks the envelope's code before it reports
 * success. No state is shared between calls, and each anonymous BaseStringCallback holds only the
 * callback it was given.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.bean.PriceBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.OrderContract2;

import java.util.List;

import org.json.JSONObject;

public class OrderApi implements OrderContract2.Model {

    @Override
    public void requestOrder(String id, String type, ZkCallback callback) {
        // Unlike the price, order and pay requests, this one and requestOrderCoupons add no
        // onError(Response) override, so a transport failure is left to BaseStringCallback alone.
        OkGo.<String>post("https://www.learning-app.example/server/order/get_zk")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseArrayBean<ZKBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<ZKBean>>() {
                            }.getType());
                            // The list is passed on without checking the envelope's code.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestOrderCoupons(String id, String type, CouponCallback callback) {
        OkGo.<String>post("https://www.learning-app.example/server/order/get_yh_list")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Parses the envelope the same way as requestOrder, with CouponBean as
                            // the element type.
                            BaseArrayBean<CouponBean> bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<CouponBean>>() {
                            }.getType());
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestCreateOrder(String id, String type, String postcode, List<String> list, PriceCallback callback) {
        // requestCreateOrder and requestPayOrder post the same fields to different endpoints:
        // get_price returns a PriceBean quote and order returns an OrderBean. addUrlParams puts
        // the list into the URL query as one danke[] entry per element, while the fields set by
        // params travel in the POST body.
        OkGo.<String>post("https://www.learning-app.example/server/order/get_price")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .params("postcode", postcode)
                .addUrlParams("danke[]", list)
        .execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                // This request reports through onPriceFailure, not onError. showMessage text
                // passes through unchanged, while parse and transport failures get the constant
                // message.
                callback.onPriceFailure(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    // Gson reads the raw body directly, with no JSONObject pass first, so a
                    // malformed body throws JsonSyntaxException and is caught below. The code
                    // field is not checked, so the data of any parsable envelope goes to
                    // onPriceSuccess.
                    BaseObjectBean<PriceBean> bean = new com.google.gson.Gson().fromJson(data, new com.google.gson.reflect.TypeToken<BaseObjectBean<PriceBean>>() {
                    }.getType());
                    callback.onPriceSuccess(bean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onPriceFailure("获取失败,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onPriceFailure("获取失败,请稍后再试");
            }
        });
    }

    @Override
    public void requestPayOrder(String id, String type, String postcode, List<String> list, OrderCallback callback) {
        OkGo.<String>post("https://www.learning-app.example/server/order/order")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .params("postcode", postcode)
                .addUrlParams("danke[]", list)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onOrderFailure(message);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            BaseObjectBean<OrderBean> bean = new com.google.gson.Gson().fromJson(data, new com.google.gson.reflect.TypeToken<BaseObjectBean<OrderBean>>() {
                            }.getType());
                            // The envelope code decides the branch. With code 200 the OrderBean
                            // goes to onOrderSuccess, and with any other code, say 400, the
                            // server's msg goes to onOrderFailure.
                            if (200 == bean.getCode()) {
                                callback.onOrderSuccess(bean.getData());
                            } else {
                                callback.onOrderFailure(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onOrderFailure("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onOrderFailure("获取失败,请稍后再试");
                    }
                });
    }

    @Override
    public void requestOrderPrice(String type, String orderNumber, PayCallback callback) {
        // Posts the payment type and the order number, and the string carried in data goes to
        // onPaySuccess, which names it url.
        OkGo.<String>post("https://www.learning-app.example/server/pay/pay")
                .tag(this)
                .params("type", type)
                .params("order_number", orderNumber)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onPayFailure(message);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Gson is given the raw BaseObjectBean.class and not a TypeToken, so
                            // the String type of data is not passed to it. The envelope code is
                            // not checked.
                            BaseObjectBean<String> bean = new com.google.gson.Gson().fromJson(data, BaseObjectBean.class);
                            callback.onPaySuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onPayFailure("支付失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onPayFailure("支付失败,请稍后再试");
                    }
                });
    }

    /**
     * Each callback interface here pairs one success method with one failure method that takes a
     * message string.
     */
    public interface PayCallback {
        void onPaySuccess(String url);
        void onPayFailure(String msg);
    }

    public interface OrderCallback {
        void onOrderSuccess(OrderBean order);
        void onOrderFailure(String msg);
    }

    public interface PriceCallback {
        void onPriceSuccess(PriceBean price);
        void onPriceFailure(String msg);
    }

    public interface ZkCallback {
        void onError(String msg);
        void onSuccess(List<ZKBean> data);
    }

    public interface CouponCallback {
        void onError(String msg);
        void onSuccess(List<CouponBean> data);
    }
}
