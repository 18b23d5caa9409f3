/*
 * Wraps two activity endpoints behind ActivitiesListContract.Model. One posts status, keyword and
 * page and returns a parsed ActivitiesListBean. The other posts no fields and returns a list of
 * strings. Both calls are asynchronous through OkGo and tagged with this instance, so pending
 * requests can be cancelled by that tag. Results reach the caller only through the callback passed
 * in: parsed data on success, otherwise an error string from the base callback, a parse failure or
 * a network failure.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ActivitiesListBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.callback.ListCallback;
import com.minotor.app.contract.ActivitiesListContract;

import org.json.JSONObject;

/**
 * 校园活动相关
 */

public class ActivityApi2 implements ActivitiesListContract.Model{

    /**
     * 加载活动数据列表
     * @param status 状态
     * @param page 页面
     * @param keyWord 关键字
     */
    @Override
    public void loadActivities(int status,int page,String keyWord ,ActivitiesCallback callback) {
        // The three values go out as form fields and keyWord is sent as given; nothing is returned
        // here, and the outcome arrives later on callback.
        OkGo.<String>post("https://www.edu-app.example/server/index/activity_list")
                .tag(this)
                .params("status", status)
                .params("keywords",keyWord)
                .params("page", page)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        // Whatever text BaseStringCallback routes here is forwarded unchanged, so
                        // the caller shows it as-is.
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            // Building a JSONObject first means a body that is not a JSON object
                            // throws here and lands in the catch; its toString is then what Gson
                            // reads.
                            JSONObject object = new JSONObject(body);
                            // The TypeToken keeps the generic argument, so data is built as
                            // ActivitiesListBean rather than as a plain map.
                            BaseObjectBean<ActivitiesListBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<ActivitiesListBean>>() {
                                    }.getType()
                            );
                            // This listener call sits inside the try, so an exception thrown by
                            // the listener is also reported through onError with the fixed text.
                            callback.onActivitiesLoaded(objectBean.getData());


                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super runs first, then the caller gets one fixed message instead of the
                        // HTTP details.
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * 加载活动数据标签
     */
    @Override
    public void loadActivityKeys(ListCallback callback) {
        OkGo.<String>post("https://www.edu-app.example/server/index/activity_keys")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // Same two-step parse as the list call, but data is a JSON array read
                            // as BaseArrayBean of strings.
                            BaseArrayBean<String> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseArrayBean<String>>() {
                                    }.getType()
                            );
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
     * Result channel for loadActivities only; the key list reports through ListCallback instead.
     */
    public interface  ActivitiesCallback{
        void onActivitiesLoaded(ActivitiesListBean activitiesListBean);
        void onError(String error);
    }
}
