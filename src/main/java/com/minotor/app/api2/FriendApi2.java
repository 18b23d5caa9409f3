/*
 * Adds and removes a friend by id for UserInfoContract3.Model, each through one OkGo post tagged
 * with this instance. Both methods parse the reply as BaseObjectBean<String> and pass its data
 * string, not its msg, to the shared FriendCallback. showMessage text is forwarded as-is, while
 * parse and network failures report one fixed error text.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.UserInfoContract3;

import org.json.JSONObject;

/**
 * 课程友相关
 */


public class FriendApi2 implements UserInfoContract3.Model{

    /**
     * 删除好友
     */
    @Override
    public void requestUserInfo(String id, FriendCallback callback) {
        // Posts to the friend deletion endpoint, with the target id as the only field.
        OkGo.<String>post("https://www.edu-app.example/server/my/friend_del")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // The TypeToken makes Gson read data as a String. A data value that is
                            // a JSON object or array fails here and is reported as the fixed data
                            // error.
                            BaseObjectBean<String> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<String>>() {
                                    }.getType()
                            );
                            // The data string is handed on as onSuccess's msg argument.
                            callback.onSuccess(objectBean.getData());
                        }catch (Exception e){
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
     * 添加好友
     *  */
    @Override
    public void requestUserStatus(String id, FriendCallback callback) {
        // Same request and parsing as requestUserInfo, but sent to the friend add endpoint.
        OkGo.<String>post("https://www.edu-app.example/server/my/friend_add")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean<String> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<String>>() {
                                    }.getType()
                            );

                            // As in the delete call, data rather than msg is what the listener
                            // receives.
                            callback.onSuccess(objectBean.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure reports the same fixed text as a parse failure.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }
    /**
     * Shared by both calls, so the listener cannot tell an add from a delete by the callback
     * alone.
     */
    public interface FriendCallback{
        void onError(String error);
        void onSuccess(String msg);
    }
}
