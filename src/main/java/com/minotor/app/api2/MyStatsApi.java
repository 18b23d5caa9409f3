/*
 * Sends five statistics requests that share one shape. Each POSTs to its own endpoint, with or
 * without an integer type, and routes the reply through a BaseStringCallback to a callback
 * interface declared here. showMessage and transport errors both end in the caller's onError, the
 * transport error with a fixed message. handleData reparses the body as a JSONObject, then uses
 * Gson with a TypeToken for the payload: ZKBean for the latest entry, String for the total and
 * today figures, StudyCountBean for the count and a list of SevenBean for seven. No method checks
 * the reply code, and no state is kept between calls.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseArrayBean;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.StudyContract;

import java.util.List;

import org.json.JSONObject;

public class MyStatsApi implements StudyContract.Callback{
    @Override
    public void loadLately(LatelyCallback callback) {
        // Takes no form fields; the reply's data is a single ZKBean.
        OkGo.<String> post("https://www.course-site.example/server/my/get_lately").tag(this)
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
                            // The TypeToken makes data deserialise as a ZKBean rather than a
                            // generic map; a wrong shape throws and is caught below.
                            BaseObjectBean<ZKBean> sclassifyBean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<ZKBean>>(){}.getType());
                            callback.onLoaded(sclassifyBean.getData());
                        } catch (Exception e) {
                            // In every method of this class, a parse failure is printed and
                            // reported through the callback's onError.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failure: the fixed message is sent instead of the response
                        // detail, after super.onError has run.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }


    /**
     * Receives the ZKBean from loadLately, or a message that comes from showMessage, a parse
     * failure or a transport error.
     */
    public interface LatelyCallback{
        void onLoaded(ZKBean bean);

        void onError(String msg);
    }

    @Override
    public void loadTotalPm(int type, TotalPmCallback callback) {
        // type is sent as an integer form field; its range is not checked here.
        OkGo.<String> post("https://www.course-site.example/server/my/my_total_pm").tag(this)
                .params("type", type)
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
                            // With String as the type argument, a data value that is a JSON string
                            // or number is accepted, but an object or array makes Gson throw,
                            // which ends in onError.
                            BaseObjectBean<String> sclassifyBean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<String>>(){}.getType());
                            callback.onSuccess(sclassifyBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadTodayPm(int type, TodayPmCallback callback) {
        // Same parameters and parsing as loadTotalPm; only the endpoint differs, so the reply is
        // again read as a String.
        OkGo.<String> post("https://www.course-site.example/server/my/my_today_pm").tag(this)
                .params("type", type)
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
                            BaseObjectBean<String> sclassifyBean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<String>>(){}.getType());
                            callback.onSuccess(sclassifyBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures for the today figure use the same fixed message as
                        // the other four requests.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    @Override
    public void loadStudyCount(int type, StudyCountCallback callback) {
        // Sends type and expects data shaped as a StudyCountBean.
        OkGo.<String> post("https://www.course-site.example/server/my/my_study_count").tag(this)
                .params("type", type)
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
                            // The TypeToken carries StudyCountBean through the generic wrapper, so
                            // the bean's fields are filled directly from data.
                            BaseObjectBean<StudyCountBean> sclassifyBean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<StudyCountBean>>(){}.getType());
                            callback.onLoaded(sclassifyBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Sends type and expects data to be a JSON array.
     */
    @Override
    public void loadSeven(int type, SevenCallback callback) {
        OkGo.<String> post("https://www.course-site.example/server/my/seven").tag(this)
                .params("type", type)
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
                            // BaseArrayBean with a TypeToken turns each array element into a
                            // SevenBean; the resulting list goes to onSuccess exactly as parsed.
                            BaseArrayBean<SevenBean> sclassifyBean = gson.fromJson(object.toString(),new TypeToken<BaseArrayBean<SevenBean>>(){}.getType());
                            callback.onSuccess(sclassifyBean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Receives the data field from loadTotalPm as a String, not a number.
     */
    public interface TotalPmCallback{
        void onSuccess(String totalPm);

        void onError(String msg);
    }

    /**
     * Receives loadTodayPm's data as a String, just as TotalPmCallback does.
     */
    public interface TodayPmCallback{
        void onSuccess(String todayPm);

        void onError(String msg);
    }

    /**
     * Gets the StudyCountBean from loadStudyCount, or an error message.
     */
    public interface StudyCountCallback{
        void onLoaded(StudyCountBean bean);

        void onError(String msg);
    }

    /**
     * Gets the list parsed by loadSeven, or an error message.
     */
    public interface SevenCallback{
        void onSuccess(List<SevenBean> listBeans);

        void onError(String msg);
    }
}
