/*
 * Refreshes the logged-in user's profile from the server using the token kept in SpUtils, and
 * holds the live and video SDK credential setup in stop. attachModel reads the stored token and
 * fails at once with the not-logged-in text when it is empty; otherwise it posts with the token as
 * a header. A code 200 reply updates AppConfig.baseUrl and writes the profile fields back into
 * SpUtils, replacing the stored token with the returned one. It then sets a push alias for the
 * user id and calls onSuccess with the message. Other codes, network errors and parse errors all
 * reach fail.
 */
package com.minotor.app.api2;

import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.minotor.app.MyApplication;
import com.minotor.app.api.AppConfig;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.HomeContract3;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONObject;

public class UserSession implements HomeContract3.Model {

    /**
     * Overwritten on each attachModel call, so replies reach whichever callback was stored last.
     */
    ResultCallback callback;
    private final String oneStartKey = "isOneStart";

    @Override
    public void attachModel(ResultCallback callback) {
        this.callback = callback;
        // Reads with an empty-string default, so a missing key and an empty token both take the
        // not-logged-in branch without any network call.
        String user_token = (String) SpUtils.get("token", "");
        if(StringUtils.isNotEmpty(user_token)){
            OkGo.<String>post("https://www.minotor.com/server/my/index")
                    .tag(this)
                    .headers("token", user_token)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            UserSession.this.callback.fail("访问失败");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                UserLoginBean bean = new Gson().fromJson(jsonObject.toString(), UserLoginBean.class);
                                int getCode = bean.getCode();
                                if (200 == getCode) {
                                    // The base URL in AppConfig is replaced before the cache is
                                    // written, so later code reading AppConfig.baseUrl sees the
                                    // value from this reply.
                                    AppConfig.baseUrl = bean.getUrl();
                                    // If a 200 reply has no data object, the next getter throws
                                    // and the catch reports the access-failed text instead of
                                    // success.
                                    UserLoginBean.DataBean data = bean.getData();
                                    String getaID = data.getId();
                                    // Cache the user's profile locally
                                    SpUtils.put("user_id", data.getId());
                                    SpUtils.put("user_password", data.getPassword());
                                    SpUtils.put("user_name", data.getName());
                                    SpUtils.put("age", data.getAge());
                                    SpUtils.put("hobby", data.getHobby());
                                    SpUtils.put("user_sex", data.getSex());
                                    SpUtils.put("user_tel", data.getTel());
                                    SpUtils.put("email", data.getEmail());
                                    SpUtils.put("zhiye", data.getZhiye());
                                    SpUtils.put("user_headico", data.getHeadico());
                                    // The stored token is replaced by the app token from the
                                    // reply, so the next attachModel call sends the new value.
                                    SpUtils.put("token", data.getToken_app());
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
                                    SpUtils.put("s_type",data.getS_type());
                                    // An empty or missing id skips the alias, but success is still
                                    // reported below.
                                    if (StringUtils.isNotEmpty(getaID)) {
                                        // The alias links the user id under the alias type
                                        // StudentID, and the result listener ignores both its flag
                                        // and its message.
                                        PushAgent.getInstance(MyApplication.getInstance()).setAlias(getaID, "StudentID", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean b, String s) {

                                            }
                                        });
                                    }
                                    // Success is reported only after every cache write and the
                                    // alias call have run without throwing.
                                    UserSession.this.callback.onSuccess(bean.getMsg());
                                } else {
                                    UserSession.this.callback.fail(bean.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UserSession.this.callback.fail("访问失败");
                            }
                        }
                    });
        }else{
            // Runs synchronously before attachModel returns, unlike the other outcomes, which
            // arrive through OkGo's callbacks.
            callback.fail("未登录");
        }
    }

    // Registers the Polyv SDK credentials
    @Override
    public void stop() {
        PolyvLinkMicClient.getInstance().setAppIdSecret("YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET");
        PolyvLiveSDKClient.getInstance().setAppIdSecret("YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET");
        PolyvVodSDKClient.getInstance().initConfig("YOUR_POLYV_APP_ID", "YOUR_POLYV_APP_SECRET");
    }

    @Override
    public void start() {

    }

    /**
     * Outcome of attachModel; onSuccess carries the reply's msg, and fail carries either that msg
     * or a fixed text.
     */
    public interface ResultCallback{
        void onSuccess(String str);
        void fail(String msg);
    }

    public interface BooleanCallback{
        void onResult(Boolean sign);
    }

}
