/*
 * Fetches five study statistics from the server: a recent record, total and today figures, a study
 * count, and a list for loadSevenDays. Four of the five take an int type that is sent as a form
 * parameter; loadLately sends none. Replies are parsed first by org.json and then by Gson into
 * BaseObjectBean or BaseArrayBean wrappers, and only the data part reaches the listener. Server
 * messages pass to onFailure unchanged, while parse and transport failures use one fixed message.
 * All requests share this repository as their OkGo tag, so they can be cancelled together.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.StudyStatisticsContract;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Each load method sends one request and answers through its own callback interface. A parse
 * exception in handleData is printed and then reported to the callback through
 * onFailure.
 */
public class StudyRepository implements StudyStatisticsContract.Model {

    @Override
    public void loadLately(LatelyCallback callback) {
        // Takes no parameters. The reply's data object is read as a ZKBean and delivered through
        // onLatelyLoaded rather than an onSuccess method.
        OkGo.<String>post("https://app-server.example/server/my/get_lately")
                .tag(this)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String string) {
                        JSONObject jsonObject;
                        try {
                            // A body that is not a JSON object makes this constructor throw, and
                            // the catch below handles it.
                            jsonObject = new JSONObject(string);
                            Gson gson = new Gson();
                            // The anonymous subclass keeps ZKBean visible to Gson at runtime; a
                            // raw BaseObjectBean would leave data as a generic map.
                            Type type = new TypeToken<BaseObjectBean<ZKBean>>() {
                            }.getType();
                            BaseObjectBean<ZKBean> mXBean = gson.fromJson(jsonObject.toString(), type);
                            callback.onLatelyLoaded(mXBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs before the listener is told, and the listener always
                        // receives the fixed text here rather than any detail from the response.
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadTotalPm(int type, TotalPmCallback callback) {
        // The int type is sent as a form parameter, and the reply's data is read as a plain String
        // total.
        OkGo.<String>post("https://app-server.example/server/my/my_total_pm")
                .tag(this)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String string) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(string);
                            Gson gson = new Gson();
                            // This local type shadows the int parameter of the same name, which is
                            // read only earlier when the params are built. Typing data as String
                            // still accepts a JSON number, because Gson's string adapter reads the
                            // number as its text.
                            Type type = new TypeToken<BaseObjectBean<String>>() {
                            }.getType();
                            BaseObjectBean<String> myBean = gson.fromJson(jsonObject.toString(), type);
                            callback.onSuccess(myBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadTodayPm(int type, TodayPmCallback callback) {
        // Uses the same request shape as loadTotalPm, with the today figure returned as a String
        // through TodayPmCallback.
        OkGo.<String>post("https://app-server.example/server/my/my_today_pm")
                .tag(this)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String string) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(string);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<String>>() {
                            }.getType();
                            BaseObjectBean<String> mjjBean = gson.fromJson(jsonObject.toString(), type);
                            callback.onSuccess(mjjBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadStudyCount(int type, StudyCountCallback callback) {
        // Sends type and delivers the reply's data object as a StudyCountBean through
        // onStudyCountLoaded.
        OkGo.<String>post("https://app-server.example/server/my/my_study_count")
                .tag(this)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String string) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(string);
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseObjectBean<StudyCountBean>>() {
                            }.getType();
                            BaseObjectBean<StudyCountBean> myBean = gson.fromJson(jsonObject.toString(), type);
                            // The listener runs inside the try, so an exception it throws is
                            // printed and also produces onFailure.
                            callback.onStudyCountLoaded(myBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadSevenDays(int type, SevenDaysCallback callback) {
        // Sends type and expects an array reply; each element becomes a SevenBean in the list
        // given to onSuccess.
        OkGo.<String>post("https://app-server.example/server/my/seven")
                .tag(this)
                .params("type",type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String string) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(string);
                            Gson gson = new Gson();
                            // BaseArrayBean wraps a list, so the TypeToken names SevenBean as the
                            // element type for Gson.
                            Type type = new TypeToken<BaseArrayBean<SevenBean>>() {
                            }.getType();
                            BaseArrayBean<SevenBean> mjBean = gson.fromJson(jsonObject.toString(), type);
                            callback.onSuccess(mjBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("数据异常,请稍后再试");
                        }
                    }

                    // Called when the request fails
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Listener for loadLately; success arrives through onLatelyLoaded.
     */
    public interface LatelyCallback{
        void onLatelyLoaded(ZKBean zkBean);
        void onFailure(String message);
    }

    /**
     * Listener for loadTotalPm, which receives the data value as text.
     */
    public interface TotalPmCallback{
        void onSuccess(String total);
        void onFailure(String message);
    }

    /**
     * Listener for loadTodayPm, shaped like TotalPmCallback.
     */
    public interface TodayPmCallback{
        void onSuccess(String mjj);
        void onFailure(String message);
    }

    /**
     * Listener for loadStudyCount; success arrives through onStudyCountLoaded.
     */
    public interface StudyCountCallback{
        void onStudyCountLoaded(StudyCountBean bean);
        void onFailure(String message);
    }

    /**
     * Listener for loadSevenDays, which receives the parsed list.
     */
    public interface SevenDaysCallback{
        void onSuccess(List<SevenBean> list);
        void onFailure(String message);
    }
}
