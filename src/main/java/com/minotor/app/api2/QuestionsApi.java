/*
 * Loads one page of questions for a cid and type, with a fixed page size, and hands the parsed
 * page to the QuestionsCallback given for that call. The body's code is not checked before data
 * goes to showQuestions. Nothing is stored between calls, so each reply reaches only the callback
 * passed with its own request.
 */
package com.minotor.app.api2;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.QuestionsListPageBean;
import com.minotor.app.contract.QuestionsListContract;

import org.json.JSONObject;

public class QuestionsApi implements QuestionsListContract.Model {

    @Override
    public void loadQuestions(int page, String cid, String type, QuestionsCallback callback) {
        OkGo.<String>post("https://www.edu-server.example/server/questions/getlist").tag(this)
                .params("limit", 10)
                .params("cid", cid)
                .params("type", type)
                .params("page", page)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        // Text from BaseStringCallback's showMessage goes to showError unchanged.
                        callback.showError(msg);
                    }

                    @Override
                    public void handleData(String js) {
                        try {
                            JSONObject object = new JSONObject(js);
                            BaseObjectBean<QuestionsListPageBean> bean = new com.google.gson.Gson().fromJson(object.toString(),
                                    new com.google.gson.reflect.TypeToken<BaseObjectBean<QuestionsListPageBean>>() {
                                    }.getType());
                            // With no code check, a body that has no data field, such as one with
                            // only code and msg, gives showQuestions a null bean.
                            callback.showQuestions(bean.getData());
                        } catch (Exception e) {
                            // A body that fails to parse is printed and reported to the callback
                            // as an error.
                            e.printStackTrace();
                            callback.showError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure uses the same fixed text as a parse failure, so the
                        // callback cannot tell the two apart.
                        callback.showError("数据异常,请稍后再试");
                    }
                });
    }

    public interface QuestionsCallback {
        void showQuestions(QuestionsListPageBean bean);

        void showError(String msg);
    }
}
