/*
 * Screen for changing the password. A single click handler serves the back button, the complete
 * button and three show/hide toggles, telling them apart by view id. Complete sends the old, new
 * and confirmation text, each trimmed, to the presenter. On success the new password is written to
 * preferences under user_password and the screen goes back; failures either end an expired session
 * or show a toast.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ShareContract2;
import com.minotor.app.presenter.ChangePasswordPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.ClearEditText;

public class ModifyPaswordActivity extends BaseMvpActivity<ShareContract2.View2, ChangePasswordPresenter> implements ShareContract2.View2 {
    ImageView backButton;
    TextView titleText;
    TextView completeButton;
    ClearEditText oldPasswordInput;
    ClearEditText newPasswordInput;
    ClearEditText confirmPasswordInput;
    /**
     * New password captured on the latest click, so onSuccess can store the value that was sent.
     */
    String newPassword;


    ImageView oldPasswordToggle;
    ImageView newPasswordToggle;
    ImageView confirmPasswordToggle;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_pasword;
    }

    @Override
    protected void initListener() {
        // The activity is the listener for all five views, and onClick dispatches on view id.
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        oldPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);
    }

    @Override
    protected void initContentViews() {
        backButton = (ImageView) findViewById(R.id.activity_iv_back_right);               //返回
        titleText = (TextView) findViewById(R.id.activity_tv_cen_title_right);         //修改密码
        completeButton = (TextView) findViewById(R.id.activity_tv_cen_complete_right); //完成
        oldPasswordInput = (ClearEditText) findViewById(R.id.et_login_old_paswordet);          // 原密码
        newPasswordInput = (ClearEditText) findViewById(R.id.et_login_new_paswordet);          // 新密码
        confirmPasswordInput = (ClearEditText) findViewById(R.id.ac_setting_two_pasword_et); // 确认密码

        oldPasswordToggle = (ImageView) findViewById(R.id.et_login_old_paswordet_xianshi);
        newPasswordToggle = (ImageView) findViewById(R.id.et_login_new_paswordet_xianshi);
        confirmPasswordToggle = (ImageView) findViewById(R.id.et_login_password_xianshi);
    }

    @Override
    public void onSuccess(String msg) {
        initListeners();
        ToastUtils.show(msg);
        // Stores the field set by the last click, which holds the value passed to changePassword;
        // an edit made after that click is not saved.
        SpUtils.put("user_password",newPassword);
        onBackClick();
    }

    @Override
    public void onError(Throwable e) {
        initListeners();
        // Falls back to a fixed text when the exception carries no message.
        ToastUtils.show(e.getMessage() != null ? e.getMessage() : "修改密码失败");
    }

    @Override
    public void onFailure(String msg) {
        initListeners();
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        titleText.setText("修改密码");

    }

    @Override
    public void onClick(View view) {
        // Every input is read on each click, toggle clicks included. The field copy keeps the new
        // password for onSuccess, while the local variable of the same name is what gets sent;
        // both hold the same value.
        newPassword = newPasswordInput.getText().toString().trim();
        String oldPassword = oldPasswordInput.getText().toString().trim();  // 原密码
        String newPassword = newPasswordInput.getText().toString().trim();  // 新密码
        String confirmPassword = confirmPasswordInput.getText().toString().trim();  // 确认密码
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.activity_tv_cen_complete_right:
                initView();
                // All three values are sent as typed, minus surrounding spaces; this screen makes
                // no comparison of its own.
                presenter.changePassword(oldPassword, newPassword, confirmPassword, ModifyPaswordActivity.this);
                break;
            case R.id.et_login_old_paswordet_xianshi:
                // Identity check against the shared masking instance: a masked field switches to
                // plain text with the mimashow icon, and anything else switches back to masked
                // with the mimashou2 icon. The other two toggles below repeat this pattern for
                // their own fields.
                if (oldPasswordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashow, oldPasswordToggle);

                } else {
                    oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashou2, oldPasswordToggle);
                }
                break;
            case R.id.et_login_new_paswordet_xianshi:
                if (newPasswordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashow, newPasswordToggle);

                } else {
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashou2, newPasswordToggle);

                }
                break;
            case R.id.et_login_password_xianshi:
                if (confirmPasswordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashow, confirmPasswordToggle);

                } else {
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(ModifyPaswordActivity.this, R.mipmap.mimashou2, confirmPasswordToggle);

                }
                break;
        }
    }
}
