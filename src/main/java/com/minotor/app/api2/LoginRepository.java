/*
 * Handles login by phone and code. sendLoginCode asks the server for a login code for a phone
 * number. loginWithCode posts the phone with a code, and on a 200 reply it stores the returned
 * profile in SpUtils preferences, updates shared AppConfig values and registers the user id as a
 * push alias. Login results reach the LoginListener through the view field, which each
 * loginWithCode call overwrites. The code request reports through the AccountApi.BindCodeCallback
 * passed to it. A successful login whose returned password is empty takes the onSetPassword branch
 * instead of onSuccess.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.MyApplication;
import com.minotor.app.api.AppConfig;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.LoginContract;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONObject;

public class LoginRepository implements LoginContract.Model {

    /**
     * Holds the listener from the latest loginWithCode call; the response callback reads this
     * field, not the method parameter.
     */
    LoginListener view;

    public interface LoginListener{
        void onSuccess(String msg);
        void showError(String msg);
        void onSetPassword();
    }

    @Override
    public void loginWithCode(String phone, String code, LoginListener listener) {
        view = listener;
        PostRequest request = OkGo.post("https://www.school.example/server/login/login")
                                  .tag(this);
        request.params("tel",phone)
                .params("code",code)
                .params("type","code");
        request.execute(new StringCallback() {
                       @Override
                       public void onError(Response<String> response) {
                           super.onError(response);
                           view.showError("数据异常,请稍后再试");
                       }

                       @Override
                       public void onSuccess(Response<String> response) {
                           try {
                               JSONObject jsonObject = new JSONObject(response.body());
                               Gson gson = new Gson();
                               UserLoginBean userBean = gson.fromJson(jsonObject.toString(), UserLoginBean.class);
                               if (userBean.getCode() == 200){
                                   // baseUrl is replaced only on a 200 reply here, whereas
                                   // FootCourseRepository sets it before checking the code.
                                   AppConfig.baseUrl = userBean.getUrl();
                                   UserLoginBean.DataBean dataBean = userBean.getData();
                                   // Kept aside for the push alias registered below.
                                   String empStudentId = dataBean.getId();
                                   // Each profile field is written under its own preference key,
                                   // and anything reading the session back must use these exact
                                   // keys, e.g. the server's token_app value is stored under
                                   // token.
                                   SpUtils.put("user_id",dataBean.getId());
                                   SpUtils.put("user_password",dataBean.getPassword());
                                   SpUtils.put("user_name",dataBean.getName());
                                   SpUtils.put("age",dataBean.getAge());
                                   SpUtils.put("hobby",dataBean.getHobby());
                                   SpUtils.put("user_sex",dataBean.getSex());
                                   SpUtils.put("user_tel",dataBean.getTel());
                                   SpUtils.put("email",dataBean.getEmail());
                                   SpUtils.put("zhiye",dataBean.getZhiye());
                                   SpUtils.put("user_headico",dataBean.getHeadico());
                                   SpUtils.put("token",dataBean.getToken_app());
                                   SpUtils.put("ZSK",dataBean.getZsk());
                                   SpUtils.put("STK",dataBean.getStk());
                                   SpUtils.put("code",dataBean.getCode());
                                   SpUtils.put("area_id",dataBean.getArea_id());
                                   SpUtils.put("is_sign",dataBean.getIs_sign());
                                   SpUtils.put("integral",dataBean.getIntegral());
                                   SpUtils.put("integral_total",dataBean.getIntegral_total());
                                   SpUtils.put("heart",dataBean.getHeart());
                                   SpUtils.put("level",dataBean.getLevel());
                                   SpUtils.put("widget",dataBean.getWidget());
                                   SpUtils.put("widget_id",dataBean.getWidget_id());
                                   SpUtils.put("matrixcode",dataBean.getMatrixcode());
                                   SpUtils.put("gw_first_wx",dataBean.getGw_first_wx());
                                   SpUtils.put("usesig", dataBean.getUsesig());
                                   SpUtils.put("s_type", dataBean.getS_type());

                                   // The shared featureFlag is cleared on each successful login,
                                   // before the listener hears the result.
                                   AppConfig.featureFlag = false;
                                   // Alias registration is skipped for an empty id, and its result
                                   // callback does nothing, so an alias failure never changes
                                   // which listener method runs.
                                   if (StringUtils.isNotEmpty(empStudentId)) {
                                       PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance());
                                       mPushAgent.setAlias(empStudentId, "StudentID", new UTrack.ICallBack() {
                                           @Override
                                           public void onMessage(boolean isSuccess, String message) {
                                           }
                                       });
                                   }
                                   // The password checked here comes from this reply, not from
                                   // what SpUtils held before, so the branch depends only on the
                                   // current response.
                                   if (StringUtils.isEmpty(dataBean.getPassword())){
                                       view.onSetPassword();
                                   }else {
                                       view.onSuccess(userBean.getMsg());
                                   }
                               }else{
                                   view.showError(userBean.getMsg());
                               }
                           } catch (Exception e) {
                               e.printStackTrace();
                               view.showError("数据异常,请稍后再试");
                           }
                       }
                   }
        );
    }

    @Override
    public void sendLoginCode(String phone, AccountApi.BindCodeCallback callback) {
        PostRequest request = OkGo.post("https://www.school.example/server/login/login_code")
                .tag(this);
        // Only tel is sent; on a 200 reply the server's msg goes to onSuccess, and any other code
        // sends msg to onError.
        request.params("tel",phone);
        request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("获取失败,请稍后再试");
                }
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        Gson gson = new Gson();
                        BaseObjectBean baseObjectBean = gson.fromJson(jsonObject.toString(), BaseObjectBean.class);
                        if (baseObjectBean.getCode() == 200){
                            callback.onSuccess(baseObjectBean.getMsg());
                        }else {
                            callback.onError(baseObjectBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("获取失败,请稍后再试");
                    }
                }
        });
    }

}
