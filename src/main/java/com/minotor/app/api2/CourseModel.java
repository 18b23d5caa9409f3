/*
 * Loads course data from four endpoints: a course_info object, a course_many_works list, a paged
 * article_friend object and a course_many list, each requested by id. Every method follows the
 * same path. BaseStringCallback delivers the body to handleData, and Gson parses it into a
 * BaseObjectBean for single objects or a BaseArrayBean for lists. The payload then goes to that
 * method's callback. Text from showMessage and any parse exception both end in the callback's
 * onError. No state is kept between calls, and every request is tagged with this model, which OkGo
 * can use to cancel it.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.contract.CourseContract;

import java.util.List;

import org.json.JSONObject;

public class CourseModel implements CourseContract.Model {

    /**
     * Receives the single object parsed for loadCourseH, or an error text.
     */
    public interface CourseInfoCallback {
        void onCourseInfoLoaded(CourseInfoBean data);
        void onError(String message);
    }

    public interface CourseWorksCallback {
        void onSuccess(List<CourseWorksBean> data);
        void onError(String message);
    }

    public interface CourseManyWorksCallback {
        void onSuccess(List<CourseManyWorksBean> data);
        void onError(String message);
    }

    public interface CourseManyCallback {
        void onSuccess(List<CourseManyBean> data);
        void onError(String message);
    }

    public interface ArticleFriendCallback {
        void onArticleFriendsLoaded(ArticleFriendBean data);
        void onError(String message);
    }

    /**
     * The status argument is sent under the parameter name type, as in loadCourseG and
     * loadCourseE.
     */
    @Override
    public void loadCourseH(String id, String status, CourseInfoCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/index/course_info")
                .tag(this)
                .params("id", id)
                .params("type", status)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Building a JSONObject first rejects bodies that are not a JSON
                            // object before Gson runs. The string is then re-serialised for Gson.
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            // Parsed as BaseObjectBean because this reply carries one object. The
                            // code field is not checked here, so only the data field reaches the
                            // callback.
                            BaseObjectBean<CourseInfoBean> courseInfoBean = gson.fromJson(json.toString(), new TypeToken<BaseObjectBean<CourseInfoBean>>() {
                            }.getType());
                            callback.onCourseInfoLoaded(courseInfoBean.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Any parse or mapping exception is printed and replaced by the fixed
                            // data-error text, so the server's own wording is lost on this path.
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Same flow as loadCourseH, but the reply's data is a JSON array, so it is parsed as
     * BaseArrayBean and the list goes to onSuccess.
     */
    @Override
    public void loadCourseG(String id, String status, CourseManyWorksCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/index/course_many_works")
                .tag(this)
                .params("id", id)
                .params("type", status)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            BaseArrayBean<CourseManyWorksBean> courseWorksBean = gson.fromJson(json.toString(), new TypeToken<BaseArrayBean<CourseManyWorksBean>>() {
                            }.getType());
                            callback.onSuccess(courseWorksBean.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Paged variant: page is sent before id and type, and each page comes back as one
     * ArticleFriendBean rather than a list.
     */
    @Override
    public void loadCourseE(int page, String id, String status, ArticleFriendCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/index/article_friend")
                .tag(this)
                .params("page", page)
                .params("id", id)
                .params("type", status)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            BaseObjectBean<ArticleFriendBean> res = gson.fromJson(json.toString(), new TypeToken<BaseObjectBean<ArticleFriendBean>>() {
                            }.getType());
                            callback.onArticleFriendsLoaded(res.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Takes only an id, sending no type or page. The list parsed from data goes to
     * CourseManyCallback.onSuccess.
     */
    @Override
    public void loadCourseF(String id, CourseManyCallback callback) {
        OkGo.<String>post("https://www.app-service.example/server/index/course_many")
                .tag(this)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String showMessage) {
                        callback.onError(showMessage);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            Gson gson = new Gson();
                            BaseArrayBean<CourseManyBean> courseWorksBean = gson.fromJson(json.toString(), new TypeToken<BaseArrayBean<CourseManyBean>>() {
                            }.getType());
                            callback.onSuccess(courseWorksBean.getData());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }
                });

    }


}
