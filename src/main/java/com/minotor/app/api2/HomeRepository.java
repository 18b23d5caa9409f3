/*
 * Fetches banners, courses, teachers, articles, messages, sign-in data and a school list by
 * posting to fixed HTTPS endpoints with OkGo, then hands the parsed results to small callback
 * interfaces nested at the end of the class. Each request method returns at once. The response
 * arrives later in an anonymous OkGo callback, which turns the JSON body into a bean with Gson and
 * calls onSuccess or onFailure on the caller's interface. Most of the network loads also write the
 * response's url into the static AppConfig.baseUrl, so whichever of them finishes last decides its
 * value. Some loads accept only code 200 as success, while others pass the data through whatever
 * the code; loadTabs makes no request at all.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.base.EmptyHolder;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTeacherShow;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.SchoolSizeBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.UserInfo;
import com.minotor.app.bean.VIPBannerBean;
import com.minotor.app.contract.HomeContract2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.SpUtils;

import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Implements HomeContract2.Model and declares no fields, so each request's state lives only in its
 * own anonymous callback; every request is tagged with this instance.
 */
public class HomeRepository extends EmptyHolder implements HomeContract2.Model {

    @Override
    public void loadBanners(BannerCallback callback) {
        // tag(this) lets every request from this repository be cancelled together through OkGo's
        // tag-based cancel. FIRST_CACHE_THEN_REQUEST makes OkGo look for a cached response before
        // it goes to the network.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/banner")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        // With BaseStringCallback the body arrives in handleData and other text in showMessage.
        // Each of the three overrides here ends in a call on the caller's BannerCallback.
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {

                    // Building a JSONObject first makes a body that is not a JSON object, such as
                    // an array or an HTML page, throw before Gson runs; Gson then reads the
                    // object's re-serialized text.
                    JSONObject object = new JSONObject(body);
                    // The anonymous TypeToken subclass keeps the full generic type
                    // BaseArrayBean<BannerBean> at runtime, which Gson needs in order to build
                    // BannerBean items; with a plain class literal the type argument is erased and
                    // Gson would not know the element type.
                    BaseArrayBean<BannerBean> bannerBean = new Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<BannerBean>>() {
                    }.getType());
                    // The url is stored before the code is checked, so an error response also
                    // replaces the shared AppConfig.baseUrl that the other loads write too.
                    AppConfig.baseUrl = bannerBean.getUrl();

                    // Only code 200 counts as success. A body with code 200 passes its data list
                    // to onSuccess, while one with, say, code 500 passes only its msg text to
                    // onFailure.
                    if (200 == bannerBean.getCode()) {
                        // The call sits inside the try, so an exception thrown by the caller's
                        // onSuccess is caught as well and is followed by onFailure with the fixed
                        // text.
                        callback.onSuccess(bannerBean.getData());
                    } else
                        callback.onFailure(bannerBean.getMsg());
                } catch (Exception e) {
                    // A body that fails to parse is printed and reported through onFailure.
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                // Text that BaseStringCallback hands to showMessage is passed to onFailure
                // unchanged.
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                // The superclass handler runs first. The caller then gets only the fixed retry
                // text, not the status or the exception held in the response.
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });

    }

    @Override
    public void loadTrial(TrialCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/trial")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // Unlike loadBanners, this uses OkGo's plain StringCallback, so the body is read from the
        // Response in onSuccess and there is no showMessage path.
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    HomeTrialCurriculumBean trialCurriculumBean = new Gson().fromJson(object.toString(), HomeTrialCurriculumBean.class);
                    if (trialCurriculumBean != null) {
                        // AppConfig.baseUrl is written here only when Gson returned a bean.
                        AppConfig.baseUrl = trialCurriculumBean.getUrl();
                        List<HomeTrialCurriculumBean.DataBean> data = trialCurriculumBean.getData();
                        // The caller hears anything only when data holds at least one item. The
                        // else binds to the inner code check, so with a non-empty list a code
                        // other than 200 reports msg, and with null or empty data neither callback
                        // method runs.
                        if (null != data && data.size() > 0)
                            if (200 == trialCurriculumBean.getCode()) {
                                callback.onSuccess(trialCurriculumBean.getData());
                            } else
                                callback.onFailure(trialCurriculumBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in loadBanner, a parse failure here is also reported to the caller.
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void loadMessages(String key, MessageCallback callback) {
        // Posts the key as the type parameter. No cache mode is set, so OkGo's default cache mode
        // applies instead of FIRST_CACHE_THEN_REQUEST.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/message")
                .tag(this)
                .params("type", key);

        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    BaseArrayBean<MessageBean> messageBeanBaseArrayBean = new Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<MessageBean>>() {
                    }.getType());
                    AppConfig.baseUrl = messageBeanBaseArrayBean.getUrl();

                    // loadMessages reports only through onSuccess and onFailure; the onOut method
                    // of MessageCallback is not called here.
                    if (200 == messageBeanBaseArrayBean.getCode()) {
                        callback.onSuccess(messageBeanBaseArrayBean.getData());
                    } else
                        callback.onFailure(messageBeanBaseArrayBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });

    }

    @Override
    public void loadOpenCourses(OpenCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/open")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    HomeOpenCurriculumBean openCurriculumBean = new Gson().fromJson(object.toString(), HomeOpenCurriculumBean.class);
                    AppConfig.baseUrl = openCurriculumBean.getUrl();

                    // There is no code check here: any body that parses goes to onSuccess with
                    // whatever getData holds, whatever its code, unlike loadBanners.
                    callback.onSuccess(openCurriculumBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void loadTeacherWorks(TeacherWorksCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/teacher_works")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    // Parsed as BaseArrayBean<TeacherWorksBean> through a TypeToken, for the same
                    // erasure reason as the banner list.
                    BaseArrayBean<TeacherWorksBean> userInfoBean = new Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<TeacherWorksBean>>() {
                    }.getType());
                    AppConfig.baseUrl = userInfoBean.getUrl();

                    // As in loadOpenCourses, the data list is forwarded without looking at the
                    // code.
                    callback.onSuccess(userInfoBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void loadVipCourses(VipCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/vip")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    JSONObject object = new JSONObject(body);
                    HomeVipCurriculumBean vipCurriculumBean = new Gson().fromJson(object.toString(), HomeVipCurriculumBean.class);
                    AppConfig.baseUrl = vipCurriculumBean.getUrl();

                    // Forwarded without a code check, like open courses and teacher works; this
                    // bean is parsed from a class literal, with no TypeToken.
                    callback.onSuccess(vipCurriculumBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void loadBigLectures(BigLectureCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/big")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Big lectures are parsed into HomeOpenCurriculumBean, the same class as open
                    // courses, so BigLectureCallback and OpenCallback receive the same item type.
                    HomeOpenCurriculumBean homeLectureCurriculumBean = new Gson().fromJson(object.toString(), HomeOpenCurriculumBean.class);
                    AppConfig.baseUrl = homeLectureCurriculumBean.getUrl();

                    // Unlike loadOpenCourses, this path checks the code and reports msg for
                    // anything but 200.
                    if (200 == homeLectureCurriculumBean.getCode()) {
                        callback.onSuccess(homeLectureCurriculumBean.getData());
                    } else
                        callback.onFailure(homeLectureCurriculumBean.getMsg());
                } catch (Exception e) {
                    // A parse failure is reported through onFailure.
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void loadArticles(ArticleCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/index_article")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Article items are the nested ArticleBean.ArticleDataBean type, wrapped in
                    // BaseArrayBean through a TypeToken.
                    BaseArrayBean<ArticleBean.ArticleDataBean> homeLectureCurriculumBean = new Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseArrayBean<ArticleBean.ArticleDataBean>>() {
                    }.getType());
                    AppConfig.baseUrl = homeLectureCurriculumBean.getUrl();

                    if (200 == homeLectureCurriculumBean.getCode()) {
                        callback.onSuccess(homeLectureCurriculumBean.getData());
                    } else
                        callback.onFailure(homeLectureCurriculumBean.getMsg());
                } catch (Exception e) {
                    // A parse failure is reported through onFailure.
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void loadTeacherShow(int lcid, TeacherShowCallback callback) {
    }

    @Override
    public void loadTeachers(TeacherCallback callback) {
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/teacher")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    HomeTeacher homeTeacher = new Gson().fromJson(object.toString(), HomeTeacher.class);
                    AppConfig.baseUrl = homeTeacher.getUrl();

                    if (200 == homeTeacher.getCode()) {
                        // On code 200 the whole HomeTeacher bean goes to onTeacherLoaded rather
                        // than only its data, so the caller also sees code, msg and url.
                        callback.onTeacherLoaded(homeTeacher);
                    } else
                        callback.onFailure(homeTeacher.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    /**
     * Runs synchronously with no request: it appends four tabs to the given segment and then calls
     * onSuccess, all before returning.
     */
    @Override
    public void loadTabs(QMUITabSegment tabSegment, TabCallback callback) {
        QMUITabSegment.Tab tabSpec1 = new QMUITabSegment.Tab("体验课");
        QMUITabSegment.Tab tabSpec2 = new QMUITabSegment.Tab("大讲堂");
        QMUITabSegment.Tab tabSpec3 = new QMUITabSegment.Tab("正式课");
        QMUITabSegment.Tab tabSpec4 = new QMUITabSegment.Tab("精英名师");

        // Tabs are added in a fixed order: index 0 is the trial course tab, 1 the lecture hall, 2
        // the formal course tab and 3 the teachers tab. Nothing clears earlier tabs, so a second
        // call appends four more.
        tabSegment.addTab(tabSpec1);
        tabSegment.addTab(tabSpec2);
        tabSegment.addTab(tabSpec3);
        tabSegment.addTab(tabSpec4);

        callback.onSuccess();
    }

    @Override
    public void loadSectionWByKey(String id, LiveCallback callback) {
        // The token is read from the activity on top of ActivityStack at call time and sent as a
        // header; no other request in this class sets a header.
        String token = AppHelper.getToken(ActivityStack.getTopActivity());

        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/my/live")
                .tag(this)
                .params("id", id)
                .headers("token", token);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    BaseObjectBean<TrialShowBean> mTrialShowBean = new Gson().fromJson(object.toString(), new com.google.gson.reflect.TypeToken<BaseObjectBean<TrialShowBean>>() {
                    }.getType());
                    AppConfig.baseUrl = mTrialShowBean.getUrl();

                    // There are three outcomes. Code 200 passes the TrialShowBean to onSuccess,
                    // code 402 passes the server msg to onNeedPay, and any other code, such as
                    // 404, passes msg to onFailure.
                    if (200 == mTrialShowBean.getCode()) {
                        callback.onSuccess(mTrialShowBean.getData());
                    } else if (402 == mTrialShowBean.getCode()) {
                        callback.onNeedPay(mTrialShowBean.getMsg());
                    } else
                        callback.onFailure(mTrialShowBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void loadSignList(SignListCallback callback) {
        // The sign list sets no cache mode and does not touch AppConfig.baseUrl.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/integral/sign_list")
                .tag(this);
        // There is no override of onError(...). Only showMessage and a parse failure report
        // failure from this handler.
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    // Gson reads the body directly here, with no JSONObject step. An empty body
                    // makes Gson return null, so getData throws and the catch reports the fixed
                    // text.
                    BaseArrayBean<SignListBean> signListBeanBaseArrayBean = new Gson().fromJson(body, new com.google.gson.reflect.TypeToken<BaseArrayBean<SignListBean>>() {
                    }.getType());

                    // The list is forwarded without checking the code.
                    callback.onSuccess(signListBeanBaseArrayBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }


        });
    }

    @Override
    public void sign(String ci, String num, String status, SignCallback callback) {
        // ci, num and status are sent as given, all as string form parameters.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/integral/sign")
                .tag(this)
                .params("ci", ci)
                .params("num", num)
                .params("status", status);
        request.execute(new BaseStringCallback() {

            @Override
            public void handleData(String body) {
                try {
                    BaseObjectBean<SignSuccessBean2> signSuccessBean = new Gson().fromJson(body, new com.google.gson.reflect.TypeToken<BaseObjectBean<SignSuccessBean2>>() {
                    }.getType());

                    // onSignSuccess gets the data whatever code the body carries.
                    callback.onSignSuccess(signSuccessBean.getData());

                    // The flag is written only after onSignSuccess returns. If parsing or the
                    // callback throws, the catch reports failure and the flag stays unset. Any
                    // code, not only 200, ends up setting it.
                    SpUtils.put("is_sign", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }


        });
    }

    @Override
    public void loadSchoolList(SchoolListCallback callback) {
        // This has the same shape as loadSignList: no cache mode, no baseUrl update, and the list
        // goes to onSuccess without a code check.
        PostRequest<String> request = OkGo.<String>post("https://www.edu-platform.example/server/index/get_school")
                .tag(this);
        request.execute(new BaseStringCallback() {
            @Override
            public void handleData(String body) {
                try {
                    BaseArrayBean<SchoolSizeBean> mSchoolSizeBeanBaseArrayBean = new Gson().fromJson(body, new com.google.gson.reflect.TypeToken<BaseArrayBean<SchoolSizeBean>>() {
                    }.getType());

                    callback.onSuccess(mSchoolSizeBeanBaseArrayBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void showMessage(String message) {
                callback.onFailure(message);
            }


        });
    }

    /**
     * Receives the banner list from loadBanners on code 200, or a message on any failure path.
     */
    public interface BannerCallback {
        void onSuccess(List<BannerBean> beanList);

        void onFailure(String msg);
    }

    public interface SignCallback {
        void onSignSuccess(SignSuccessBean2 bannerBean);

        void onFailure(String msg);
    }

    public interface VipBannerCallback {
        void onSuccess(List<VIPBannerBean.DataBean> beanList);

        void onFailure(String msg);
    }

    public interface OpenCallback {
        void onSuccess(List<HomeOpenCurriculumBean.DataBean> beanList);

        void onFailure(String msg);
    }

    public interface ArticleCallback {
        void onSuccess(List<ArticleBean.ArticleDataBean> beanList);

        void onFailure(String msg);
    }

    public interface TrialCallback {
        void onSuccess(List<HomeTrialCurriculumBean.DataBean> beanList);

        void onFailure(String msg);
    }

    public interface TeacherShowCallback {
        void onSuccess(HomeTeacherShow.DataBean beanList);

        void onFailure(String msg);
    }

    /**
     * Callback for loadTeachers; its success method takes the whole bean instead of a list.
     */
    public interface TeacherCallback {
        void onTeacherLoaded(HomeTeacher beanList);

        void onFailure(String msg);
    }

    public interface TeacherWorksCallback {
        void onSuccess(List<TeacherWorksBean> beanList);

        void onFailure(String msg);
    }

    public interface VipCallback {
        void onSuccess(List<HomeVipCurriculumBean.DataBean> beanList);

        void onFailure(String msg);
    }

    public interface BigLectureCallback {
        void onSuccess(List<HomeOpenCurriculumBean.DataBean> beanList);

        void onFailure(String msg);
    }

    /**
     * There is no failure method, because loadTabs performs no request.
     */
    public interface TabCallback {
        void onSuccess();
    }

    /**
     * The extra onNeedPay is called by loadSectionWByKey for code 402.
     */
    public interface LiveCallback {
        void onSuccess(TrialShowBean userInfoBean);

        void onFailure(String msg);

        void onNeedPay(String msg);
    }

    public interface MessageCallback {
        void onSuccess(List<MessageBean> userInfoBean);

        void onFailure(String msg);

        void onOut(String msg);
    }

    public interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onError(Exception e);
    }

    public interface SignListCallback {
        void onSuccess(List<SignListBean> beanList);

        void onFailure(String msg);
    }

    public interface SchoolListCallback {
        void onSuccess(List<SchoolSizeBean> beanList);

        void onFailure(String msg);
    }

}
