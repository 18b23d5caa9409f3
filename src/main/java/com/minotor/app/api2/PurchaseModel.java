/*
 * Holds the network calls behind course purchase: the package list, the payment submission, the
 * coupon lookup and the order discount list. Each call posts with the user's token in a header and
 * parses the reply with Gson into BaseArrayBean or BaseObjectBean. A 200 code hands the data to
 * the matching callback, and any other code passes the server's msg on. The first three calls keep
 * their callback in a field that the response handlers read, while loadOrderDiscount uses its
 * parameter directly.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.TcBean;
import com.minotor.app.bean.YHQBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.CourseDetailsContract;

import java.util.List;

import org.json.JSONObject;

public class PurchaseModel implements CourseDetailsContract.Callback {

    /**
     * Set by loadPackages before sending and read by that request's handlers.
     */
    PackageCallback packageCallback;
    /**
     * Set by submitPayment before sending and read by that request's handlers.
     */
    PayCallback payCallback;
    /**
     * Set by loadCoupons before sending and read by that request's handlers.
     */
    CouponCallback couponCallback;

    @Override
    public void loadPackages(String token, PackageCallback callback) {
        // Stored before the request goes out so the handlers below can reach it.
        this.packageCallback = callback;
        //url内没有参数,只有请求头
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/home/my/tc")
                .tag(this)
                .headers("token", token);
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                packageCallback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The JSONObject parse rejects a non-object body before Gson runs; that
                    // failure ends in the catch with the fixed message.
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    BaseArrayBean<TcBean> dataBean = gson.fromJson(object.toString(), new TypeToken<BaseArrayBean<TcBean>>() {
                    }.getType());
                    // The list is taken before the code check, but it is handed on only when the
                    // code is 200.
                    List<TcBean> tcBeans = dataBean.getData();
                    if (200 == dataBean.getCode()) {
                        packageCallback.onSuccess(tcBeans);
                    } else {
                        packageCallback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    packageCallback.onError("数据异常,请稍后再试");
                }

            }
        });
    }

    @Override
    public void submitPayment(String token, String payType,String tcId,String tcTitle, String ids, PayCallback callback) {
        this.payCallback = callback;
        // Sends the pay type, package id, package title and coupon ids as paycode, cid, fenlei and
        // coupon.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/home/pay/kj")
                .tag(this)
                .headers("token", token)
                .params("paycode", payType)
                .params("cid", tcId)
                .params("fenlei", tcTitle)
                .params("coupon", ids);
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                payCallback.onPayError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    // The raw BaseObjectBean type is used, so the data field comes back as
                    // whatever Gson builds for its declared type.
                    BaseObjectBean baseObjectBean = gson.fromJson(response.body(), BaseObjectBean.class);
                    if (200 == baseObjectBean.getCode()) {
                        // The cast expects the data to be a String. Anything else throws
                        // ClassCastException, which the catch turns into onPayError with the fixed
                        // message.
                        payCallback.onPaySuccess((String) baseObjectBean.getData());
                    } else {
                        payCallback.onPayError(baseObjectBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    payCallback.onPayError("获取失败,请稍后再试");
                }

            }
        });
    }

    @Override
    public void loadCoupons(String token, String couponId, String modelId, CouponCallback callback) {
        this.couponCallback = callback;
        // The couponId argument goes out as cid and modelId as coupon, as written.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/home/my/yhq")
                .tag(this)
                .headers("token", token)
                .params("cid", couponId)
                .params("coupon", modelId);
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                couponCallback.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    // Gson reads the body directly, without a JSONObject pre-check; the TypeToken
                    // makes data a YHQBean.
                    BaseObjectBean<YHQBean> dataBean = gson.fromJson(response.body(), new TypeToken<BaseObjectBean<YHQBean>>() {
                    }.getType());
                    if (200 == dataBean.getCode()) {
                        // Only a 200 reply delivers a YHQBean; other codes pass msg to onError.
                        couponCallback.onCouponLoaded(dataBean.getData());
                    } else {
                        couponCallback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    couponCallback.onError("获取失败,请稍后再试");
                }

            }
        });
    }

    @Override
    public void loadOrderDiscount(String token, String courseId, OrderCallback callback) {
        // Unlike the other calls, nothing is stored in a field: the handlers capture this call's
        // own callback, so overlapping calls each report to their own caller.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/server/order/get_zk")
                .tag(this)
                .headers("token", token)
                .params("id", courseId);
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken gives a list of ZKBean. A body Gson cannot map throws, and
                    // that is reported through the catch.
                    BaseArrayBean<ZKBean> dataBean = gson.fromJson(response.body(), new TypeToken<BaseArrayBean<ZKBean>>() {
                    }.getType());
                    if (200 == dataBean.getCode()) {
                        callback.onDiscountLoaded(dataBean.getData());
                    } else {
                        callback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("获取失败,请稍后再试");
                }

            }
        });
    }

    /**
     * Result of loadPackages: the package list on 200, otherwise a message.
     */
    public interface PackageCallback {
        void onSuccess(List<TcBean> tcBeans);

        void onError(String msg);
    }

    /**
     * Result of submitPayment. On success it receives the data string, not a status message.
     */
    public interface PayCallback {
        void onPaySuccess(String msg);

        void onPayError(String msg);
    }

    /**
     * Result of loadCoupons.
     */
    public interface CouponCallback {
        void onCouponLoaded(YHQBean yhqBean);

        void onError(String msg);
    }

    /**
     * Result of loadOrderDiscount, which receives the discount list on 200.
     */
    public interface OrderCallback {
        void onError(String msg);

        void onDiscountLoaded(List<ZKBean> tcBeans);
    }
}
