/*
 * Backs the course tab screen. requestTabSegment builds three fragments and three tab titles
 * locally, with no network call, and hands the fragments to its callback. The other four methods
 * post to the server through OkGo. requestTabs and requestTabByKey both fetch a list of
 * CourseListHomeBean, the second with a cate param. requestTabCourses fetches one page of
 * CourseContextListBean for a cate and course_type, and requestTabPage posts an id and type and
 * reports only the server's msg. For the list and page requests, code 200 in the body gives the
 * data, and any other code gives the server's msg to showError.
 */
package com.minotor.app.api2;

import android.support.v4.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseTabContract;
import com.minotor.app.fragment.CurriculumAuditionFragment;
import com.minotor.app.fragment.CurriculumVIPFragment;
import com.minotor.app.fragment.CurriculumdDemandFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Model for the course tab screen. Each request reports back only through the callback it is
 * given. A body that is not a JSON object, or that does not fit the bean, ends in the catch, which
 * reports an error to the callback.
 */
public class CourseApi implements CourseTabContract.Model {

    /**
     * Holds the callback from the latest requestTabSegment call; only that method sets and reads
     * it.
     */
    CourseTabCallback view;

    @Override
    public void requestTabSegment(QMUITabSegment tabs, CourseTabCallback callback) {

        this.view = callback;

        // The fragments are added in the same order as the tab titles below, three of each, so
        // position i in this list lines up with tab i on the segment.
        final ArrayList<Fragment> mViews = new ArrayList<>();
        mViews.add(CurriculumAuditionFragment.newInstance());
        mViews.add(CurriculumVIPFragment.newInstance());
        mViews.add(CurriculumdDemandFragment.newInstance());
        tabs.addTab(new QMUITabSegment.Tab("体验课"));
        tabs.addTab(new QMUITabSegment.Tab("正式课"));
        tabs.addTab(new QMUITabSegment.Tab("点播课"));

        // The callback runs synchronously, before this method returns, and the three tabs are
        // already on the segment by then.
        view.showTabs(mViews);
    }

    @Override
    public void requestTabs(CourseListCallback callback) {
        // Takes no params, so the whole list comes back in one reply, which the TypeToken types as
        // a list of CourseListHomeBean.
        OkGo.<String>post("https://www.edu-server.example/server/index/get_course_list").tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.showError("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Going through a JSONObject first makes a body that is not an object,
                            // such as a bare array, throw a JSONException and end in the catch.
                            JSONObject object = new JSONObject(response.body());
                            BaseArrayBean<CourseListHomeBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseListHomeBean>>() {
                                    }.getType());
                            if (200 == bean.getCode()) {
                                callback.onSuccess(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("获取失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestTabByKey(String key, CourseTypeCallback callback) {
        // Parses the reply exactly as requestTabs does; only the key sent as cate sets this
        // request apart.
        OkGo.<String>post("https://www.edu-server.example/server/index/course_type").tag(this)
                .params("cate", key)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.showError("获取失败,请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            BaseArrayBean<CourseListHomeBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<CourseListHomeBean>>() {
                                    }.getType());
                            if (200 == bean.getCode()) {
                                callback.onSuccess(bean.getData());
                            } else {
                                callback.showError(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.showError("获取失败,请稍后再试");
                        }
                    }
                });
    }

    @Override
    public void requestTabCourses(int page, String cate, String course_type,CourseVipCallback callback) {
        // Fetches one page of courses chosen by page, cate and course_type. Unlike the two list
        // requests, this one uses BaseStringCallback, so text from its showMessage also ends at
        // showError.
        OkGo.<String>post("https://www.edu-server.example/server/index/get_vip_list").tag(this)
                .params("page", page)
                .params("cate", cate)
                .params("course_type", course_type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.showError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            BaseObjectBean<CourseContextListBean> bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<CourseContextListBean>>() {
                                    }.getType());
                            // Code 200 gives showCourses the parsed page. For example, a body with
                            // code 400 and a msg sends that msg to showError, and no page is
                            // delivered.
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
                        // On a transport failure the server's text is never read, and the caller
                        // sees the fixed text.
                        callback.showError("获取失败,请稍后再试");
                    }
                });
    }

    @Override
    public void requestTabPage(String id, String type, CourseCollectionCallback callback) {
        // Posts an id and type and uses only the msg from the reply. The raw BaseObjectBean.class
        // is enough because data is never read.
        OkGo.<String>post("https://www.edu-server.example/server/my/collection").tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // Text from BaseStringCallback's showMessage is passed on through onError
                        // unchanged.
                        callback.onError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            BaseObjectBean bean = new com.google.gson.Gson()
                                    .fromJson(object.toString(), BaseObjectBean.class);
                            // BaseStringCallback sends a code other than 200 to showMessage, so
                            // only an accepted collection reaches onSuccess here.
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("收藏失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("收藏失败,请稍后再试...");
                    }
                });
    }

    /**
     * Receives the locally built fragments from requestTabSegment.
     */
    public interface CourseTabCallback {

        void showTabs(ArrayList<Fragment> views);
    }

    public interface CourseListCallback {

        void onSuccess(List<CourseListHomeBean> beans);

        void showError(String msg);
    }

    /**
     * Has the same shape as CourseListCallback, but requestTabByKey reports through this one, so
     * the two stay separate types.
     */
    public interface CourseTypeCallback {

        void onSuccess(List<CourseListHomeBean> beans);

        void showError(String msg);
    }

    public interface CourseVipCallback {
        void showCourses(CourseContextListBean bean);

        void onOut(String msg);

        void showError(String msg);
    }

    /**
     * requestTabPage reports an accepted reply through onSuccess with the server's msg, and every
     * failure through onError.
     */
    public interface CourseCollectionCallback {

        void onSuccess(String msg);

        void onFailure(String msg);

        void onError(String msg);
    }
}
