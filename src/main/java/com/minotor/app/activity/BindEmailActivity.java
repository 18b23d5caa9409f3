/*
 * Submits an email address with a verification code and, once the presenter reports success,
 * stores that address and closes. The send button disables itself, starts a 60-count countdown and
 * calls requestAccountCheck with the typed address; the confirm button passes address and code to
 * requestChangePassword. The presenter answers through the View2 callbacks, which share the
 * countdown with the click handler and onDestroy.
 */
package com.minotor.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.AccountContract;
import com.minotor.app.presenter.AccountPresenter;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.ClearEditText;

public class BindEmailActivity extends BaseMvpActivity<AccountContract.View2, AccountPresenter> implements AccountContract.View2 {


    ImageView ivBack;
    TextView btnSendCode;
    ClearEditText etCode;
    TextView btnLogin;
    ClearEditText etPassword;
    /**
     * One countdown per screen: started by the send button and cancelled by onFinish, showWarning
     * and onDestroy, so it alone drives the send button's label and enabled state.
     */
    CountDownHelper countDown = CountDownHelper.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_bind_email;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showWarning(String errorMsg) {
        // Unlike showError, this stops the countdown and re-enables the send button at once, so a
        // new code can be requested without waiting out the 60 counts.
        ToastUtils.show(errorMsg);
        countDown.cancel();
        btnSendCode.setText("获取验证码");
        btnSendCode.setEnabled(true);
    }

    @Override
    public void showNetworkError(String errorMsg) {
        hideLoading();
        ToastUtils.show(errorMsg);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Configured here, before any click can start it: interval 1 and count 60, with each tick
        // writing the remaining count into the button, e.g. "59 S".
        countDown.setInterval(1).setCount(60).setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long i) {
                btnSendCode.setText(i + " S");
            }

            @Override
            public void onFinish() {
                countDown.cancel();
                btnSendCode.setText("获取验证码");
                btnSendCode.setEnabled(true);
            }
        });

    }

    @Override
    protected void initContentViews() {
        ivBack = findViewById(R.id.activity_iv_back_right);
        btnSendCode = findViewById(R.id.ac_setting_sent_outcode);
        etCode = findViewById(R.id.et_register_login_code);
        btnLogin = findViewById(R.id.activity_qmui_bt_login);
        etPassword=findViewById(R.id.et_register_login_pass);

    }


    @Override
    public void onClick(View view) {
        // Both fields are read on every click, even for the back button; the address comes from
        // etPassword, the view bound to et_register_login_pass.
        String email = etPassword.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.ac_setting_sent_outcode:
                // Disabled before the request so repeated taps cannot start a second countdown or
                // request; only onFinish or showWarning re-enable it.
                btnSendCode.setEnabled(false);
                countDown.start();
                presenter.requestAccountCheck(email);
                break;

            case R.id.activity_qmui_bt_login:
                initView();
                presenter.requestChangePassword(email, code);
                break;
        }
    }

    @Override
    public void onSuccess(String msg) {
        hideLoading();
        // The stored address is read from the field again when the reply arrives, not taken from
        // the value that was sent.
        SpUtils.put("email", etPassword.getText().toString().trim());
        ToastUtils.show(msg);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown this screen started before the activity is torn down.
        countDown.cancel();
        super.onDestroy();
    }
}
