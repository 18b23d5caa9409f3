/*
 * Loads the user's order list for three fixed type values and deletes single orders, reporting
 * through OrderListCallback and DeleteOrderCallback. Each call stores its listener in a field
 * before posting, and the response handlers read that field rather than the argument. The three
 * list loads share orderCallback, so the latest registered listener receives whichever order reply
 * arrives. Every request parses the reply into a BaseObjectBean envelope, treats code 200 as
 * success and otherwise forwards the server's msg, while parse failures and transport errors both
 * end in onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.MyOrderAllBean;
import com.minotor.app.contract.OrderContract;

import org.json.JSONObject;

public class OrderRemote implements OrderContract.Model {
    /**
     * Shared by loadOrderF, loadOrderFAlt and loadOrderFCount and overwritten at the start of
     * each, so replies from an earlier request are delivered to whichever listener was set last.
     */
    OrderListCallback orderCallback;
    public interface OrderListCallback{
        void onSuccess(MyOrderAllBean orderBean);

        void onError(String msg);
    }

    /**
     * Set by loadOrderE and read by its response handler.
     */
    DeleteOrderCallback deleteCallback;

    @Override
    public void loadOrderF(String type, final int page, OrderListCallback listener) {
        orderCallback=listener;
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/order");
        // Posts the page number unchanged as a form parameter together with a type value fixed at
        // "1" for this method.
        get.tag(this).params("page",page).params("type","1").execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                orderCallback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The TypeToken keeps MyOrderAllBean as the data type, so getData returns the
                    // parsed order object rather than a map.
                    BaseObjectBean<MyOrderAllBean> orderBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<MyOrderAllBean>>() {
                    }.getType());
                    // For example code 200 hands the parsed MyOrderAllBean to onSuccess; any other
                    // code sends the msg field to onError and the data is not used.
                    if (200 == orderBean.getCode()) {
                        orderCallback.onSuccess(orderBean.getData());
                    } else {
                        orderCallback.onError(orderBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderCallback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures run the base handling first and then report onError with an
                // empty message.
                orderCallback.onError("");
            }
        });
    }

    @Override
    public void loadOrderFAlt(String type, int page, OrderListCallback listener) {
        orderCallback = listener;
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/order");
        get.tag(this).params("page",page).params("type","0").execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                orderCallback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseObjectBean<MyOrderAllBean> orderBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<MyOrderAllBean>>() {
                    }.getType());
                    if (200 == orderBean.getCode()) {
                        orderCallback.onSuccess(orderBean.getData());
                    } else {
                        orderCallback.onError(orderBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderCallback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                orderCallback.onError("");
            }
        });
    }

    @Override
    public void loadOrderFCount(String type, int page, OrderListCallback listener) {
        orderCallback = listener;
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/order");
        get.tag(this).params("page",page).params("type","2").execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                orderCallback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    BaseObjectBean<MyOrderAllBean> orderBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<MyOrderAllBean>>() {
                    }.getType());
                    if (200 == orderBean.getCode()) {
                        orderCallback.onSuccess(orderBean.getData());
                    } else {
                        orderCallback.onError(orderBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    orderCallback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                orderCallback.onError("");
            }
        });
    }

    public interface DeleteOrderCallback{
        void onSuccess(String msg);

        void onError(String msg);
    }

    @Override
    public void loadOrderE(String token, String id, DeleteOrderCallback listener) {
        deleteCallback =listener;
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/del_order");
        // The order id is posted as the id form parameter.
        get.tag(this).params("id",id).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                deleteCallback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The raw BaseObjectBean class is enough here because only code and msg are
                    // read, not the data field.
                    BaseObjectBean<String> deleteBean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                    if (200 == deleteBean.getCode()) {
                        deleteCallback.onSuccess(deleteBean.getMsg());
                    } else {
                        deleteCallback.onError(deleteBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deleteCallback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                deleteCallback.onError("");

            }
        });
    }
}
