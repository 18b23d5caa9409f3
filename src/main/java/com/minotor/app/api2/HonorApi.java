/*
 * Makes two POST calls about honors. loadHonorList fetches a list and parses it as a BaseArrayBean
 * of MyHonorBean. loadHonorDetail sends a widget value and an id to set_widget and gets back only
 * the server msg. Both calls use BaseStringCallback: showMessage and the overridden onError go to
 * the caller's onError, and handleData parses the reply. Callbacks are captured per call rather
 * than stored, so calls that overlap report separately.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.MyHonorBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.HonorContract;

import java.util.List;

import org.json.JSONObject;

public class HonorApi implements HonorContract.Model{
    @Override
    public void loadHonorList(HonorCallback callback) {
        OkGo.<String>post("https://www.course-site.example/server/my/honor").tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            // A TypeToken is needed because BaseArrayBean is generic; with a plain
                            // class literal Gson could not tell the element type, and the items
                            // would not become MyHonorBean objects.
                            BaseArrayBean<MyHonorBean> bean = gson.fromJson(object.toString(),new TypeToken<BaseArrayBean<MyHonorBean>>(){}.getType());
                            // The data list is passed on as parsed, with no code check in this
                            // method.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            // A parse failure is printed and reported to the callback.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure sends the fixed message in place of whatever detail
                        // the response carried.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadHonorDetail(String id, String widget, StringCallback callback) {
        // Posts widget and id to set_widget. Only the server msg comes back, through
        // StringCallback.
        OkGo.<String>post("https://www.course-site.example/server/my/set_widget").tag(this)
                .params("widget", widget)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String response) {
                        //成功的
                        try {
                            JSONObject object = new JSONObject(response);
                            Gson gson = new Gson();
                            // BaseObjectBean is used raw here because only getMsg is read, so no
                            // TypeToken is needed.
                            BaseObjectBean bean = gson.fromJson(object.toString(),BaseObjectBean.class);
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            // A parse failure is printed and reported to StringCallback.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures on set_widget end with the same fixed message as
                        // parse failures.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    public interface HonorCallback{
        void onSuccess(List<MyHonorBean> list);

        void onError(String msg);
    }

}
