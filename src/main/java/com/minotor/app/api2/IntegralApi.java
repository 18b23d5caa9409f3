/*
 * Loads points data for IntegralContract2.Model: a ranking by status, point records fetched by id,
 * key, or type and id, and a list of daily tasks. Each method makes one OkGo post tagged with this
 * instance and parses the body in two steps: first as a JSONObject, then with Gson into a typed
 * BaseObjectBean or BaseArrayBean. It then forwards data to the callback type for that result.
 * Text routed to showMessage is forwarded unchanged, while parse and network failures both give
 * the same fixed error text. Three methods share IntegralCallback, so one listener can serve them
 * all.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.DayTaskBean;
import com.minotor.app.bean.IntegralBean;
import com.minotor.app.bean.IntegralSortBean;
import com.minotor.app.bean.NewTaskBean;
import com.minotor.app.contract.IntegralContract2;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分
 */


public class IntegralApi implements IntegralContract2.Model{

    /**
     * 加载积分排序
     * @param status 状态
     */
    @Override
    public void loadIntegralSort(int status, IntegralSortCallback callback) {
        // status is sent as the only form field, and the reply's data is read as IntegralSortBean.
        OkGo.<String>post("https://www.edu-app.example/server/my/my_integral_sort")
                .tag(this)
                .params("status", status)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean<IntegralSortBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<IntegralSortBean>>() {
                                    }.getType()
                            );
                            // This call is inside the try, so an exception thrown by the listener
                            // is reported through onError as well.
                            callback.onIntegralSortLoaded(objectBean.getData());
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
     * 加载全部新积分
     */
    @Override
    public void loadIntegralAlt(String id, IntegralCallback callback) {
        // Posts id to the all-new-points endpoint. The reply is read as IntegralBean and goes to
        // the IntegralCallback shared with the other two point loads.
        OkGo.<String>post("https://www.edu-app.example/server/my/all_new_integral")
                .tag(this)
                .params("id",id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean<IntegralBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<IntegralBean>>() {
                                    }.getType()
                            );
                            callback.onIntegralLoaded(objectBean.getData());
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
     * 获取每日任务
     * @param type 类型
     */
    @Override
    public void loadDayTasks(int type, DayTaskCallback callback) {
        // Unlike the other loads, this one expects data to be a JSON array and returns a List of
        // DayTaskBean.
        OkGo.<String>post("https://www.edu-app.example/server/integral/in_task")
                .tag(this)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            // The TypeToken keeps the element type, so each array entry becomes a
                            // DayTaskBean rather than a map; an object in place of the array fails
                            // and gives the fixed text.
                            BaseArrayBean<DayTaskBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseArrayBean<DayTaskBean>>() {
                                    }.getType()
                            );
                            // The list goes to onSuccess as Gson built it.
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
     * 加载新积分
     */
    @Override
    public void loadIntegralByKey(String key, IntegralCallback callback) {
        // The key argument is sent under the form name id, the same name the other loads use.
        OkGo.<String>post("https://www.edu-app.example/server/my/new_integral")
                .tag(this)
                .params("id",key)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void handleData(String body) {
                        try{
                            JSONObject object = new JSONObject(body);
                            BaseObjectBean<IntegralBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<IntegralBean>>() {
                                    }.getType()
                            );
                            // Same IntegralBean parse as loadIntegralAlt, so both endpoints must
                            // return data in that shape.
                            callback.onIntegralLoaded(objectBean.getData());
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
     * 获取积分
     */
    @Override
    public void loadIntegralByType(int type, String id, IntegralCallback callback) {
        // Both type and id are sent, and the reply is parsed the same way as in the two id-only
        // loads.
        OkGo.<String>post("https://www.edu-app.example/server/integral/get_integral")
                .tag(this)
                .params("type", type)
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
                            BaseObjectBean<IntegralBean> objectBean = new Gson().fromJson(
                                    object.toString(), new TypeToken<BaseObjectBean<IntegralBean>>() {
                                    }.getType()
                            );
                            callback.onIntegralLoaded(objectBean.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Each method here reports network failures with the same fixed text, so
                        // the listener cannot tell which load failed from the message alone.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Receives the parsed IntegralSortBean from loadIntegralSort.
     */
    public interface  IntegralSortCallback{
        void onIntegralSortLoaded(IntegralSortBean sortBean);
        void onError(String error);
    }

    /**
     * Used by loadIntegralAlt, loadIntegralByKey and loadIntegralByType, so one listener may
     * receive results from all three.
     */
    public interface  IntegralCallback{
        void onIntegralLoaded(IntegralBean integralBean);
        void onError(String error);
    }

    /**
     * Carries a NewTaskBean on success or an error text on failure.
     */
    public interface  NewTaskCallback{
        void onNewTaskLoaded(NewTaskBean newTaskBean);
        void onError(String error);
    }

    /**
     * Result channel for loadDayTasks; onSuccess receives the whole list at once.
     */
    public interface  DayTaskCallback{
        void onError(String error);
        void onSuccess(List<DayTaskBean> beans);
    }
}
