/*
 * Loads several VIP course lists from the course service, each through a POST handled by a
 * BaseStringCallback. The methods that send requests all follow one path: handleData checks that
 * the body is a JSON object, and Gson maps it into a BaseArrayBean of the target row type. The
 * data list then goes straight to that method's callback. Text passed to showMessage is forwarded,
 * while transport errors and parse failures report a fixed message. loadVipList and loadVipDay
 * both return FreeDaybean rows, from different endpoints. Each request is tagged with this
 * instance, so OkGo can cancel them together by tag.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.VIPCourseBean;
import com.minotor.app.bean.VIPLiveBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.CourseListContract;

import java.util.List;

import org.json.JSONObject;

public class VipRepository implements CourseListContract.Model {

    VipCourseDataCallback vipCourseDataCallback;
    VipLiveCallback vipLiveCallback;
    @Override
    public void loadVipCourses( VipCourseCallback callback) {
        // No parameters are sent; the list depends on the endpoint alone.
        OkGo.<String>post("https://www.course-service.example/server/course/vip").tag(this).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                // A body that is not a JSON object, or any parse error, is printed and reported
                // through onError.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The TypeToken subclass keeps BaseArrayBean<VipCouserBean> at runtime;
                    // without it Gson would not know the element type of data.
                    BaseArrayBean<VipCouserBean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<VipCouserBean>>() {
                            }.getType());
                    callback.onSuccess(classData.getData());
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

    @Override
    public void loadVipCourseData(String s, VipCourseDataCallback callback) {
    }

    @Override
    public void loadVipList( String id,VipListCallback callback) {
        // The id is sent as the form field id, and the reply is read as FreeDaybean rows.
        PostRequest params = OkGo.post("https://www.course-service.example/server/course/vip_list").tag(this).params("id",id);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseArrayBean<FreeDaybean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<FreeDaybean>>() {
                            }.getType());
                    // As in the other handlers, onSuccess runs inside the try, so an exception it
                    // throws is caught and followed by onError.
                    callback.onSuccess(classData.getData());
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

    @Override
    public void loadVipLive(String id, String value, VipLiveCallback callback) {

    }

    @Override
    public void loadDian(int skip, String howTo, DianCallback callback) {
        // howTo is sent under the form field name id.
        PostRequest params = OkGo.post("https://www.course-service.example/server/course/get_dian").tag(this).params("id",howTo);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseArrayBean<GetDianBean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<GetDianBean>>() {
                            }.getType());
                    // The list is handed on as parsed. A parse failure is printed and reported
                    // through onError.
                    callback.onSuccess(classData.getData());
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

    @Override
    public void loadVipDay(String id, FreeDayCallback callback) {
        // Same request shape as loadVipList, with id as the only form field, but sent to the
        // vip_day endpoint.
        PostRequest params = OkGo.post("https://www.course-service.example/server/course/vip_day").tag(this).params("id",id);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    BaseArrayBean<FreeDaybean> classData = new com.google.gson.Gson().fromJson(jsonObject.toString(),
                            new com.google.gson.reflect.TypeToken<BaseArrayBean<FreeDaybean>>() {
                            }.getType());
                    callback.onSuccess(classData.getData());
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
     * Receives VipCouserBean rows from loadVipCourses.
     */
    public interface VipCourseCallback {
        void onSuccess(List<VipCouserBean> data);
        void onError(String message);
    }

    /**
     * Receives GetDianBean rows from loadDian.
     */
    public interface DianCallback{
        void onSuccess(List<GetDianBean> data);
        void onError(String message);
    }

    /**
     * Receives the FreeDaybean rows from loadVipDay.
     */
    public interface FreeDayCallback{
        void onSuccess(List<FreeDaybean> freeDaybeans);

        void onError(String message);
    }

    /**
     * Receives FreeDaybean rows from loadVipList; it uses the same row type as FreeDayCallback but
     * is kept as a separate interface.
     */
    public interface VipListCallback{
        void onSuccess(List<FreeDaybean> data);
        void onError(String message);
    }

    /**
     * Callback type for loadVipCourseData, carrying VIPCourseBean.Data rows.
     */
    public interface VipCourseDataCallback {
        void onSuccess(List<VIPCourseBean.Data> data);
        void onError(String message);
    }

    /**
     * Callback type for loadVipLive; its result is a single VIPLiveBean.Data object rather than a
     * list.
     */
    public interface VipLiveCallback{
        void onLiveLoaded(VIPLiveBean.Data data);

        void onError(String message);

    }
}
