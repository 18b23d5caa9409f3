/*
 * Fetches one page of open courses for a cate and course_type. It reports through a
 * CourseApi.CourseVipCallback, the same callback type CourseApi uses for its paged course list.
 * The request and reply handling match CourseApi.requestTabCourses except for the endpoint. The
 * interfaces nested here declare other callback shapes, and requestCourseContext uses none of
 * them.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseContextContract;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenCourseApi implements CourseContextContract.Model {

    CourseTabCallback listener;

    @Override
    public void requestCourseContext(int page, String cate, String course_type, CourseApi.CourseVipCallback callback) {
        // tag(this) lets all requests from this instance be cancelled together through OkGo by
        // that tag.
        OkGo.<String>post("https://www.edu-server.example/server/index/get_open_list").tag(this)
                .params("page", page)
                .params("cate", cate)
                .params("course_type", course_type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                            // Text from BaseStringCallback's showMessage reaches showError
                            // unchanged.
                            callback.showError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            // The TypeToken gives Gson the full generic type, so data becomes a
                            // CourseContextListBean rather than a generic map.
                            BaseObjectBean<CourseContextListBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<CourseContextListBean>>() {
                                    }.getType());
                            // 200 in the body means success; other codes pass the server's msg to
                            // showError. A body that fails to parse is printed and reported to showError.
                            if (200 == bean.getCode()) {
                                callback.showCourses(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("获取失败,请稍后再试");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a transport or HTTP failure showError gets the fixed text, not a
                        // server message.
                        callback.showError("获取失败,请稍后再试");
                    }
                });
    }

    public interface CourseTabCallback {

        void showTabs(ArrayList<Fragment> views);
    }

    public interface OpenCourseCallback {

        void onSuccess(String msg);

        void showMessage(String msg);

        void showError(String msg);
    }

    /**
     * Has the same shape as CourseApi.CourseVipCallback but is a separate type, so an
     * implementation of one cannot be passed where the other is expected.
     */
    public interface OpenCourseListCallback {

        void showCourses(CourseContextListBean bean);

        void onOut(String msg);

        void showError(String msg);
    }

    public interface CourseHomeListCallback {

        void onSuccess(List<CourseListHomeBean> beans);

        void showError(String msg);
    }

    public interface CourseHomeCallback {

        void onSuccess(List<CourseListHomeBean> beans);

        void showError(String msg);
    }
}
