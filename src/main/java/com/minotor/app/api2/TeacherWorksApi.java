/*
 * Loads one page of a teacher's works, filtered by a cate string, and hands the parsed
 * TeacherWorksListBean to a TeacherWorksCallback. BaseStringCallback routes showMessage and
 * transport errors to onError. handleData reparses the body as a JSONObject, then uses Gson with a
 * TypeToken to read BaseObjectBean<TeacherWorksListBean>. Its data goes to onLoaded without a code
 * check. Each request captures its own callback, and nothing is stored between calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.TeacherWorksListBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.TeacherCourseContract;

import org.json.JSONObject;

public class TeacherWorksApi implements TeacherCourseContract.Model{
    @Override
    public void loadTeacherWorks(int page, String cate, String teacher_id, TeacherWorksCallback callback) {
        // page is sent as an integer and cate as a string; neither is checked here.
        OkGo.<String>post("https://www.course-site.example/server/index/teacher_works_list").tag(this)
                .params("course_id", teacher_id)
                .params("page", page)
                .params("cate", cate)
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
                            // The TypeToken lets Gson build data as a TeacherWorksListBean through
                            // the generic wrapper.
                            BaseObjectBean<TeacherWorksListBean> bean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<TeacherWorksListBean>>(){}.getType());
                            callback.onLoaded(bean.getData());
                        } catch (Exception e) {
                            // A parse failure is printed and reported to the callback.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures report the same fixed message as a parse failure.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    public interface TeacherWorksCallback{
        void onLoaded(TeacherWorksListBean bean);

        void onError(String msg);
    }
}
