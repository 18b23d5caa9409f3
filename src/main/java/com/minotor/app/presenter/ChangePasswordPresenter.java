/*
 * Checks a password change locally before sending it through PasswordRepository, and reports each
 * outcome to the attached view as onSuccess or onFailure. The checks run in a fixed order: stored
 * login token, then old password, then new password, then whether the confirmation matches. The
 * first check that fails sends its own message, such as a please-log-in-first or
 * new-password-empty text, and no request is made. Only when all checks pass is changePassword
 * called on the shared repository field, and its callback relays the server's message.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.PasswordRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ShareContract2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class ChangePasswordPresenter extends BasePresenter<ShareContract2.View2>
        implements ShareContract2.Presenter {
    /**
     * One repository instance is reused for every request this presenter makes.
     */
    PasswordRepository passwordModel = new PasswordRepository();

    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword, Context context) {
        // The token only decides whether to go ahead; it is not passed to the repository call
        // below.
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            if (StringUtils.isNotEmpty(oldPassword)) {
                if (StringUtils.isNotEmpty(newPassword)) {
                    // The confirmation is never checked for emptiness on its own; this equality
                    // covers it. A null confirmPassword makes equals return false, and "abc"
                    // against "abd" also reaches the mismatch message.
                    if (newPassword.equals(confirmPassword)) {
                        passwordModel.changePassword(oldPassword, newPassword, new PasswordRepository.PasswordCallback() {
                            @Override
                            public void onSuccess(String message) {
                                if (getView() != null) {
                                    getView().onSuccess(message);
                                }
                            }

                            @Override
                            public void onError(String message) {
                                if (getView() != null) {
                                    getView().onFailure(message);
                                }
                            }
                        });
                    } else {
                        if (getView() != null) {
                            getView().onFailure("确认密码与新密码不一致");
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().onFailure("新密码不能为空");
                    }
                }
            } else {
                if (getView() != null) {
                    getView().onFailure("请输入旧密码");
                }
            }
        } else {
            if (getView() != null) {
                getView().onFailure("请先登录");
            }
        }
    }
}
