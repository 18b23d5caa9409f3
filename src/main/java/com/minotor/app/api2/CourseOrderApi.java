/*
 * Requests the fast-course list with a POST that carries no form fields and delivers the courses
 * as a list to a CourseListCallback. The reply is checked as a JSON object and mapped by Gson into
 * a BaseArrayBean of FastCourseListBean. Its data list is passed on, while parse errors and
 * messages from the base callback go to fail.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.FastCourseListBean;
import com.minotor.app.contract.FastCourseContract;

import java.util.List;

import org.json.JSONObject;

public class CourseOrderApi implements FastCourseContract.Model {
    @Override
    public void requestFastCourses(CourseListCallback callback) {
        // Only the tag is set on this request; no parameters or headers are added.
        OkGo.<String>post("https://www.minotor.com/server/order/course").tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            // The TypeToken lets Gson map the data array into a typed list, and a
                            // malformed body throws and ends in the catch below.
                            BaseArrayBean<FastCourseListBean> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseArrayBean<FastCourseListBean>>() {
                                    }.getType());
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Callback contract for requestFastCourses; onSuccess gets the data list exactly as Gson built
     * it.
     */
    public interface CourseListCallback{
        void onSuccess(List<FastCourseListBean> list);
        void fail(String msg);
    }
}
