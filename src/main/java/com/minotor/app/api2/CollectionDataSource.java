/*
 * Loads a page of collected items and deletes one item by id. loadCollections goes through
 * BaseStringCallback and returns the data field parsed as ListDataBean. deleteCollection uses
 * OkGo's plain StringCallback with a token header and decides success itself from a code of 200.
 * Both send a fixed message when the network call or parsing fails, and delete also forwards the
 * server's msg when the code is not 200.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.contract.ListDataContract;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class CollectionDataSource implements ListDataContract.Model {
    /**
     * Holds the callback of the most recent deleteCollection call; the delete response handler
     * reads this field rather than the parameter.
     */
    DeleteCallback deleteCallback;

    @Override
    public void loadCollections(String type, int page, CollectionCallback callback) {
        // No page size is sent, so the server decides how many items a page holds.
        OkGo.<String>post("https://www.service.example/server/my/collection_list")
                .tag(this)
                .params("type", type)
                .params("page", page)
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
                            Type type = new TypeToken<BaseObjectBean<ListDataBean>>() {
                            }.getType();
                            // The TypeToken makes Gson read the data field as ListDataBean, which
                            // is passed to onLoaded as parsed.
                            BaseObjectBean<ListDataBean> data = gson.fromJson(o.toString(), type);
                            callback.onLoaded(data.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试.");
                    }


                });
    }

    /**
     * 删除
     */
    @Override
    public void deleteCollection(String token, String id, DeleteCallback callback) {
        deleteCallback = callback;
        OkGo.<String>post("https://www.service.example/home/my/del_open")
                .tag(this)
                .headers("token", token)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        deleteCallback.onError("删除失败,请稍后再试.");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject o = new JSONObject(response.body());
                            Gson gson = new Gson();
                            // The raw BaseObjectBean class is enough because only code and msg are
                            // read.
                            BaseObjectBean data = gson.fromJson(o.toString(),BaseObjectBean.class);
                            // Code 200 means the item was deleted, and the server's msg goes to
                            // onSuccess. Any other code, such as 0, sends that msg to onError
                            // instead.
                            if (200==data.getCode()){
                                deleteCallback.onSuccess(data.getMsg());
                            }else {
                                deleteCallback.onError(data.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            deleteCallback.onError("删除失败,请稍后再试.");
                        }
                    }

                });
    }

    /**
     * 删除回调
     */
    public interface DeleteCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    /**
     * Gets the parsed ListDataBean page, or the error text from showMessage or the fixed failure
     * message.
     */
    public interface CollectionCallback {
        void onLoaded(ListDataBean data);

        void onError(String errorMsg);
    }

}
