/*
 * Fetches two lists of PurchasedBean items and submits one form, each request sent with a token
 * header and parsed by Gson straight from the body. The two list calls differ only in endpoint and
 * the coursebase_id parameter, and they share PurchasedListCallback. The form call posts memo,
 * zongjie, coursetitle_id and coursebase_id and reports through TransferCallback. A reply counts
 * as success only at code 200. Other codes pass the server's msg on, and network or parse failures
 * give the fixed data-error text. No state is kept between calls.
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
import com.minotor.app.contract.PurchasedContract;

import java.util.List;

public class PurchasedModel implements PurchasedContract.Model {

    /**
     * Shared by both list calls, so the callback itself does not say which request produced the
     * list.
     */
    public interface PurchasedListCallback {
        void onSuccess(List<PurchasedBean> list);
        void onError(String message);
    }

    /**
     * onSuccess receives the server's msg rather than data, because the form reply is only checked
     * for its code.
     */
    public interface TransferCallback {
        void onSuccess(String message);
        void onError(String message);
    }

    @Override
    public void requestPurchased(String token, PurchasedListCallback callback) {
        OkGo.<String>post("https://www.app-service.example/home/my/adjustment")
                .tag(this).headers("token", token)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // Parsed directly from the body: an empty body makes Gson return null,
                            // and the NullPointerException from getCode lands in the catch as the
                            // fixed error text.
                            BaseArrayBean<PurchasedBean> arrayBean = gson.fromJson(response.body(), new TypeToken<BaseArrayBean<PurchasedBean>>() {
                            }.getType());
                            // Non-200 codes forward the server's msg to onError instead of
                            // delivering the list.
                            if (200 == arrayBean.getCode()) {
                                callback.onSuccess(arrayBean.getData());
                            } else {
                                callback.onError(arrayBean.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Same parsing and code rule as requestPurchased, but it posts to a different endpoint and
     * adds coursebase_id to the fields.
     */
    @Override
    public void requestPurchasedByKey(String token, String coursebase_id, PurchasedListCallback callback) {
        OkGo.<String>post("https://www.app-service.example/home/my/coursebase")
                .tag(this).headers("token", token)
                .params("coursebase_id",coursebase_id)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            BaseArrayBean<PurchasedBean> arrayBean = gson.fromJson(response.body(), new TypeToken<BaseArrayBean<PurchasedBean>>() {
                            }.getType());
                            if (200 == arrayBean.getCode()) {
                                callback.onSuccess(arrayBean.getData());
                            } else {
                                callback.onError(arrayBean.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * All four text fields are sent as given, and only the code and msg of the reply are used.
     */
    @Override
    public void requestPurchase(String token, String memo, String zongjie, String coursetitle_id, String coursebase_id, TransferCallback callback) {
        OkGo.<String>post("https://www.app-service.example/home/my/tiaoke")
                .tag(this).headers("token", token)
                .params("memo", memo)
                .params("zongjie", zongjie)
                .params("coursetitle_id", coursetitle_id)
                .params("coursebase_id", coursebase_id)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            // A raw BaseObjectBean suffices since data is never read. A code of
                            // 200 hands msg to onSuccess, and any other code hands it to onError.
                            BaseObjectBean result = gson.fromJson(response.body(), BaseObjectBean.class);
                            if (200 == result.getCode()) {
                                callback.onSuccess(result.getMsg());
                            } else {
                                callback.onError(result.getMsg());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }
}
