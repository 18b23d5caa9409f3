/*
 * Loads a purchased list and submits a request, both authenticated by a token header, and reports
 * results through two callback interfaces held in fields. Both calls use OkGo's plain
 * StringCallback and check the envelope themselves. Code 200 passes data or msg to onSuccess, and
 * any other code passes the server's msg to fail. Network and parse errors produce the fixed
 * data-error text.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.contract.PurchasedListContract;

import java.util.List;

public class PurchaseApi implements PurchasedListContract.Model {

    /**
     * Each field holds the callback from the most recent call of its method, and a later call
     * replaces it before earlier replies arrive.
     */
    PurchaseListCallback listCallback;
    PurchaseResultCallback resultCallback;

    @Override
    public void requestPurchased(String token, PurchaseListCallback callback) {
        this.listCallback = callback;
        // The token travels in a header named token, not in the form body.
        OkGo.<String>post("https://www.minotor.com/home/my/adjustment")
                .tag(this)
                .headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listCallback.fail("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A null or empty body makes Gson return null, so reading the code
                            // throws and the catch reports the data-error text.
                            BaseArrayBean<PurchasedBean> bean = new Gson().fromJson(response.body(),
                                    new TypeToken<BaseArrayBean<PurchasedBean>>() {
                                    }.getType());
                            // Only code 200 counts as success; for example, a reply with code 0
                            // sends its msg to fail even when data is present.
                            if (200 == bean.getCode()) {
                                listCallback.onSuccess(bean.getData());
                            } else {
                                listCallback.fail(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listCallback.fail("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestPurchase(String token, String type, String id, String info, String price, PurchaseResultCallback callback) {
        this.resultCallback = callback;
        // The arguments are sent in order as memo, zongjie, endtime and coursebase_id, so type
        // fills memo, id fills zongjie, info fills endtime and price fills coursebase_id.
        OkGo.<String>post("https://www.minotor.com/home/my/xiuxue")
                .tag(this)
                .headers("token", token)
                .params("memo", type)
                .params("zongjie", id)
                .params("endtime", info)
                .params("coursebase_id", price)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        resultCallback.fail("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseObjectBean bean = new Gson().fromJson(response.body(), BaseObjectBean.class);
                            if (200 == bean.getCode()) {
                                // On success only the msg text is reported, and the reply's data
                                // field is not read.
                                resultCallback.onSuccess(bean.getMsg());
                            } else {
                                resultCallback.fail(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.fail("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Outcome of requestPurchased; fail gets either the server msg or the data-error text.
     */
    public interface PurchaseListCallback{
        void onSuccess(List<PurchasedBean> list);
        void fail(String msg);
    }

    /**
     * Outcome of requestPurchase; both methods receive msg text from the reply.
     */
    public interface PurchaseResultCallback{
        void onSuccess(String str);
        void fail(String msg);
    }

}
