/*
 * Backs the message screen's model by listing messages by page and type, marking one as read and
 * deleting one. Each method posts its arguments, checks the reply as a JSON object and maps it
 * with Gson. The list call passes the data page object to a MessageListCallback. The read and
 * delete calls pass the wrapper's msg text to a MessageActionCallback. Every path that cannot
 * produce a result calls fail, and the fixed error text in this class ends with an extra full
 * stop.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.base.EmptyHolder;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.contract.InformationContract;

import org.json.JSONObject;

public class MessageApi extends EmptyHolder implements InformationContract.Model {
    @Override
    public void loadInformationD(int page, int type, MessageListCallback callback) {
        // page and type are sent as form fields under those names, with no search or id filter.
        OkGo.<String>post("https://www.minotor.com/server/my/message_list")
                .tag(this)
                .params("page", page)
                .params("type", type)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            // The TypeToken keeps InformationPageBean as the data type; without it
                            // Gson would leave data as a generic map, and passing it to onSuccess
                            // would throw a cast error that the catch would report.
                            BaseObjectBean<InformationPageBean> bean = new Gson().fromJson(jsonObject.toString(),
                                    new TypeToken<BaseObjectBean<InformationPageBean>>() {
                                    }.getType());
                            callback.onSuccess(bean.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试.");
                    }
                });
    }

    // Marks the message with the given id as read.
    @Override
    public void loadInformationEByTag(String val, MessageActionCallback callback) {
        // The string argument is sent under the field name id, the same field the delete call
        // uses.
        OkGo.<String>post("https://www.minotor.com/server/my/read_message")
                .tag(this)
                .params("id", val)
                .execute(new BaseStringCallback() {
                    @Override
                    public void showMessage(String msg) {
                        callback.fail(msg);
                    }

                    @Override
                    public void handleData(String succinfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(succinfo);
                            // The raw BaseObjectBean class is enough here because only msg is read
                            // and data is ignored.
                            BaseObjectBean bean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                            // onSuccess receives the wrapper's msg text rather than any data.
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试.");
                    }
                });
    }

    // Deletes the message with the given id.
    @Override
    public void loadInformationE(String id, MessageActionCallback callback) {
        // Same flow as loadInformationEByTag with a different endpoint, and both report getMsg on
        // success.
        OkGo.<String>post("https://www.minotor.com/server/my/del_message").tag(this)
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
                            // A reply that is not a JSON object throws before this mapping and is
                            // reported as the data-error text.
                            BaseObjectBean bean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                            callback.onSuccess(bean.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.fail("数据异常,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.fail("数据异常,请稍后再试.");
                    }
                });
    }

    /**
     * Used by the read and delete calls; onSuccess carries the reply's msg.
     */
    public interface MessageActionCallback{
        void onSuccess(String str);
        void fail(String msg);
    }

    /**
     * Used by loadInformationD; onSuccess carries the whole page object, not a bare list, whatever
     * the parameter is called.
     */
    public interface MessageListCallback{
        void onSuccess(InformationPageBean list);
        void fail(String str);
    }

}
