/*
 * Issues OkGo POST requests for course categories, a paged course list and toggling a course's
 * collection state, parses each JSON reply with Gson into the app's response beans, and reports
 * the result to the listener passed into each call. Each request is tagged with this repository
 * instance, so every request made here shares one cancel tag. The calls share no state with each
 * other. Transport failures and parse exceptions both end in the listener's error method, carrying
 * either the server's msg or a fixed retry message.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseListContract3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseListRepository implements CourseListContract3.Callback{

    public interface CourseHomeListListener{
        void onSuccess(List<CourseListHomeBean> list);
        void onError(String error);
    }

    public interface CourseContextListener{
        void onCourseListLoaded(CourseContextListBean bean);
        void onError(String error);
        void onOut(String msg);
    }

    /**
     * Receives the outcome of toggleCollection; onSuccess carries the server's msg whatever the
     * reply's code field says.
     */
    public interface CollectionListener{
        void onSuccess(String msg);
        void onError(String error);
        void onWarning(String warning);
    }

    public interface TabFragmentsListener{
        void onTabFragmentsLoaded(ArrayList<Fragment> list);
    }

    /**
     * Callback that loadCourseTypes reports to, with the category list on success.
     */
    public interface CourseTypeListener{
        void onSuccess(List<CourseListHomeBean> types);
        void onError(String error);
    }

    TabFragmentsListener tabListener;
    @Override
    public void loadCourseTypes(CourseTypeListener listener){
        // This request sends no parameters; tagging it with this groups it under the same tag as
        // the other requests from this repository.
        PostRequest request = OkGo.post("https://www.school.example/server/college/course_type")
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // 这里可以先通知View层显示异常状态
                listener.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type so Gson builds
                    // CourseListHomeBean items instead of untyped maps; the JSONObject built just
                    // before throws first if the body is not a JSON object, which the catch below
                    // turns into the retry message.
                    BaseArrayBean<CourseListHomeBean> courseListBean = gson.fromJson(jsonObject.toString(), new TypeToken<BaseArrayBean<CourseListHomeBean>>() {
                    }.getType());
                    // Only a code field of 200 counts as success; any other code, e.g. 500, passes
                    // the server's own msg straight to onError.
                    if (courseListBean.getCode() == 200) {
                        List<CourseListHomeBean> types = courseListBean.getData();
                        listener.onSuccess(types);
                    }else {
                        listener.onError(courseListBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("获取失败,请稍后再试");
                }
            }
        });
    }

    @Override
    public void loadCourseList(int page, String courseType,CourseContextListener listener) {
        PostRequest request = OkGo.post("https://www.school.example/server/college/course_list")
                .tag(this);
        // page and course_type go out as form fields; nothing here checks the page range or a null
        // course type.
        request.params("page",page)
                .params("course_type",courseType)
                ;
        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String message) {
                //在这里对服务器返回的数据进行处理,例如 json 的解析
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Gson gson = new Gson();
                    BaseObjectBean<CourseContextListBean> listBean = gson.fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<CourseContextListBean>>() {
                    }.getType());
                    if (listBean.getCode() == 200){
                        listener.onCourseListLoaded(listBean.getData());
                    }else {
                        listener.onError(listBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("获取失败,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs first so the base callback's own error handling happens
                // before the listener is told.
                super.onError(response);
                listener.onError("获取失败,请稍后再试");
            }
        });
    }

    @Override
    public void toggleCollection(String courseId,String type, CollectionListener listener) {
        PostRequest request = OkGo.post("https://www.school.example/server/my/collection")
                                   .tag(this);
        request.params("id",courseId)
                .params("type",type);
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String message) {
                //在这里对服务器返回的数据进行处理,例如 json 的解析
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Gson gson = new Gson();
                    // The raw BaseObjectBean class is enough because only msg is read; the code
                    // field is not checked, so any reply that parses reaches onSuccess, whatever
                    // its code.
                    BaseObjectBean objectBean = gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                    listener.onSuccess(objectBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("收藏失败,请稍后再试...");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError("收藏失败,请稍后再试...");
            }

            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }
        });
    }
}
