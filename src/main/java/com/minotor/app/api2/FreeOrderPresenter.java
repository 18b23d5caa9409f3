/*
 * Sends three POSTs for free orders: claiming a free order by id, paying an order by type and
 * order number, and fetching the audition list. Each one turns the reply into calls on its own
 * nested callback interface. Within each request, showMessage, parse failures and transport errors
 * all go to that interface's error method, so the caller only needs one error path per request.
 * The class keeps no fields, so calls do not affect each other.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.AuditionListBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.contract.AuditionOrderContract;

import java.lang.reflect.Type;

public class FreeOrderPresenter implements AuditionOrderContract.Model {

    /**
     * 提交免费订单
     */
    @Override
    public void requestOrder(String id, FreeOrderCallback callback) {
        // handleData here ends in exactly one callback: success, the server message, or the
        // generic error on a parse failure.
        OkGo.<String>post("https://www.edu-server.example/server/order/free")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps OrderBean as the type argument, so Gson builds a
                            // real OrderBean for data instead of a generic map.
                            Type type = new TypeToken<BaseObjectBean<OrderBean>>() {
                            }.getType();
                            BaseObjectBean<OrderBean> tokenBeanBaseObjectBean = gson.fromJson(result, type);
                            // Example: {"code":200,"data":{...}} gives onOrderLoaded(order), and
                            // {"code":500,"msg":"x"} gives onError("x"). An empty body makes Gson
                            // return null, so getCode throws NullPointerException and the catch
                            // reports the generic text.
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


    /**
     * 订单支付
     */
    @Override
    public void requestAuditionDetail(String type, String order_number, PayResultCallback callback) {
        // Only type and order_number are sent. This request has no token header, unlike
        // OrderPresenter.requestWechatPay.
        OkGo.<String>post("https://www.edu-server.example/server/pay/pay")
                .tag(this)
                .params("type", type)
                .params("order_number", order_number)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // PayResultCallback has no onError, so base-class messages go to
                        // onPayError instead.
                        callback.onPayError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            Gson gson = new Gson();
                            // The raw class leaves data typed as Object. A JSON string arrives as
                            // a String and the cast passes, while a JSON object arrives as a Gson
                            // map, so the cast throws ClassCastException and the catch reports
                            // onPayError.
                            BaseObjectBean<String> info = gson.fromJson(result, BaseObjectBean.class);
                            callback.onPaySuccess((String) info.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onPayError("支付失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onPayError("支付失败,请稍后再试");
                    }
                });
    }

    /**
     * 获取试听课
     */
    @Override
    public void requestAudition(AuditionCallback callback) {
        // The request sends no form fields; the call itself is all the server gets.
        OkGo.<String>post("https://www.edu-server.example/server/my/get_free")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<AuditionListBean>>() {
                            }.getType();
                            // result is already a String, so toString returns the same value. A
                            // parse failure is logged and reported through onError.
                            BaseObjectBean<AuditionListBean> tokenBeanBaseObjectBean = gson.fromJson(result.toString(), type);
                            // getData is null when the reply has no data field, and that null is
                            // passed on to onAuditionLoaded as is.
                            callback.onAuditionLoaded(tokenBeanBaseObjectBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("支付失败,请稍后再试");
                    }
                });
    }

    /**
     * Callback for requestOrder. A class implementing both this and AuditionCallback shares a
     * single onError(String) for both requests, so it cannot tell from the method which request
     * failed.
     */
    public interface FreeOrderCallback {
        void onOrderLoaded(OrderBean order);

        void onError(String message);
    }

    /**
     * Callback for requestAuditionDetail. Its method names differ from the other two interfaces,
     * so one class can implement all three without clashes.
     */
    public interface PayResultCallback {
        void onPaySuccess(String message);

        void onPayError(String message);
    }

    /**
     * Callback for requestAudition. It gets the parsed AuditionListBean, or null when the reply
     * has no data field.
     */
    public interface AuditionCallback {
        void onAuditionLoaded(AuditionListBean audition);

        void onError(String message);
    }
}
