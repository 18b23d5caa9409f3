/*
 * Loads course detail data by POSTing id and type form fields with OkGo and parsing each reply
 * with Gson into a typed BaseObjectBean or BaseArrayBean: course info, the many-works list, a
 * paged friend article feed and the course's many-part context. All four methods follow one
 * pattern. Each builds a request tagged with this repository and hands it a BaseStringCallback.
 * Text passed to showMessage goes to the listener's onError, and handleData parses the reply and
 * passes getData() on. None of them check the response code, so a reply with a failure code still
 * reaches the success callback with whatever data it holds, possibly null.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleFriendBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseInfoBean;
import com.minotor.app.bean.CourseManyBean;
import com.minotor.app.bean.CourseManyWorksBean;
import com.minotor.app.bean.CourseWorksBean;
import com.minotor.app.contract.CourseManyContract;

import java.util.List;

import org.json.JSONObject;

public class CourseRepository2 implements CourseManyContract.Model {

    /**
     * Receives the list from requestCourseContext.
     */
    public interface CourseManyListener{
        void onSuccess(List<CourseManyBean> bean);
        void onError(String error);
    }
    /**
     * Receives the single bean from requestCourseInfo.
     */
    public interface CourseInfoListener {
        void onCourseInfoLoaded(CourseInfoBean course);
        void onError(String error);
    }
    /**
     * Receives the list from requestManyWorks.
     */
    public interface CourseManyWorksListener {
        void onSuccess(List<CourseManyWorksBean> course);
        void onError(String error);
    }
    /**
     * Receives one page of the feed from requestArticleFriend.
     */
    public interface ArticleFriendListener {
        void onArticleLoaded(ArticleFriendBean article);
        void onError(String error);
    }
    public interface CourseWorksListener {
        void onSuccess(List<CourseWorksBean> course);
        void onError(String error);
    }

    @Override
    public void requestCourseInfo(String id, String type, CourseInfoListener listener) {
        // The variable named params holds the request itself; OkGo's params(...) returns that same
        // request, so chaining onto it adds form fields to it.
        PostRequest params = OkGo.post("https://www.school.example/server/index/course_info")
                                     .tag(this);
        params.params("id",id)
                .params("type",type);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    // Object-shaped envelope: data is one CourseInfoBean, not a list.
                    BaseObjectBean<CourseInfoBean> target = gson.fromJson(object.toString(), new TypeToken<BaseObjectBean<CourseInfoBean>>() {
                    }.getType());
                    // With no getCode check, a failure reply still calls onCourseInfoLoaded, and a
                    // missing data field yields null rather than an exception.
                    CourseInfoBean info = target.getData();
                    listener.onCourseInfoLoaded(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void requestManyWorks(String id, String type, CourseManyWorksListener listener) {
        PostRequest params = OkGo.post("https://www.school.example/server/index/course_many_works")
                .tag(this);
        params.params("id",id)
                .params("type",type);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    // Array-shaped envelope: data deserialises to a list of CourseManyWorksBean.
                    BaseArrayBean<CourseManyWorksBean> target = gson.fromJson(object.toString(), new TypeToken<BaseArrayBean<CourseManyWorksBean>>() {
                    }.getType());
                    List<CourseManyWorksBean> data1 = target.getData();
                    listener.onSuccess(data1);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void requestArticleFriend(int page, String id, String type, ArticleFriendListener listener) {
        PostRequest params = OkGo.post("https://www.school.example/server/index/article_friend")
                .tag(this);
        // page is sent along with id and type, so each call fetches one slice of the article feed
        // and the next slice needs another call with a new page.
        params.params("page",page)
                .params("id",id)
                .params("type",type);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    BaseObjectBean<ArticleFriendBean> target = gson.fromJson(object.toString(), new TypeToken<BaseObjectBean<ArticleFriendBean>>() {
                    }.getType());
                    ArticleFriendBean article = target.getData();
                    listener.onArticleLoaded(article);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    @Override
    public void requestCourseContext(String courseId, CourseManyListener listener) {
        PostRequest params = OkGo.post("https://www.school.example/server/index/course_many")
                .tag(this);
        // Only the course id is sent here; unlike the other three methods there is no type field.
        params.params("id",courseId);
        params.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                listener.onError(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    // Array envelope again; the parsed list goes to the listener unchanged.
                    BaseArrayBean<CourseManyBean> target = gson.fromJson(object.toString(), new TypeToken<BaseArrayBean<CourseManyBean>>() {
                    }.getType());
                    List<CourseManyBean> data1 = target.getData();
                    listener.onSuccess(data1);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("数据异常,请稍后再试");
                }
            }
        });
    }
}
