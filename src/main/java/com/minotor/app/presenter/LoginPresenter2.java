/*
 * Handles phone binding and bind-code verification: each request first checks one input with
 * StringUtils.isNotEmpty, then calls an API object and relays its message to the view. When that
 * input is empty, it shows a fixed warning string without any network call.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.api2.BindPhoneApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.SmsCodeContract;
import com.minotor.app.util.StringUtils;

public class LoginPresenter2 extends BasePresenter<SmsCodeContract.View2> implements SmsCodeContract.Presenter{

    /**
     * Created once in the constructor; requestSmsVerify instead builds a new AccountApi on each
     * call.
     */
    private BindPhoneApi loginModel;

    public LoginPresenter2(){
        loginModel = new BindPhoneApi();
    }

    @Override
    public void requestSmsCode(Context context, String mobile, String validCode, String token) {

        // Only mobile is checked; validCode and token are passed through as given, even if empty.
        if (StringUtils.isNotEmpty(mobile)){
            loginModel.loadPhoneBind(mobile, validCode, token, new BindPhoneApi.BindPhoneCallback() {
                @Override
                public void onSuccess(String message) {
                    if(getView()!=null)
                        getView().onSuccess(message);
                }

                @Override
                public void onError(String msg) {
                    if(getView()!=null)
                        getView().showError(msg);
                }
            });
        }else {
            if(getView()!=null)
                getView().showWarning("请先登录");
        }
    }



    @Override
    public void requestSmsVerify(String token, String validCode, Context context) {
        // Only token is checked here. On success the returned code string goes to
        // showNetworkError, and errors go to showWarning.
        if (StringUtils.isNotEmpty(token)){
            AccountApi accountModel = new AccountApi();
            accountModel.requestBindCode(token, validCode, new AccountApi.BindCodeCallback() {
                @Override
                public void onSuccess(String code) {
                    if(getView()!=null)
                        getView().showNetworkError(code);
                }

                @Override
                public void onError(String msg) {
                    if(getView()!=null)
                        getView().showWarning(msg);
                }
            });
        }else {
            if(getView()!=null)
                getView().showWarning("手机号不能为空");
        }
    }
}
