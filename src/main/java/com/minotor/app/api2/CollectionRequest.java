/*
 * Loads a page of collection items and sends a delete request, for the VipContract2 model. Both
 * methods post with OkGo and parse the reply with Gson into BaseObjectBean<ListVipBean>. The list
 * call passes the parsed data object to onListLoaded, while the delete call forwards only the
 * reply's message text to onSuccess. requestVipOrder keeps its callback in the delCallback field,
 * and its handlers read that field when the reply arrives. A second call made before the first
 * reply therefore routes both replies to the newer callback.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract2;

import org.json.JSONObject;

public class CollectionRequest implements VipContract2.Model {
    /**
     * Written by every requestVipOrder call and read only by that method's response handlers.
     */
    DelVipCallback delCallback;

    @Override
    public void requestVipPage(String type, int page, CollectionListCallback callback) {
        // type and page travel as form fields, and page is sent as the int the caller passes.
        OkGo.<String>post("https://www.app.example/server/my/collection_list")
                .tag(this)
                .params("type", type)
                .params("page", page)
                .execute(new BaseStringCallback() {

                    @Override
                    public void showMessage(String msgStr) {
                        // Message text from the base callback goes straight to the caller's error
                        // path.
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // A body that is not a JSON object throws here and becomes the
                            // data-error message. Exceptions thrown by onListLoaded are caught the
                            // same way.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<ListVipBean> listVipBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<ListVipBean>>() {
                                    }.getType());

                            // The whole parsed page object is handed over rather than a bare list.
                            callback.onListLoaded(listVipBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestVipOrder(String type, String id, DelVipCallback callback) {
        // Stored before the request starts, so the handlers below see this callback unless a later
        // call replaces it first.
        delCallback = callback;
        OkGo.<String>post("https://www.app.example/home/my/del_vip")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        delCallback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Reads delCallback at failure time, not the callback that was passed in.
                        delCallback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            BaseObjectBean<ListVipBean> resultBean = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseObjectBean<ListVipBean>>() {
                                    }.getType());

                            // Gson must still map the reply onto BaseObjectBean<ListVipBean>, but
                            // only its message reaches the caller.
                            delCallback.onSuccess(resultBean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            delCallback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }
    /**
     * Receives requestVipPage's parsed data object.
     */
    public interface CollectionListCallback {
        void onListLoaded(ListVipBean data);

        void onError(String err);
    }
    /**
     * onSuccess carries the server's message text rather than data.
     */
    public interface DelVipCallback {
        void onSuccess(String msgStr);

        void onError(String err);
    }
}
