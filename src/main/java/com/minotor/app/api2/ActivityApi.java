/*
 * Fetches one activity's details over HTTP POST and hands the result to an ActivityDetailCallback,
 * acting as the Model of the activity-details contract. The reply text is first checked as a JSON
 * object and then mapped by Gson into a BaseObjectBean wrapping ActivitiesDetailsBean. Only its
 * data part reaches onSuccess, while forwarded messages, parse errors and network errors all end
 * in fail.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ActivitiesDetailsBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.contract.ActivitiesDetailsContract;

import org.json.JSONObject;

public class ActivityApi implements ActivitiesDetailsContract.Model {
    @Override
    public void getActivityInfo(String id, ActivityDetailCallback callback) {
        // Tagging the request with this instance lets OkGo group or cancel requests by this
        // object.
        OkGo.<String>post("https://www.minotor.com/server/index/activity_info")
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
                            // Parsing into JSONObject first means any text that is not a JSON
                            // object throws here and reaches the catch, so the caller gets fail
                            // instead of a Gson result.
                            JSONObject jsonObject = new JSONObject(succinfo);
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds data as ActivitiesDetailsBean rather than a generic map.
                            BaseObjectBean<ActivitiesDetailsBean> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<ActivitiesDetailsBean>>() {
                                    }.getType());
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The super call keeps the base callback's own error handling before the
                        // caller is told of the failure.
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Receives the outcome of getActivityInfo; fail gets either a message forwarded through
     * showMessage or the fixed data-error text.
     */
    public interface ActivityDetailCallback{
        void onSuccess(ActivitiesDetailsBean bean);
        void fail(String msg);
    }

}
