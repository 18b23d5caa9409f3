/*
 * Loads the parts of a course detail page without a token: course info, the works of one uid, a
 * course's many works and a paged list of related articles. Every method posts its ids and hands
 * over a BaseStringCallback. Its handleData parses the body into a Gson envelope and passes only
 * the envelope's data to the matching callback. Any message from showMessage, and any parse
 * exception, goes to that callback's onFailure. Callbacks are captured per request by the
 * anonymous handlers, so the repository keeps no fields.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.contract.CourseDetailContract;

import java.util.List;

import org.json.JSONObject;

public class CourseRepository implements CourseDetailContract.Model {
    @Override
    public void requestCourseInfo(String id, String type, CourseInfoCallback callback) {
        // Tagging with this repository lets OkGo cancel every pending request it started by one
        // tag.
        OkGo.<String>post("https://www.edu-platform.example/server/index/course_info")
                .tag(this)
                .params("id", id, new boolean[0])
                .params("type", type, new boolean[0])
                .execute(new BaseStringCallback() {
                    // Whatever message BaseStringCallback surfaces is passed through unchanged as
                    // a failure.
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            // Parsing into JSONObject first makes a non-object body, such as a
                            // bare array, throw inside the try and become the fixed failure text.
                            JSONObject object = new JSONObject(s);
                            // No code check happens here, so any status filtering is left to
                            // BaseStringCallback; the envelope's data is delivered as parsed.
                            BaseObjectBean<CourseInfoBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<CourseInfoBean>>() {
                            }.getType());
                            // Only the payload goes on; the envelope's code and msg are dropped.
                            callback.onCourseInfo(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestCourseWorks(String uid, CourseWorksCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/index/course_works")
                .tag(this)
                .params("uid", uid, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // The TypeToken subclass records BaseArrayBean<CourseWorksBean> at
                            // runtime, so list elements become CourseWorksBean objects; a plain
                            // class literal would lose that type argument.
                            BaseArrayBean<CourseWorksBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseWorksBean>>() {
                            }.getType());
                            callback.onSuccess(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestManyWorks(String id, String type, CourseManyWorksCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/index/course_many_works")
                .tag(this)
                .params("id", id, new boolean[0])
                .params("type", type, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Same list parsing as the course works request, but keyed by course
                            // id and type instead of a user id.
                            BaseArrayBean<CourseManyWorksBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseManyWorksBean>>() {
                            }.getType());
                            callback.onSuccess(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestArticleFriend(int page, String id, String type, ArticleFriendCallback callback) {
        // page goes out together with id and type; the reply is a single ArticleFriendBean object
        // rather than a list.
        OkGo.<String>post("https://www.edu-platform.example/server/index/article_friend")
                .tag(this)
                .params("page", page, new boolean[0])
                .params("id", id, new boolean[0])
                .params("type", type, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Parsed as an object envelope, unlike the two works requests, which
                            // use the array envelope.
                            BaseObjectBean<ArticleFriendBean> beanObj = new com.google.gson.Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<ArticleFriendBean>>() {
                            }.getType());
                            callback.onArticleFriend(beanObj.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Four result interfaces, one per request, each with a success method typed to that request's
     * payload and a shared onFailure(String).
     */
    public interface CourseInfoCallback {
        void onCourseInfo(CourseInfoBean data);

        void onFailure(String message);
    }

    public interface CourseWorksCallback {
        void onSuccess(List<CourseWorksBean> data);

        void onFailure(String message);
    }

    public interface CourseManyWorksCallback {
        void onSuccess(List<CourseManyWorksBean> data);

        void onFailure(String message);
    }

    public interface ArticleFriendCallback {
        void onArticleFriend(ArticleFriendBean data);

        void onFailure(String message);
    }
}
