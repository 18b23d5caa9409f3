/*
 * Sends friend-add and friend-remove requests for a user id and reports the result through a
 * FriendCallback. Both methods post the id to their own endpoint and parse the reply as a JSON
 * object. Gson maps it into a BaseObjectBean of String, and its data string goes to onSuccess.
 * Forwarded messages, parse errors and network errors all go to fail. One FriendCallback type
 * serves both methods, so a caller that reuses one instance must track which request it made.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.UserInfoContract2;

import org.json.JSONObject;

public class FriendApi implements UserInfoContract2.Model {

    // Adds the user with the given id as a friend.
    @Override
    public void loadUser(String id, FriendCallback callback) {
        OkGo.<String>post("https://www.minotor.com/server/my/friend_add")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            // A reply that is not a JSON object throws here, and the catch turns
                            // it into the fixed data-error message.
                            JSONObject jsonObject = new JSONObject(succinfo);
                            BaseObjectBean<String> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<String>>() {
                                    }.getType());
                            // The data field is read as a plain string, so onSuccess receives that
                            // string and not the wrapper's message.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试");
                    }
                });
    }

    // Removes the user with the given id from the friends.
    @Override
    public void loadUserAlt(String id, FriendCallback callback) {
        // Same as loadUser except for the endpoint path, so any change to parsing or error
        // handling has to be made in both.
        OkGo.<String>post("https://www.minotor.com/server/my/friend_del")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            BaseObjectBean<String> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<String>>() {
                                    }.getType());
                            // As in loadUser, onSuccess gets the data string of the reply, not its
                            // msg.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Shared by loadUser and loadUserAlt; fail receives either a message forwarded by showMessage
     * or the fixed data-error text.
     */
    public interface FriendCallback{
        void onSuccess(String str);
        void fail(String msg);
    }



}
