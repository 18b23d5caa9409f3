/*
 * Requests the trial, open, VIP, teacher, teacher-works and article sections behind
 * HomeTrialContract.Model, one OkGo POST per method, and reports each to its own HomeRepository
 * callback. loadTrial sends stk and reads the raw body with Gson, while the other five send
 * course_id, set CacheMode.FIRST_CACHE_THEN_REQUEST and pass the body through a JSONObject before
 * Gson. Those five share one piece of state: each writes the reply's url into the static
 * AppConfig.baseUrl before notifying, so the reply handled last decides its value. Only loadTrial,
 * loadTeacher and loadArticles test the reply code themselves.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.contract.HomeTrialContract;

import java.util.List;

import org.json.JSONObject;

public class CurriculumApi implements HomeTrialContract.Model {
    /**
     * Unlike the other methods here, this one sets no cache mode and does not override onError, so
     * a failed request is left to BaseStringCallback's own onError and this class calls no
     * callback for it.
     */
    @Override
    public void loadTrial(String stk, final HomeRepository.TrialCallback callback) {
        String url = "https://www.edu-server.example/server/index/get_free";
        OkGo.<String>post(url)
                .tag(this)
                .params("stk", stk)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // The incoming msg is dropped and a fixed text is sent instead, unlike the
                        // other showMessage overrides in this class.
                        callback.onFailure("获取失败,请稍后再试...");
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            // Gson reads the raw body directly, with no JSONObject step, so a JSON
                            // array or other non-object body fails inside Gson and still lands in
                            // the catch.
                            HomeTrialCurriculumBean bean = new Gson().fromJson(data, HomeTrialCurriculumBean.class);
                            // When Gson yields null, neither onSuccess nor onFailure is called.
                            if (bean != null) {
                                List<HomeTrialCurriculumBean.DataBean> list = bean.getData();
                                // An empty or missing list is reported through onFailure. The code
                                // is checked only once the list has items.
                                if (list != null && list.size() > 0) {
                                    // For example, 3 items with code 200 go to onSuccess, while 3
                                    // items with code 500 go to onFailure with the reply's msg.
                                    if (200 == bean.getCode()) {
                                        callback.onSuccess(list);
                                    } else {
                                        callback.onFailure(bean.getMsg());
                                    }
                                } else {
                                    callback.onFailure(bean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("获取失败,请稍后再试...");
                        }
                    }
                });
    }


    @Override
    public void loadOpen(String courseId, final HomeRepository.OpenCallback callback) {
        // course_id is sent as given, and the cache mode lets OkGo read a stored reply for this
        // request before asking the server.
        String url = "https://www.edu-server.example/server/index/get_big";
        OkGo.<String>post(url)
                .tag(this)
                .params("course_id", courseId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String data) {
                try {
                    // The JSONObject step guarantees the body is a JSON object, so Gson returns a
                    // non-null bean, though its fields may still be null.
                    JSONObject updateObject = new JSONObject(data);
                    HomeOpenCurriculumBean bean = new Gson().fromJson(updateObject.toString(), HomeOpenCurriculumBean.class);
                    // baseUrl is a static shared with the other loaders; it is replaced before
                    // onSuccess, so code run from the callback already sees the new value.
                    AppConfig.baseUrl = bean.getUrl();
                    // No code test happens here; the data is forwarded as parsed.
                    callback.onSuccess(bean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs first so BaseStringCallback keeps its own handling, then the
                // callback gets the same fixed text as a parse failure.
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    /**
     * Follows loadOpen step for step; only the endpoint and the bean type HomeVipCurriculumBean
     * differ.
     */
    @Override
    public void loadVip(String courseId, final HomeRepository.VipCallback callback) {
        String url = "https://www.edu-server.example/server/index/get_vip_course";
        OkGo.<String>post(url)
                .tag(this)
                .params("course_id", courseId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject updateObject = new JSONObject(data);
                            HomeVipCurriculumBean bean = new Gson().fromJson(updateObject.toString(), HomeVipCurriculumBean.class);
                            AppConfig.baseUrl = bean.getUrl();
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("获取失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("获取失败,请稍后再试...");
                    }
                });
    }

    /**
     * Unlike the other loaders, success hands the whole HomeTeacher bean to onTeacherLoaded rather
     * than only its data.
     */
    @Override
    public void loadTeacher(String courseId, final HomeRepository.TeacherCallback callback) {
        String url = "https://www.edu-server.example/server/index/get_teacher";
        OkGo.<String>post(url)
                .tag(this)
                .params("course_id", courseId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject updateObject = new JSONObject(data);
                            HomeTeacher bean = new Gson().fromJson(updateObject.toString(), HomeTeacher.class);
                            // baseUrl is written before the code test below, so it is set even on
                            // the path that ends in onFailure.
                            AppConfig.baseUrl = bean.getUrl();
                            if (200 == bean.getCode()) {
                                callback.onTeacherLoaded(bean);
                            }else {
                                callback.onFailure(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("获取失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("获取失败,请稍后再试...");
                    }
                });
    }

    /**
     * Reads a list reply through BaseArrayBean and forwards getData without testing the reply
     * code.
     */
    @Override
    public void loadTeacherWorks(String courseId, final HomeRepository.TeacherWorksCallback callback) {
        String url = "https://www.edu-server.example/server/index/get_teacher_works";
        OkGo.<String>post(url)
                .tag(this)
                .params("course_id", courseId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject updateObject = new JSONObject(data);
                            BaseArrayBean<TeacherWorksBean> bean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<TeacherWorksBean>>() {}.getType());
                            // BaseStringCallback hands only a code of 200 to handleData, so
                            // baseUrl is replaced only for an accepted reply.
                            AppConfig.baseUrl = bean.getUrl();
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            // A parse failure is logged and reported through onFailure.
                            e.printStackTrace();
                            callback.onFailure("获取失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("获取失败,请稍后再试...");
                    }
                });
    }

    /**
     * Combines the list parsing of loadTeacherWorks with the code test of loadTeacher.
     */
    @Override
    public void loadArticles(String courseId, final HomeRepository.ArticleCallback callback) {
        String url = "https://www.edu-server.example/server/index/get_news";
        OkGo.<String>post(url)
                .tag(this)
                .params("course_id", courseId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void handleData(String data) {
                        try {
                            JSONObject updateObject = new JSONObject(data);
                            BaseArrayBean<ArticleBean.ArticleDataBean> bean = new Gson().fromJson(updateObject.toString(), new TypeToken<BaseArrayBean<ArticleBean.ArticleDataBean>>() {}.getType());
                            // As in loadTeacher, baseUrl changes even when the code test below
                            // sends the reply to onFailure.
                            AppConfig.baseUrl = bean.getUrl();
                            if (200 == bean.getCode()) {
                                callback.onSuccess(bean.getData());
                            } else {
                                callback.onFailure(bean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("获取失败,请稍后再试...");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("获取失败,请稍后再试...");
                    }
                });
    }

}
