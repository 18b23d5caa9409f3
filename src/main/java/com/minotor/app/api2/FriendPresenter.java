/*
 * Adds or removes a friend by id with a form POST and reports the server's data string, or an
 * error text, through FriendCallback. Both methods send the same single field and parse the reply
 * the same way, checking first that it is a JSON object and then reading a BaseObjectBean<String>
 * through a TypeToken. Transport errors, parse failures and base-class messages all go to onError.
 * No state is kept between calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.UserInfoContract;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class FriendPresenter implements UserInfoContract.Model {
    /**
     * 添加好友
     */
    @Override
    public void addFriend(String id, FriendCallback callback) {
        // Tagging with this presenter lets OkGo cancel pending friend requests from this instance
        // by that tag.
        OkGo.<String>post("https://www.edu-server.example/server/my/friend_add")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // Base-class messages reuse onError, so the caller cannot tell them apart
                        // from transport or parse failures except by their text.
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            // The round trip through JSONObject rejects bodies that are not JSON
                            // objects before Gson runs. Such a failure is logged and reported
                            // through onError.
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<String>>() {
                            }.getType();
                            BaseObjectBean<String> tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), type);
                            // Success reports data, not msg, and code is not read. If data is a
                            // JSON object, Gson's String adapter throws and the catch reports the
                            // generic text. A missing data field passes null to onSuccess.
                            callback.onSuccess(tokenBeanBaseObjectBean.getData());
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
     * 删除好友
     */
    @Override
    public void removeFriend(String id, FriendCallback callback) {
        // Identical to addFriend except for the target it posts to.
        OkGo.<String>post("https://www.edu-server.example/server/my/friend_del")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<String>>() {
                            }.getType();
                            BaseObjectBean<String> tokenBeanBaseObjectBean =
                                    gson.fromJson(jsonObject.toString(), type);
                            callback.onSuccess(tokenBeanBaseObjectBean.getData());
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
     * Shared by addFriend and removeFriend, so a single instance passed to both cannot tell which
     * request a callback came from.
     */
    public interface FriendCallback {
        void onSuccess(String message);

        void onError(String message);
    }
}
