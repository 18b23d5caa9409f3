/*
 * Submits a repair payment for an order by posting its number, type and price, and reports the
 * server's answer through PayCallback. submitRepair stores the callback in a field. The response
 * handler reads that field when the reply arrives instead of keeping the argument, so the field is
 * state shared across calls. Code 200 passes data to onSuccess; any other code, a parse error or a
 * transport error passes text to onFailure.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.OrderContract3;

import com.google.gson.Gson;

public class PayRepairRepository implements OrderContract3.Callback {
    /**
     * Package-private and overwritten on each submitRepair call; it is null until the first call.
     */
    PayCallback callback;

    @Override
    public void submitRepair( String orderNumber, String type, String price, PayCallback callback) {
        this.callback = callback;

        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/pay/repair")
                .tag(this)
                .params("order_number", orderNumber)
                .params("type", type)
                .params("price", price)
                ;

        // Results are delivered to the most recently registered callback
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    BaseObjectBean<String> mPayBean = new Gson().fromJson(body, BaseObjectBean.class);
                    if (200 == mPayBean.getCode()) {
                        PayRepairRepository.this.callback.onSuccess(mPayBean.getData());
                    } else
                        PayRepairRepository.this.callback.onFailure(mPayBean.getMsg());
                } catch (Exception e) {
                    // A parse failure is reported through onFailure.
                    e.printStackTrace();
                    PayRepairRepository.this.callback.onFailure("支付失败,请稍后再试");
                }
            }

            @Override
            public void showMessage(String message) {
                PayRepairRepository.this.callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                PayRepairRepository.this.callback.onFailure("支付失败,请稍后再试");
            }
        });
    }

    public interface PayCallback {
        void onSuccess(String message);

        void onFailure(String msg);
    }

}
