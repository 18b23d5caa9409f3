/*
 * Loads a question bank and submits answers to it. Both methods post a bank_id, parse the body
 * directly with Gson into a BaseObjectBean envelope and pass its data to a callback. showMessage
 * text, network errors and parse exceptions all go to onFailure. loadSubjects fetches the
 * questions, and submitSubanswer sends the chosen answers as one JSON string and returns the
 * result bean.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.OccupationSubjectListBean;
import com.minotor.app.contract.OccupationContract;

import java.util.List;
import java.util.Map;

public class QuestionRepository implements OccupationContract.Model {
    @Override
    public void loadSubjects(String bankId, boolean answer, QuestionListCallback callback) {
        OkGo.<String>post("https://www.edu-platform.example/server/questions/getquestion")
                .tag(this)
                .params("bank_id", bankId, new boolean[0])
                .params("answer", answer, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            // Gson reads the raw body without a JSONObject pass, so malformed JSON
                            // throws from fromJson and is caught below.
                            BaseObjectBean<OccupationSubjectListBean> data = new com.google.gson.Gson().fromJson(s, new com.google.gson.reflect.TypeToken<BaseObjectBean<OccupationSubjectListBean>>() {
                            }.getType());
                            callback.onSuccess(data.getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Every failure path in this method reports the same fixed text.
                            callback.onFailure("修改失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("修改失败,请稍后再试");
                    }
                });
    }

    @Override
    public void submitSubanswer(String bankId, Map<String, List<String>> answer, SubanswerCallback callback) {
        // The map becomes a single JSON object string: for example, key 12 with answers A and C
        // gives {"12":["A","C"]}, an empty map gives {}, and a null map gives the text null.
        String json = new com.google.gson.Gson().toJson(answer);
        OkGo.<String>post("https://www.edu-platform.example/server/questions/subanswer")
                .tag(this)
                .params("bank_id", bankId, new boolean[0])
                .params("answer", json, new boolean[0])
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void handleData(String s) {
                        try {
                            BaseObjectBean<OccuaptionSubanswerBean> data = new com.google.gson.Gson().fromJson(s, new com.google.gson.reflect.TypeToken<BaseObjectBean<OccuaptionSubanswerBean>>() {
                            }.getType());
                            // Only the envelope's data reaches the caller; code and msg are not
                            // examined here.
                            callback.onSuccess(data.getData());

                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure("修改失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFailure("修改失败,请稍后再试");
                    }
                });
    }

    /**
     * Each callback pairs a typed success method with onFailure(String).
     */
    public interface QuestionListCallback {
        void onSuccess(OccupationSubjectListBean data);

        void onFailure(String message);
    }

    public interface SubanswerCallback {
        void onSuccess(OccuaptionSubanswerBean data);

        void onFailure(String message);
    }
}
