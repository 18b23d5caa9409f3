/*
 * Serves a points lottery screen: the prize list, one prize draw, the user's own prize records and
 * changing a delivery address. Each method posts without a token and hands over a
 * BaseStringCallback. Its handleData turns the body into a typed Gson envelope, while its
 * showMessage and onError both end in the caller's failure method. The first three methods report
 * through nested callback interfaces, and changeAddress reports to the app's own StringCallback
 * through its onSuccess and onError. No fields are kept, so each call's callback is bound only to
 * its own request.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.bean.MyLuckDrawListPageBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.LuckDrawContract;

import java.util.List;

import org.json.JSONObject;

public class PrizeRepository implements LuckDrawContract.Model {
    @Override
    public void requestLuckDrawList(PrizeListCallback callback) {
        // tag(this) groups these requests so OkGo can cancel them together by this repository.
        OkGo.<String>post("https://www.edu-platform.example/server/integral/get_prize_list")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The object envelope's data is the whole LuckDrawListBean, passed on
                            // as one object.
                            BaseObjectBean<LuckDrawListBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<LuckDrawListBean>>() {
                            }.getType());
                            callback.onPrizeList(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // super.onError runs the base callback's own error handling first; the caller
                    // then gets the fixed data-error text.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void requestLuckDrawDetail(PrizeDetailCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/integral/get_prize")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The draw reply's data is parsed as one LuckDrawListBean.LuckDrawList
                            // rather than the whole list bean.
                            BaseObjectBean<LuckDrawListBean.LuckDrawList> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<LuckDrawListBean.LuckDrawList>>() {
                            }.getType());
                            callback.onPrize(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void requestLuckDraw(MyPrizeCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/integral/my_prize")
                .tag(this)
                .params("per_page", 5, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            BaseObjectBean<MyLuckDrawListPageBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<MyLuckDrawListPageBean>>() {
                            }.getType());
                            // The records sit two levels down: the envelope's data is a page bean
                            // whose own data is the list. If the outer data is null, the second
                            // getData throws, and the catch reports the data-error text.
                            List<MyLuckDrawListPageBean.MyLuckDrawListBean> list = beanObj.getData().getData();
                            callback.onSuccess(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void changeAddress(String address, StringCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/integral/change_address")
                .tag(this)
                .params("address_info", address, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        // This StringCallback is the app's own type, so failures go to its
                        // onError(String) rather than OkGo's onError(Response).
                        callback.onError(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // data is typed as String but not read; only msg is passed on.
                            BaseObjectBean<String> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<String>>() {
                            }.getType());
                            // The server msg is reported as success without a code check here, so
                            // any status filtering falls to BaseStringCallback.
                            callback.onSuccess(beanObj.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Result interfaces for the list and detail requests; each pairs a typed success method with
     * onFailure(String).
     */
    public interface PrizeListCallback {
        void onPrizeList(LuckDrawListBean data);

        void onFailure(String message);
    }

    public interface PrizeDetailCallback {
        void onPrize(LuckDrawListBean.LuckDrawList data);

        void onFailure(String message);
    }

    /**
     * Gets only the inner record list of the page bean, not its paging fields.
     */
    public interface MyPrizeCallback {
        void onSuccess(List<MyLuckDrawListPageBean.MyLuckDrawListBean> data);

        void onFailure(String message);
    }
}
