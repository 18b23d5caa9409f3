/*
 * Posts sign-in and honor requests: signing in, checking sign-in status, checking honor data and
 * claiming an honor by id. Each method posts once and maps the reply onto the caller's callback.
 * getSign attaches a token header and tells three reply codes apart. sign and getHonor pass the
 * parsed data object to onSuccess and receiveHonor passes the msg, without reading the code field,
 * while parse failures and transport errors end in onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.base.BaseStringCallback;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.GetHonorBean;
import com.minotor.app.bean.SignSuccessBean;
import com.minotor.app.contract.HonorSignContract;
import com.minotor.app.util.AppHelper;

import org.json.JSONObject;

public class SignHonorRemote implements HonorSignContract.Model {

    @Override
    public void sign(final SignCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/sign");
        get.tag(this).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The TypeToken makes Gson build a SignSuccessBean for data; a body that
                    // parses to null makes getData throw, which the catch reports as the fallback
                    // message.
                    BaseObjectBean<SignSuccessBean> signBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<SignSuccessBean>>() {
                    }.getType());
                    SignSuccessBean bean=signBean.getData();
                    callback.onSuccess(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }
        });
    }

    @Override
    public void getSign(final SignInfoCallback callback) {
        // The token is looked up with the activity currently at the top of ActivityStack and is
        // sent as a request header, not a form field.
        String token = AppHelper.getToken(ActivityStack.getTopActivity());
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/get_sign");
        // Uses the library's StringCallback by full name because the imported StringCallback is
        // the app's own type used by receiveHonor; the raw body is read from response.body().
        get.tag(this).headers("token", token).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    BaseObjectBean<String> signInfoBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<String>>() {
                    }.getType());
                    // Code 400 is treated as not yet signed, 200 as success and any other code as
                    // an error, each receiving the msg field; for example code 400 with a message
                    // calls onNotSigned with that message.
                    if (signInfoBean.getCode() == 400) {
                        callback.onNotSigned(signInfoBean.getMsg());
                    } else if (signInfoBean.getCode() == 200) {
                        callback.onSuccess(signInfoBean.getMsg());
                    } else {
                        callback.onError(signInfoBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }
        });
    }

    public interface SignCallback {
        void onSuccess(SignSuccessBean bean);

        void onError(String msg);
    }

    /**
     * Three outcomes of the status check; exactly one of them is called per reply.
     */
    public interface SignInfoCallback {

        void onNotSigned(String msg);

        void onError(String msg);

        void onSuccess(String msg);
    }

    @Override
    public void getHonor(final HonorCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/is_get_honor");
        get.tag(this).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The TypeToken keeps GetHonorBean as the data type; the parsed data object is
                    // passed to onSuccess as is.
                    BaseObjectBean<GetHonorBean> signBean = new Gson().fromJson(jsonObject.toString(), new TypeToken<BaseObjectBean<GetHonorBean>>() {
                    }.getType());
                    GetHonorBean bean=signBean.getData();
                    callback.onSuccess(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }
        });
    }

    public interface HonorCallback {
        void onSuccess(GetHonorBean signBean);

        void onError(String msg);
    }

    @Override
    public void receiveHonor(String id,final StringCallback callback) {
        PostRequest<String> get = OkGo.post("https://www.learning.example/server/my/receive_honor");
        get.tag(this).params("id",id).execute(new BaseStringCallback() {
            @Override
            public void showMessage(String message) {
                callback.onError(message);
            }

            @Override
            public void handleData(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The raw BaseObjectBean class suffices since only msg is read, and the msg is
                    // passed to onSuccess whatever the code field holds.
                    BaseObjectBean<String> signBean = new Gson().fromJson(jsonObject.toString(), BaseObjectBean.class);
                    callback.onSuccess(signBean.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("数据异常,请稍后再试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("");
            }
        });
    }
}
