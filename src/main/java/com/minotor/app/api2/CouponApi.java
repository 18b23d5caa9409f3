/*
 * Loads one page of coupons: page and coupon_type go to the server as page and type, and the
 * result goes to the CouponCallback passed with that call. Nothing is kept between calls, so
 * overlapping requests each report to their own callback. Text from BaseStringCallback's
 * showMessage reaches showError unchanged.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CouponBeanPage;
import com.minotor.app.contract.CouponContract2;

import org.json.JSONObject;

public class CouponApi implements CouponContract2.Callback {

    @Override
    public void loadCoupons(int page, int coupon_type, CouponCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/order/get_kb").tag(this)
                .params("page", page)
                .params("type", coupon_type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.showError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            // The TypeToken subclass carries the generic argument at runtime, so
                            // Gson builds data as a CouponBeanPage rather than a plain map.
                            BaseObjectBean<CouponBeanPage> bean = new com.google.gson.Gson().fromJson(object.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseObjectBean<CouponBeanPage>>() {
                                    }.getType());
                            // The body's code is not checked, so whatever data the body holds goes
                            // to showCoupons. A body that fails to parse is printed and reported
                            // through showError.
                            callback.showCoupons(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("获取失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport failure the response is not read, and showError gets the
                        // fixed text.
                        callback.showError("获取失败,请稍后再试");
                    }
                });
    }

    /**
     * showCoupons takes the parsed page, which is null when the body holds no data. showError
     * takes either the server's text or the fixed one.
     */
    public interface CouponCallback {

        void showCoupons(CouponBeanPage bean);

        void showError(String msg);
    }
}
