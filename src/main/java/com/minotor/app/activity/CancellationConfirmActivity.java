/*
 * Confirms account cancellation with an SMS code sent to the stored phone number. The send button
 * starts a 60-count countdown and calls requestPasswordCheck with the unmasked "user_tel" value,
 * and the confirm button sends a non-empty code through requestPasswordReset. The presenter
 * replies through the View2 callbacks: onSuccess opens MainActivity and closes this screen, while
 * showWarning stops the countdown so a new code can be requested. A third button opens the phone
 * dialer.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.PasswordContract2;
import com.minotor.app.presenter.CodePresenter;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

public class CancellationConfirmActivity extends BaseMvpActivity<PasswordContract2.View2, CodePresenter> implements PasswordContract2.View2 {

    TextView tvPhone;
    ClearEditText etCode;
    TextView btnSendCode;
    TextView btnConfirm;
    TextView btnCallService;


    /**
     * Shared by the send listener, the warning path and onDestroy; it alone drives the send
     * button's label and enabled state.
     */
    CountDownHelper countDown = CountDownHelper.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_cancellation_confirm;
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
        // This screen also hides loading on a warning, unlike the warning handlers in the bind
        // screens.
        hideLoading();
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
        // Each button gets its own anonymous listener, so the class-level onClick has no cases.
        btnCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callCustomerService();
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSendCode.setEnabled(false);
                countDown.start();
                // Sends the stored phone number, not the masked text that initContentViews put in
                // tvPhone.
                presenter.requestPasswordCheck(((String) SpUtils.get("user_tel", "")).trim());
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = etCode.getText().toString().trim();
                // The code is trimmed first; input that StringUtils.isNotEmpty rejects only shows
                // a toast and sends no request.
                if (StringUtils.isNotEmpty(code)) {
                    initView();
                    presenter.requestPasswordReset(code);
                } else {
                    ToastUtils.show("请输入验证码");
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("示例应用");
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
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setStatusBar(R.color.white);
        setTitleDividerVisible(false);
        tvPhone = findViewById(R.id.et_login_register_phone);
        etCode = findViewById(R.id.et_register_login_code);
        btnSendCode = findViewById(R.id.ac_setting_sent_outcode);
        btnConfirm = findViewById(R.id.activity_qmui_register_bt_login);
        btnCallService = findViewById(R.id.kefu_phone);
        // Masked only for display; the send button reads the raw stored value instead.
        String tel = StringUtils.maskPhone((String) SpUtils.get("user_tel", ""));
        tvPhone.setText(tel);
    }

    public void callCustomerService() {
        // ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
        // user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-00000000");
        intent.setData(data);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onSuccess(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        // MainActivity is launched before this screen finishes, so the user lands there after a
        // successful cancellation.
        navigate(MainActivity.class);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown this screen started before the activity is torn down.
        countDown.cancel();
        super.onDestroy();
    }
}
