/*
 * Fetches one page of not-submitted entries for an id and delivers the parsed NotSubmittedBean
 * through a NotSubmittedCallback. BaseStringCallback drives the flow. showMessage and transport
 * errors go to onError. handleData parses the body as BaseObjectBean<NotSubmittedBean> and passes
 * its data to onLoaded, without a code check.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.NotSubmittedBean;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.contract.SubmitContract;

import org.json.JSONObject;

public class NotSubmittedApi implements SubmitContract.Model{
    @Override
    public void requestSubmission(String key, int page, NotSubmittedCallback callback) {
        // The key argument is sent under the id field and page as an integer; page bounds are not
        // checked here.
        OkGo.<String>post("https://www.course-site.example/server/my/wtj").tag(this)
                .params("page", page)
                .params("id",key)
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
                            // The TypeToken keeps NotSubmittedBean as the data type; a raw
                            // BaseObjectBean would leave data as a Gson map.
                            BaseObjectBean<NotSubmittedBean> bean = gson.fromJson(object.toString(),new TypeToken<BaseObjectBean<NotSubmittedBean>>(){}.getType());
                            callback.onLoaded(bean.getData());
                        } catch (Exception e) {
                            // On a parse failure the exception is printed and the error
                            // callback runs.
                            e.printStackTrace();
                            callback.onError("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure sends the same fixed message as a parse failure, so
                        // the caller cannot tell the two apart.
                        callback.onError("数据异常,请稍后再试");
                    }
                });
    }

    public interface NotSubmittedCallback{
        void onLoaded(NotSubmittedBean bean);

        void onError(String msg);
    }
}
