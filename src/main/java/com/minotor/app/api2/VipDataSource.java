/*
 * Loads a page of VIP items from the collection list endpoint and deletes a VIP entry by id, both
 * through BaseStringCallback with Gson parsing. The list call passes on the data field as
 * ListVipBean. The delete call sends a token header and reports only the server's msg. The delete
 * callback is kept in a field that each deleteVip call overwrites, and the handler reads that
 * field when the reply comes back.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class VipDataSource implements VipContract.Model {
    /**
     * Holds the callback of the latest deleteVip call; getVipList does not use it.
     */
    VipDeleteCallback callback;


    @Override
    public void getVipList(String type, int page, VipListCallback listCallback) {
        // type selects what the collection list returns, and the TypeToken below reads the data as
        // ListVipBean.
        OkGo.<String>post("https://www.service.example/server/my/collection_list")
                .tag(this)
                .params("type", type)
                .params("page", page)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        listCallback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<ListVipBean>>() {
                            }.getType();
                            BaseObjectBean<ListVipBean> data = gson.fromJson(o.toString(), type);
                            // Only data is passed on, so the reply's msg is dropped on success.
                            listCallback.onLoaded(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            listCallback.onError("加载失败,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        listCallback.onError("删除失败,请稍后再试.");
                    }

                });
    }

    @Override
    public void deleteVip(String token, String id, VipDeleteCallback newCallback) {
        // The field is replaced before the request, so the handler reports to whichever callback
        // was set last.
        this.callback = newCallback;
        OkGo.<String>post("https://www.service.example/home/my/del_vip")
                .tag(this)
                .headers("token", token)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String errorMsg) {
                        callback.onError(errorMsg);
                    }

                    @Override
                    public void handleData(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            Gson gson = new Gson();
                            // The TypeToken reads data as ListVipBean, though only msg is passed
                            // on.
                            Type type = new TypeToken<BaseObjectBean<ListVipBean>>() {
                            }.getType();
                            BaseObjectBean<ListVipBean> data = gson.fromJson(o.toString(), type);
                            // This handler checks no code, so whatever reaches it and parses is
                            // reported as success with the server's msg.
                            callback.onSuccess(data.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("删除失败,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("删除失败,请稍后再试.");
                    }

                });
    }

    /**
     * Callback for getVipList, receiving the parsed page or error text.
     */
    public interface VipListCallback {
        void onLoaded(ListVipBean data);

        void onError(String msg);

    }

    /**
     * Callback for deleteVip; both methods take text meant for display.
     */
    public interface VipDeleteCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

}
