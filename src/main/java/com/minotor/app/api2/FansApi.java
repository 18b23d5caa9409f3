/*
 * Loads one page of a fans list, filtered by type, search text and id, and returns the page object
 * to a FansCallback. The four arguments go out as POST form fields, and the reply is checked as a
 * JSON object. Gson then maps it into a BaseObjectBean of FansDetailsListBean, and only its data
 * reaches onSuccess. Message, parse and network failures all end in fail.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.FansDetailsListBean;
import com.minotor.app.contract.FansContract;

import org.json.JSONObject;

public class FansApi implements FansContract.Model {
    @Override
    public void requestFans(int page, int type, String search, String id, FansCallback callback) {
        // Each argument is sent under a form field of the same name, and the search text is sent
        // as given.
        OkGo.<String>post("https://www.minotor.com/server/my/fans").tag(this)
                .params("page", page)
                .params("type", type)
                .params("search", search)
                .params("id", id)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            BaseObjectBean<FansDetailsListBean> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<FansDetailsListBean>>() {
                                    }.getType());
                            // Only the data part of the envelope is handed on; the wrapper's code
                            // and message are not checked here.
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and HTTP errors produce the same fixed data-error text as parse
                        // errors, so callers cannot tell them apart by message.
                        callback.fail("数据异常,请稍后再试");
                    }
                });
    }

    /**
     * Outcome of requestFans; onSuccess gets the whole FansDetailsListBean page object.
     */
    public interface FansCallback{
        void onSuccess(FansDetailsListBean bean);
        void fail(String msg);
    }
}
