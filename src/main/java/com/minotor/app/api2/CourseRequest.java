/*
 * Loads VIP course listings, per-course day lists and dian data from the course endpoints for the
 * VipCourseContract callback role. Each method that sends a request posts with OkGo, tagged by
 * this object, and parses the reply with Gson into a BaseArrayBean of the matching bean type. It
 * then passes that list to the caller's onSuccess. Base-callback messages, transport failures and
 * parse errors all reach onError. Each request reports to the callback passed with it, so
 * concurrent calls do not share state. loadVipList and loadFreeDay yield the same FreeDaybean
 * element type from different endpoints.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.VIPCourseBean;
import com.minotor.app.bean.VIPLiveBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.VipCourseContract;

import java.util.List;

import org.json.JSONObject;

public class CourseRequest implements VipCourseContract.Callback {
    VipCourseDataCallback courseCallback;
    VipLiveDataCallback liveCallback;

    @Override
    public void loadVipCourseList(VipCourseListCallback callback) {
        // Sends no parameters, and the reply's data array becomes List<VipCouserBean>.
        OkGo.<String>post("https://www.app.example/server/course/vip")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
                        // Forwards the base callback's message unchanged to the caller's error
                        // path.
                        callback.onError(msgStr);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs the base handler first, then routes the transport failure to the
                        // caller.
                        super.onError(response);
                        callback.onError("");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // JSONObject parsing rejects non-object bodies before Gson runs.
                            // Either a JSONException or a Gson syntax error lands in the catch and
                            // produces the fixed data-error message.
                            JSONObject jsonObject = new JSONObject(data);
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson builds VipCouserBean elements instead of untyped
                            // maps.
                            BaseArrayBean<VipCouserBean> allVipCourseListBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<VipCouserBean>>() {
                                    }.getType());

                            // An exception thrown by the caller's onSuccess is caught below too,
                            // and reported to the same callback's onError.
                            callback.onSuccess(allVipCourseListBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                });
    }

    @Override
    public void loadVipList(String id, VipListCallback callback) {
        // Sends the course id as a form field. The reply is read as a FreeDaybean list, the same
        // element type that loadFreeDay uses.
        OkGo.<String>post("https://www.app.example/server/course/vip_list")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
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
                            // A body that fails to parse as a JSON object ends in the catch with
                            // the data-error message.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseArrayBean<FreeDaybean> vipCourseListBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<FreeDaybean>>() {
                                    }.getType());

                            // The list reaches onSuccess exactly as deserialized, with no
                            // filtering or sorting here.
                            callback.onSuccess(vipCourseListBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                });
    }

    @Override
    public void loadVipCourseData(String id, VipCourseDataCallback callback) {

    }

    @Override
    public void loadLive(String date, String came_id, VipLiveDataCallback callback) {

    }

    @Override
    public void loadGetDian(int dian, String id, GetDianCallback callback) {
        // Posts id as a form field and parses the reply as a GetDianBean list.
        OkGo.<String>post("https://www.app.example/server/course/get_dian")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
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
                            JSONObject jsonObject = new JSONObject(data);
                            // The TypeToken is what lets Gson produce GetDianBean elements for the
                            // generic BaseArrayBean.
                            BaseArrayBean<GetDianBean> vipDianListBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<GetDianBean>>() {
                                    }.getType());

                            // Any exception from this call or earlier in the try is reported as
                            // the data-error message.
                            callback.onSuccess(vipDianListBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });

    }

    @Override
    public void loadFreeDay(String id, FreeDayCallback callback) {
        // Same request shape as loadVipList, sending id alone, but to a different endpoint.
        OkGo.<String>post("https://www.app.example/server/course/vip_day")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msgStr) {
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
                            // Non-object bodies and Gson mapping errors both end in the catch
                            // below.
                            JSONObject jsonObject = new JSONObject(data);
                            BaseArrayBean<FreeDaybean> vipDayListBeans = new com.google.gson.Gson().fromJson(jsonObject.toString()
                                    , new com.google.gson.reflect.TypeToken<BaseArrayBean<FreeDaybean>>() {
                                    }.getType());

                            // The list goes to onSuccess as deserialized.
                            callback.onSuccess(vipDayListBeans.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                });
    }

    /**
     * Delivers a single live data object rather than a list.
     */
    public interface VipLiveDataCallback {
        void onError(String error);

        void onLiveLoaded(VIPLiveBean.Data vipLiveBean);
    }

    /**
     * Delivers a list of VIPCourseBean.Data entries.
     */
    public interface VipCourseDataCallback {
        void onSuccess(List<VIPCourseBean.Data> vipCourseBeans);

        void onError(String error);
    }

    /**
     * Receives the GetDianBean list parsed by loadGetDian.
     */
    public interface GetDianCallback {
        void onSuccess(List<GetDianBean> vipDianListBeans);

        void onError(String error);
    }

    /**
     * Receives the day list parsed by loadFreeDay.
     */
    public interface FreeDayCallback {
        void onSuccess(List<FreeDaybean> vipDayListBeans);

        void onError(String error);
    }

    /**
     * Receives loadVipList's result. It has the same element type as FreeDayCallback but is a
     * separate interface.
     */
    public interface VipListCallback {
        void onSuccess(List<FreeDaybean> vipCourseListBeans);

        void onError(String error);
    }

    /**
     * Receives the full VIP course list from loadVipCourseList.
     */
    public interface VipCourseListCallback {
        void onSuccess(List<VipCouserBean> allVipCourseListBeans);

        void onError(String error);
    }
}
