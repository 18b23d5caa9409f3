/*
 * Drives a phone-change screen in two steps. sendSmsCode asks AccountApi to send a code for a
 * number, and login submits the number, the code and the stored token through changeMobile. Inputs
 * are checked before any request; a missing value puts a fixed message on the view instead of
 * making a network call. Both methods share the same AccountApi instance and keep no other state
 * between calls.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AccountApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.CourseShareContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class ModifyPhonePresenter extends BasePresenter<CourseShareContract.View> {
    AccountApi  model=new AccountApi();

    public void sendSmsCode(String phone, Context context) {
        // When StringUtils.isNotEmpty(phone) fails, AccountApi is never called, and
        // onSendCodeError gets the "phone number cannot be empty" message instead.
        if (StringUtils.isNotEmpty(phone)) {
            // The second argument "1" is passed as is; OrderPresenter5.sendSmsCode sends the same
            // value.
            model.requestBindCode(phone, "1", new AccountApi.BindCodeCallback() {
                @Override
                public void onSuccess(String response) {
                    if (getView() != null) {
                        getView().showToast(response);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().onSendCodeError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().onSendCodeError("手机号不能为空");
        }
    }

    public void login(String phone, String smsCode, Context context) {
        // Checks run in the order token, phone, code, and only the first failing check is
        // reported. For example, with a token, an empty phone and an empty code, onRequestError
        // gets only the empty-phone message.
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            if (StringUtils.isNotEmpty(phone)) {
                // When all three are present, a mobile change request is sent with the token. Its
                // results go to the phone modified and request error views.
                if (StringUtils.isNotEmpty(smsCode)) {
                    // 验证码有值，处理业务逻辑
                    model.changeMobile(token, phone, smsCode, new AccountApi.MobileChangeCallback() {
                        @Override
                        public void onSuccess(String response) {
                            if (getView() != null) {
                                getView().onPhoneModified(response);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getView() != null) {
                                getView().onRequestError(error);
                            }
                        }
                    });
                } else if (getView() != null) {
                    getView().onRequestError("验证码不能为空");
                }
            } else if (getView() != null) {
                getView().onRequestError("手机号不能为空");
            }
        } else if (getView() != null) {
            getView().onRequestError("请先登录");
        }
    }
}
