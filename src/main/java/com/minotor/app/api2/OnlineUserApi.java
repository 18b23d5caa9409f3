/*
 * Fetches the online users of a live-chat room from an external GET endpoint and looks up a single
 * user's profile. requestStudents stores its callback in a field. On a reply with a positive
 * count, it posts a NameHolder built from that count on the default EventBus before handing over
 * the user list. A null, empty or zero-count result is reported through fail with the end-of-list
 * text. requestUserInfo posts the id, maps BaseObjectBean of GetUserInfoBean with Gson and
 * delivers its data.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.GetUserInfoBean;
import com.minotor.app.bean.OnlineStudentBean;
import com.minotor.app.contract.OnlineStudentContract;
import com.minotor.app.event.NameHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OnlineUserApi implements OnlineStudentContract.Model {

    /**
     * Shared by all requestStudents calls: each call overwrites it, so a reply goes to whichever
     * callback was set most recently, not necessarily the one passed with that request.
     */
    OnlineUserCallback callback;

    @Override
    public void requestStudents(String roomId, String page, OnlineUserCallback callback) {
        this.callback = callback;
        OkGo.<String>get("http://apichat.polyv.net/front/listUsers")
                .tag(this)
                .params("roomId", roomId)
                .params("page", page)
                .params("len", "30")
                .execute(new StringCallback(){

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Gson returns null for an empty body, and the null check below turns
                            // that into the end-of-list failure.
                            OnlineStudentBean bean = new Gson().fromJson(response.body(), OnlineStudentBean.class);
                            if (bean != null) {
                                // A count of 0 or less ends paging with no event posted; for
                                // example, count 12 with a 12-item list posts "12" and then calls
                                // onSuccess with the list.
                                if (bean.getCount() > 0) {
                                    // Broadcast the number of users in the room
                                    EventBus.getDefault().post(new NameHolder(bean.getCount() + ""));
                                    List<OnlineStudentBean.OnlineStudentEntityBean> list = bean.getUserlist();
                                    // A positive count with a null or empty user list also gives
                                    // the end-of-list failure, after the count event has already
                                    // been posted.
                                    if (list != null && list.size() > 0) {
                                        OnlineUserApi.this.callback.onSuccess(list);
                                    } else {
                                        OnlineUserApi.this.callback.fail("已到底部");
                                    }
                                } else {
                                    OnlineUserApi.this.callback.fail("已到底部");
                                }
                            } else {
                                OnlineUserApi.this.callback.fail("已到底部");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the try, including one thrown from the callback or
                            // the event post, is reported as the data-error text.
                            OnlineUserApi.this.callback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        OnlineUserApi.this.callback.fail("数据异常,请稍后再试");
                    }

                });
    }

    @Override
    public void requestUserInfo(String uid, UserInfoCallback infoCallback) {
        // Unlike requestStudents, this uses the infoCallback parameter captured per call, so
        // concurrent lookups each reach their own callback.
        OkGo.<String>post("https://www.minotor.com/server/index/get_user_info")
                .tag(this)
                .params("id", uid)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        infoCallback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            BaseObjectBean<GetUserInfoBean> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<GetUserInfoBean>>() {
                                    }.getType());
                            infoCallback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            infoCallback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        infoCallback.fail("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Outcome of requestUserInfo; onSuccess gets the data part of the reply.
     */
    public interface UserInfoCallback{
        void onSuccess(GetUserInfoBean bean);
        void fail(String msg);
    }

    /**
     * Outcome of requestStudents; fail receives either the end-of-list text or the data-error
     * text.
     */
    public interface OnlineUserCallback{
        void onSuccess(List<OnlineStudentBean.OnlineStudentEntityBean> students);
        void fail(String msg);
    }

}
