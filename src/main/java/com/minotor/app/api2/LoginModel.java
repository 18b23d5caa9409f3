/*
 * Signs a user in through one login endpoint in three ways, told apart by the type field: a phone
 * and password ("mobile"), a "qq" profile, or a "wechat" profile. Each request's success handler
 * parses the reply into UserLoginBean. On code 200 it points AppConfig.baseUrl at the returned
 * url, then either asks the caller to bind a phone or writes the profile into SpUtils, clears
 * AppConfig.featureFlag, registers the push alias and reports success. Transport errors, parse
 * errors and non-200 codes all end in LoginCallback.onError.
 */
package com.minotor.app.api2;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.MyApplication;
import com.minotor.app.api.AppConfig;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.RegisterContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONObject;

public class LoginModel implements RegisterContract.Model {

    /**
     * Holds the LoginCallback that the response handlers report to. Each request method assigns it
     * before sending, and the handlers read it through LoginModel.this rather than the parameter.
     */
    LoginCallback callback;

    @Override
    public void requestCode(String username, String pwd, LoginCallback callback) {
        this.callback = callback;
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/server/login/login")
                .tag(this)
                .params("tel", username)
                .params("pass", pwd)
                .params("type", "mobile");
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // The OkGo base handling runs first. Then the caller gets the fixed message; the
                // server's own text is not read on this path.
                super.onError(response);
                LoginModel.this.callback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Parsing with JSONObject first makes a non-object body throw before Gson
                    // runs, so it is reported through the catch below.
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    UserLoginBean dataBean = gson.fromJson(object.toString(), UserLoginBean.class);
                    // Only code 200 counts as a login; any other code passes the server's msg to
                    // onError unchanged.
                    if (200 == dataBean.getCode()) {
                        // The base URL is replaced before data is read. If data turns out to be
                        // null, the next lines throw and the caller sees onError, but
                        // AppConfig.baseUrl has already changed.
                        AppConfig.baseUrl = dataBean.getUrl();
                        UserLoginBean.DataBean data = dataBean.getData();

                        String id = data.getId();
                        //保存用户信息
                        SpUtils.put("user_id", data.getId());
                        // Each profile field is written under its own SpUtils key. The key names
                        // are what other screens read back, so renaming one breaks those readers.
                        SpUtils.put("user_password", data.getPassword());
                        SpUtils.put("user_name", data.getName());
                        SpUtils.put("age", data.getAge());
                        SpUtils.put("hobby", data.getHobby());
                        SpUtils.put("user_sex", data.getSex());
                        SpUtils.put("user_tel", data.getTel());
                        SpUtils.put("email", data.getEmail());
                        SpUtils.put("zhiye", data.getZhiye());
                        SpUtils.put("user_headico", data.getHeadico());
                        // The app token from the reply is stored under "token".
                        SpUtils.put("token", data.getToken_app());//用户token
                        SpUtils.put("ZSK", data.getZsk());
                        SpUtils.put("STK", data.getStk());
                        SpUtils.put("code", data.getCode());
                        SpUtils.put("area_id", data.getArea_id());
                        SpUtils.put("is_sign", data.getIs_sign());
                        SpUtils.put("integral", data.getIntegral());
                        SpUtils.put("integral_total", data.getIntegral_total());
                        SpUtils.put("heart", data.getHeart());
                        SpUtils.put("level", data.getLevel());
                        SpUtils.put("widget", data.getWidget());
                        SpUtils.put("widget_id", data.getWidget_id());
                        SpUtils.put("matrixcode", data.getMatrixcode());
                        SpUtils.put("gw_first_wx", data.getGw_first_wx());
                        SpUtils.put("usesig", data.getUsesig());
                        SpUtils.put("s_type", data.getS_type());
                        // Cleared only after all fields are saved, so it is false only once the
                        // stored profile is complete.
                        AppConfig.featureFlag = false;
                            /*
                             * 配置当前设备的别名
                             */
                        if (StringUtils.isNotEmpty(id)) {
                            // The alias is set only for a non-empty id. The ICallBack ignores the
                            // result, so a failed alias does not stop the success report.
                            PushAgent.getInstance(MyApplication.getInstance()).setAlias(id, "StudentID", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {
                                }
                            });
                        }
                        // Reported last, after the preferences and alias are set, so the receiver
                        // can read the saved values straight away.
                        LoginModel.this.callback.onLoginSuccess(dataBean);
                    } else {
                        LoginModel.this.callback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception in parsing, saving or the success callback itself ends here
                    // and reports the fixed message. If onLoginSuccess throws, the caller
                    // therefore gets onError after the success call.
                    e.printStackTrace();
                    LoginModel.this.callback.onError("数据异常,请稍后再试");
                }

            }
        });
    }

    /**
     * Despite the method name, this sends type "qq" with the profile fields and unionid, matching
     * the log tag. It shares the code-200, bind-check and save path with requestRegister.
     */
    @Override
    public void requestRegisterByPhone(String uid, String pic, String sex, String name, String unionid, String province, String city, String openid, LoginCallback callback) {
        Log.i("LoginModel", "toLoginQQ");
        this.callback = callback;

        // Maps the sex text to the number the server takes: "男" gives 1 and "女" gives 2. Any other
        // text, or a value StringUtils.isNotEmpty rejects, stays 0.
        int sexInt = 0;
        if (StringUtils.isNotEmpty(sex)) {
            if (sex.equals("男")) {
                sexInt = 1;
            } else if (sex.equals("女")) {
                sexInt = 2;
            }
        }
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/server/login/login")
                .tag(this)
                .params("uid", uid)
                .params("pic", pic)
                .params("sex", sexInt)
                .params("name", name)
                .params("unionid", unionid)
                .params("province", province)
                .params("city", city)
                .params("openid", openid)
                .params("type", "qq");
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                // Logs the failure, then sends the caller the fixed message as in the other
                // methods.
                super.onError(response);
                Log.i("LoginModel", "onError");
                LoginModel.this.callback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    UserLoginBean dataBean = gson.fromJson(object.toString(), UserLoginBean.class);
                    // On 200 the URL is set as in requestCode. A reply whose data has an empty tel
                    // and an STK of exactly the string "0" goes to onNeedBind; nothing is saved
                    // and no alias is set. For example, tel "" with STK "1" still saves and
                    // succeeds.
                    if (200 == dataBean.getCode()) {
                        AppConfig.baseUrl = dataBean.getUrl();
                        UserLoginBean.DataBean data = dataBean.getData();

                        String id = data.getId();
                        //先判断是否绑定手机

                        if (StringUtils.isEmpty(data.getTel()) && "0".equals(data.getStk())) {
                            //手机号为空且STK为0时需要绑定手机号
                            LoginModel.this.callback.onNeedBind(dataBean);

                        } else {
                            //保存用户信息
                            SpUtils.put("user_id", data.getId());
                            // The saved keys and order match requestCode, so a user lands in the
                            // same stored state whichever way they log in.
                            SpUtils.put("user_password", data.getPassword());
                            SpUtils.put("user_name", data.getName());
                            SpUtils.put("age", data.getAge());
                            SpUtils.put("hobby", data.getHobby());
                            SpUtils.put("user_sex", data.getSex());
                            SpUtils.put("user_tel", data.getTel());
                            SpUtils.put("email", data.getEmail());
                            SpUtils.put("zhiye", data.getZhiye());
                            SpUtils.put("user_headico", data.getHeadico());
                            SpUtils.put("token", data.getToken_app());//用户token
                            SpUtils.put("ZSK", data.getZsk());
                            SpUtils.put("STK", data.getStk());
                            SpUtils.put("code", data.getCode());
                            SpUtils.put("area_id", data.getArea_id());
                            SpUtils.put("is_sign", data.getIs_sign());
                            SpUtils.put("integral", data.getIntegral());
                            SpUtils.put("integral_total", data.getIntegral_total());
                            SpUtils.put("heart", data.getHeart());
                            SpUtils.put("level", data.getLevel());
                            SpUtils.put("widget", data.getWidget());
                            SpUtils.put("widget_id", data.getWidget_id());
                            SpUtils.put("matrixcode", data.getMatrixcode());
                            SpUtils.put("gw_first_wx", data.getGw_first_wx());
                            SpUtils.put("usesig", data.getUsesig());
                            SpUtils.put("s_type", data.getS_type());
                            // As in requestCode, this is cleared only on the saving branch, never
                            // on the bind branch.
                            AppConfig.featureFlag = false;
                            /*
                             * 配置当前设备的别名
                             */
                            if (StringUtils.isNotEmpty(id)) {
                                // The alias is registered under the "StudentID" type, only for a
                                // non-empty id.
                                PushAgent.getInstance(MyApplication.getInstance()).setAlias(id, "StudentID", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                    }
                                });
                            }
                            // Success is reported only on the saving branch, so onNeedBind and
                            // onLoginSuccess never both fire for one reply.
                            LoginModel.this.callback.onLoginSuccess(dataBean);
                        }


                    } else {
                        // A non-200 code hands the server's msg to the caller.
                        LoginModel.this.callback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginModel.this.callback.onError("数据异常,请稍后再试");
                }

            }
        });
    }

    /**
     * WeChat sign-in: it sends country where the "qq" method sends unionid, and uses type
     * "wechat". Apart from that it follows requestRegisterByPhone.
     */
    @Override
    public void requestRegister(String uid, String pic, String sex, String name, String country, String province, String city, String openid, LoginCallback callback) {
        this.callback = callback;

        // Same sex mapping as the "qq" method: "男" to 1, "女" to 2, anything else 0.
        int sexInt = 0;
        if (StringUtils.isNotEmpty(sex)) {
            if (sex.equals("男")) {
                sexInt = 1;
            } else if (sex.equals("女")) {
                sexInt = 2;
            }
        }
        // Goes to the same endpoint as the other two logins; only the type field and the profile
        // fields differ.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/server/login/login")
                .tag(this)
                .params("uid", uid)
                .params("pic", pic)
                .params("sex", sexInt)
                .params("name", name)
                .params("country", country)
                .params("province", province)
                .params("city", city)
                .params("openid", openid)
                .params("type", "wechat");
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoginModel.this.callback.onError("数据异常,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    UserLoginBean dataBean = gson.fromJson(object.toString(), UserLoginBean.class);
                    // Runs the same 200 check, URL update and empty-tel plus STK "0" bind test as
                    // the "qq" path.
                    if (200 == dataBean.getCode()) {
                        AppConfig.baseUrl = dataBean.getUrl();
                        UserLoginBean.DataBean data = dataBean.getData();

                        String id = data.getId();
                        //先判断是否绑定手机

                        if (StringUtils.isEmpty(data.getTel()) && "0".equals(data.getStk())) {
                            //手机号为空且STK为0时需要绑定手机号
                            LoginModel.this.callback.onNeedBind(dataBean);
                        } else {
                            //保存用户信息
                            SpUtils.put("user_id", data.getId());
                            // Writes the same keys in the same order as the other two logins.
                            SpUtils.put("user_password", data.getPassword());
                            SpUtils.put("user_name", data.getName());
                            SpUtils.put("age", data.getAge());
                            SpUtils.put("hobby", data.getHobby());
                            SpUtils.put("user_sex", data.getSex());
                            SpUtils.put("user_tel", data.getTel());
                            SpUtils.put("email", data.getEmail());
                            SpUtils.put("zhiye", data.getZhiye());
                            SpUtils.put("user_headico", data.getHeadico());
                            SpUtils.put("token", data.getToken_app());//用户token
                            SpUtils.put("ZSK", data.getZsk());
                            SpUtils.put("STK", data.getStk());
                            SpUtils.put("code", data.getCode());
                            SpUtils.put("area_id", data.getArea_id());
                            SpUtils.put("is_sign", data.getIs_sign());
                            SpUtils.put("integral", data.getIntegral());
                            SpUtils.put("integral_total", data.getIntegral_total());
                            SpUtils.put("heart", data.getHeart());
                            SpUtils.put("level", data.getLevel());
                            SpUtils.put("widget", data.getWidget());
                            SpUtils.put("widget_id", data.getWidget_id());
                            SpUtils.put("matrixcode", data.getMatrixcode());
                            SpUtils.put("gw_first_wx", data.getGw_first_wx());
                            SpUtils.put("usesig", data.getUsesig());
                            SpUtils.put("s_type", data.getS_type());
                            // Cleared after the save on this path only.
                            AppConfig.featureFlag = false;
                            /*
                             * 配置当前设备的别名
                             */
                            if (StringUtils.isNotEmpty(id)) {
                                // The alias result is ignored here too.
                                PushAgent.getInstance(MyApplication.getInstance()).setAlias(id, "StudentID", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                    }
                                });
                            }
                            // Success fires only after the profile is stored.
                            LoginModel.this.callback.onLoginSuccess(dataBean);
                        }
                    } else {
                        // Non-200 codes pass the server message through.
                        LoginModel.this.callback.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions thrown by callbacks both end in the fixed
                    // message.
                    e.printStackTrace();
                    LoginModel.this.callback.onError("数据异常,请稍后再试");
                }

            }
        });
    }

    /**
     * Every request reports exactly one of these, except when a callback itself throws inside the
     * success handler, which adds an onError call.
     */
    public interface LoginCallback {
        /**
         * Receives the whole reply when a profile login has no tel and STK "0". The profile is not
         * stored.
         */
        void onNeedBind(UserLoginBean dataBean);

        /**
         * Called after the profile is saved and the alias is requested.
         */
        void onLoginSuccess(UserLoginBean dataBean);

        /**
         * Receives either the server's msg or a fixed message.
         */
        void onError(String msg);
    }
}
