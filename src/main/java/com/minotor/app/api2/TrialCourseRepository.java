/*
 * Loads the current user's trial course list by POSTing with the token in a request header and
 * parsing the reply into a CourseListBean. The listener is stored in a field and read when the
 * reply arrives. On success the whole bean is passed on, including its code and msg, not just its
 * data.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.CourseListBean;
import com.minotor.app.contract.CourseListContract2;

import java.util.ArrayList;

import org.json.JSONObject;

//试听课
public class TrialCourseRepository implements CourseListContract2.Model{

    /**
     * Replaced by each requestCourses call; the reply goes to whichever listener is stored when it
     * arrives.
     */
    TrialCourseListener listener;

    TrialFragmentsListener fragmentsListener;

    public interface TrialFragmentsListener{
        void onFragmentsLoaded(ArrayList<Fragment> list);
    }

    public interface TrialCourseListener{
        void onCourseList(CourseListBean bean);
        void onError(String error);
    }

    @Override
    public void requestCourses(String token, TrialCourseListener listener) {
        this.listener = listener;
        PostRequest params = OkGo.post("https://www.school.example/home/my/tiyan_course")
                .tag(this);
        // The token travels as an HTTP header rather than a form field, and it is the only value
        // this request sends.
        params.headers("token", token);
        params.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                TrialCourseRepository.this.listener.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    Gson gson = new Gson();
                    CourseListBean courseListBean = gson.fromJson(jsonObject.toString(), CourseListBean.class);
                    // Only a 200 code reaches onCourseList; any other code sends the server's msg
                    // to onError.
                    if (courseListBean.getCode() == 200) {
                        TrialCourseRepository.this.listener.onCourseList(courseListBean);
                    }else {
                        TrialCourseRepository.this.listener.onError(courseListBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TrialCourseRepository.this.listener.onError("获取失败,请稍后再试");
                }
            }
        });
    }
}
