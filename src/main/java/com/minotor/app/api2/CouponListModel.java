/*
 * Loads the coupon list for an order. loadCoupon posts empId and courseId as the form fields id
 * and type, and its callback turns the response text into a list of CouponBean for the listener.
 * Messages from BaseStringCallback's showMessage and any parse failure both reach the listener's
 * onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.CouponBean;
import com.minotor.app.contract.CouponContract;

import org.json.JSONObject;

public class CouponListModel implements CouponContract.Model {
    @Override
    public void loadCoupon(String token, int status, String empId, String courseId, OrderPresenter.CouponListCallback listener) {
        // Tagging the request with this model lets OkGo cancel it later by that tag; token and
        // status are not sent.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/server/order/get_yh_list")
                .tag(this)
                .params("id", empId)
                .params("type", courseId);
        get.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    // A body that is not a JSON object throws here and falls to the catch, so the
                    // listener gets the fixed message. A body that parses has its data list passed
                    // on as is, whatever code it carries.
                    JSONObject object = new JSONObject(s);
                    Gson gson = new Gson();
                    BaseArrayBean<CouponBean> dataBean = gson.fromJson(object.toString(), new TypeToken<BaseArrayBean<CouponBean>>() {
                    }.getType());
                    listener.onCouponListLoaded(dataBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试");
                }
            }
        });
    }
}
