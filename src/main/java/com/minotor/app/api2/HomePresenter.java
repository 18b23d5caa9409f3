/*
 * Fetches home-screen data from a series of school-portal endpoints and hands the parsed results
 * to view callbacks. Each request method builds an OkGo POST tagged with this presenter, and most
 * of them ask for cached data first. The body is parsed through org.json and then Gson into a
 * bean, and the bean's url is copied into the global AppConfig.baseUrl. Many handlers then choose
 * success or failure by whether the code is 200. Several methods store their callback in a field
 * that the asynchronous handler reads later, and requestTabs is the one method that makes no
 * request and fills a tab segment synchronously.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.base.EmptyHolder;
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
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.UserInfo;
import com.minotor.app.bean.VIPBannerBean;
import com.minotor.app.contract.HomeContract;
import com.minotor.app.util.AppHelper;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class HomePresenter extends EmptyHolder implements HomeContract.Model {

    /**
     * Callback fields set by the request methods before sending. The response handlers read these
     * fields rather than the argument, so calling the same method again before a reply arrives
     * sends the older reply to the newer callback.
     */
    private BannerCallback bannerCallback;
    private TeacherCallback teacherCallback;
    private TrialCallback trialCallback;
    private OpenCallback openCallback;
    private VipCurriculumCallback vipCurriculumCallback;
    private TeacherShowCallback teacherShowCallback;
    private TrialShowCallback trialShowCallback;
    private UserInfoCallback userInfoCallback;
    private VipBannerCallback vipBannerCallback;
    private TabCallback tabCallback;

    public interface VipCurriculumCallback{
        void onSuccess(List<HomeVipCurriculumBean.DataBean> data);
        void onFailure(String msg);
    }

    public interface OpenCallback{
        void onSuccess(List<HomeOpenCurriculumBean.DataBean> data);
        void onFailure(String msg);
    }

    public interface TrialCallback{
        void onSuccess(List<HomeTrialCurriculumBean.DataBean> data);
        void onFailure(String msg);
    }

    public interface VipBannerCallback{
        void onSuccess(List<VIPBannerBean.DataBean> data);
        void onFailure(String msg);
    }

    public interface TeacherCallback{
        void onTeacher(HomeTeacher data);
        void onFailure(String msg);
    }

    public interface TeacherShowCallback{
        void onTeacherShow(HomeTeacherShow.DataBean data);
        void onFailure(String msg);
    }

    public interface OpenCurriculumCallback{
        void onSuccess(List<HomeOpenCurriculumBean.DataBean> data);
        void onFailure(String msg);
    }

    public interface ArticleCallback{
        void onSuccess(List<ArticleBean.ArticleDataBean> data);
        void onFailure(String msg);
    }

    public interface MessageCallback{
        void onSuccess(List<MessageBean> data);
        void onFailure(String msg);
        void onOut(String msg);
    }

    public interface BannerCallback{
        void onSuccess(List<BannerBean> list);
        void onFailure(String msg);
    }

    public interface UserInfoCallback{
        void onUserInfo(UserInfo info);
        void onError(Exception err);
    }

    /**
     * onNeedVip receives the server msg when requestCourseByName gets code 402; other non-200
     * codes go to onFailure.
     */
    public interface TrialShowCallback{
        void onTrialShow(TrialShowBean bean);
        void onNeedVip(String msg);
        void onFailure(String msg);
    }

    public interface TeacherWorksCallback{
        void onSuccess(List<TeacherWorksBean> list);
        void onFailure(String msg);
    }

    /**
     * Fired by requestTabs once its tabs are added; it carries no data because the tabs go
     * straight into the segment.
     */
    public interface TabCallback{
        void onSuccess();
    }

    /**
     * Loads the banner list from the college banner endpoint. showMessage reports through the
     * captured argument, while parse results, parse failures and network errors go through the
     * bannerCallback field stored above.
     */
    @Override
    public void requestTeacher(BannerCallback callback){
        bannerCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/banner");
        // Tagging with this presenter lets OkGo cancel all of its requests together by tag.
        request.tag(this);
        // Asks OkGo to use any cached copy of this response first and then request from the
        // network.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    // A body that is not a JSON object throws here and reaches the catch, which
                    // sends the fixed failure text. Gson then parses the re-serialised text.
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type at runtime so Gson
                    // builds BannerBean items.
                    Type type = new TypeToken<BaseArrayBean<BannerBean>>() {
                    }.getType();
                    BaseArrayBean<BannerBean> baseArrayBean = gson.fromJson(json.toString(), type);
                    // The shared base URL is overwritten from the reply before the code check, so
                    // even a non-200 reply changes AppConfig.baseUrl.
                    AppConfig.baseUrl = baseArrayBean.getUrl();
                    // Only code 200 counts as success. For example, a reply with code 500 sends
                    // its msg text to onFailure.
                    if (200 == baseArrayBean.getCode()) {
                        bannerCallback.onSuccess(baseArrayBean.getData());
                    } else {
                        bannerCallback.onFailure(baseArrayBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bannerCallback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                bannerCallback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void requestBannerAgain(ArticleCallback callback){

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/voice");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseArrayBean<ArticleBean.ArticleDataBean>>() {
                    }.getType();
                    BaseArrayBean<ArticleBean.ArticleDataBean> DataBean = gson.fromJson(json.toString(), type);
                    AppConfig.baseUrl = DataBean.getUrl();
                    // Code 200 delivers the article list; any other code passes the server msg to
                    // onFailure.
                    if (200 == DataBean.getCode()) {
                        callback.onSuccess(DataBean.getData());
                    } else {
                        callback.onFailure(DataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void requestMessages(TrialCallback callback){
        trialCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/trial");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                trialCallback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    HomeTrialCurriculumBean trialCurriculumBean = gson.fromJson(json.toString(), HomeTrialCurriculumBean.class);
                    if (trialCurriculumBean != null) {
                        // The base URL is updated only when Gson produced a bean; a null bean
                        // skips every later step and no callback method runs.
                        AppConfig.baseUrl = trialCurriculumBean.getUrl();
                        List<HomeTrialCurriculumBean.DataBean> data = trialCurriculumBean.getData();
                        // The emptiness check comes before the code check. For example, code 500
                        // with an empty or missing data list produces no onFailure at all, and
                        // only a non-empty list reaches either callback method.
                        if (data != null && data.size() > 0) {
                            if (200 == trialCurriculumBean.getCode()) {
                                trialCallback.onSuccess(trialCurriculumBean.getData());
                            } else {
                                trialCallback.onFailure(trialCurriculumBean.getMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    trialCallback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void requestTeacherWorks(String tag, MessageCallback callback){

        PostRequest request = OkGo.post("https://www.school-portal.example/server/index/message");
        request.tag(this);
        request.params("type",tag);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseArrayBean<MessageBean>>() {
                    }.getType();
                    BaseArrayBean<MessageBean> baseArrayBean = gson.fromJson(json.toString(), type);
                    AppConfig.baseUrl = baseArrayBean.getUrl();
                    // Code 200 delivers the message list; any other code sends the server msg to
                    // onFailure. MessageCallback.onOut is never called here.
                    if (200 == baseArrayBean.getCode()) {
                        callback.onSuccess(baseArrayBean.getData());
                    } else {
                        callback.onFailure(baseArrayBean.getMsg());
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

    @Override
    public void requestOpenCurriculum(OpenCallback callback){
        openCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/server/index/open");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                openCallback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    HomeOpenCurriculumBean homeOpenCurriculumBean = gson.fromJson(json.toString(), HomeOpenCurriculumBean.class);
                    // A null bean would throw at getUrl and land in the catch, but an empty JSON
                    // object parses into a bean.
                    AppConfig.baseUrl = homeOpenCurriculumBean.getUrl();
                    // No code check is made, so any parsable reply, whatever its code, reaches
                    // onSuccess, possibly with a null list.
                    openCallback.onSuccess(homeOpenCurriculumBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    openCallback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                openCallback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void requestVipCurriculum(TeacherWorksCallback callback){

        PostRequest request = OkGo.post("https://www.school-portal.example/server/index/teacher_works");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseArrayBean<TeacherWorksBean>>(){}.getType();
                    BaseArrayBean<TeacherWorksBean> baseArrayBean = gson.fromJson(json.toString(), type);
                    AppConfig.baseUrl = baseArrayBean.getUrl();
                    callback.onSuccess(baseArrayBean.getData());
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

    @Override
    public void requestArticles(VipCurriculumCallback callback){
        vipCurriculumCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/course_recom");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new BaseStringCallback() {
            @Override
            public void showMessage(String msg) {
                vipCurriculumCallback.onFailure(msg);
            }

            @Override
            public void handleData(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    HomeVipCurriculumBean vipCurriculumBean = gson.fromJson(json.toString(), HomeVipCurriculumBean.class);
                    AppConfig.baseUrl = vipCurriculumBean.getUrl();
                    vipCurriculumCallback.onSuccess(vipCurriculumBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                    vipCurriculumCallback.onFailure("获取失败,请稍后再试...");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                vipCurriculumCallback.onFailure("获取失败,请稍后再试...");
            }
        });
    }

    @Override
    public void requestTeacherShow(OpenCurriculumCallback callback){

        PostRequest request = OkGo.post("https://www.school-portal.example/server/index/big");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    HomeOpenCurriculumBean vipCurriculumBean = gson.fromJson(json.toString(), HomeOpenCurriculumBean.class);
                    AppConfig.baseUrl = vipCurriculumBean.getUrl();
                    if (200 == vipCurriculumBean.getCode()) {
                        callback.onSuccess(vipCurriculumBean.getData());
                    } else {
                        callback.onFailure(vipCurriculumBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void requestBanner(ArticleCallback callback){

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/index_article");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseArrayBean<ArticleBean.ArticleDataBean>>() {
                    }.getType();
                    BaseArrayBean<ArticleBean.ArticleDataBean> DataBean = gson.fromJson(json.toString(), type);
                    AppConfig.baseUrl = DataBean.getUrl();
                    if (200 == DataBean.getCode()) {
                        callback.onSuccess(DataBean.getData());
                    } else {
                        callback.onFailure(DataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void requestTrial(TeacherCallback callback){
        teacherCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/server/college/teacher");
        request.tag(this);
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                teacherCallback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    HomeTeacher teacher = gson.fromJson(json.toString(), HomeTeacher.class);
                    AppConfig.baseUrl = teacher.getUrl();
                    // Only code 200 hands the bean to onTeacher; any other code sends its msg to
                    // onFailure.
                    if (200 == teacher.getCode()) {
                        teacherCallback.onTeacher(teacher);
                    } else {
                        teacherCallback.onFailure(teacher.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    teacherCallback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }

    @Override
    public void requestTabs(QMUITabSegment segment, TabCallback callback) {
        tabCallback = callback;

        QMUITabSegment.Tab tab;

        tab = new QMUITabSegment.Tab("体验课");
        segment.addTab(tab);
        tab = new QMUITabSegment.Tab("大讲堂");
        segment.addTab(tab);

        tab = new QMUITabSegment.Tab("正式课");
        segment.addTab(tab);

        tab = new QMUITabSegment.Tab("精英名师");
        segment.addTab(tab);

        tabCallback.onSuccess();
    }

    @Override
    public void requestCourseList(int tid, TeacherShowCallback callback){
        teacherShowCallback = callback;

        PostRequest request = OkGo.post("https://www.school-portal.example/home/index/teacher_show");
        request.tag(this);
        request.params("tid", tid);

        // the result is delivered to the teacher callback, not to the teacher-show callback
        request.execute(new StringCallback() {

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                teacherCallback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    HomeTeacher teacher = gson.fromJson(json.toString(), HomeTeacher.class);
                    AppConfig.baseUrl = teacher.getUrl();
                    if (200 == teacher.getCode()) {
                        teacherCallback.onTeacher(teacher);
                    } else {
                        teacherCallback.onFailure(teacher.getMsg());
                    }
                } catch (Exception e) {
                    // Unlike the other handlers, a parse failure here only prints the stack trace
                    // and reports nothing to any callback.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void requestCourseByName(String lid, TrialShowCallback callback){
        trialShowCallback = callback;
        String token = AppHelper.getToken(ActivityStack.getTopActivity());

        PostRequest request = OkGo.post("https://www.school-portal.example/server/my/live");
        request.tag(this);
        request.params("id", lid);
        request.headers("token", token);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                trialShowCallback.onFailure("获取失败,请稍后再试...");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseObjectBean<TrialShowBean>>() {
                    }.getType();
                    // BaseObjectBean is used because this endpoint returns a single TrialShowBean
                    // object rather than a list.
                    BaseObjectBean<TrialShowBean> baseBean = gson.fromJson(json.toString(), type);
                    AppConfig.baseUrl = baseBean.getUrl();
                    // There are three outcomes: 200 passes the data to onTrialShow, 402 sends the
                    // server msg to onNeedVip, and any other code, for example 500, goes to
                    // onFailure.
                    if (200 == baseBean.getCode()) {
                        trialShowCallback.onTrialShow(baseBean.getData());
                    } else if (402 == baseBean.getCode()) {
                        trialShowCallback.onNeedVip(baseBean.getMsg());
                    } else {
                        trialShowCallback.onFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    trialShowCallback.onFailure("获取失败,请稍后再试...");
                }
            }
        });
    }
}
