/*
 * Screen for changing the account's phone number. It shows the stored number masked, asks the
 * presenter to send a code to the new number, and submits the new number with the text of a second
 * field. The presenter answers through the view callbacks: onSendCodeError resets the send-code
 * button, onPhoneModified saves the submitted number under "user_tel" and leaves, and
 * onRequestError either hands an invalid token to the session handler or shows the message. One
 * 60-second countdown drives the send-code button from the click until it finishes or fails, and
 * onDestroy stops and detaches it.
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
import com.minotor.app.contract.CourseShareContract;
import com.minotor.app.presenter.ModifyPhonePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

public class ModifyPhoneActivity extends BaseMvpActivity<CourseShareContract.View, ModifyPhonePresenter> implements CourseShareContract.View, View.OnClickListener {
    ImageView ivBackRight;
    TextView btnComplete;
    TextView tvTitle;
    ClearEditText etNewPhone;
    TextView tvComplete;
    TextView tvSendCode;
    TextView tvPhone;

    String phone;
    ClearEditText etPhone;
    CountDownHelper countDown = CountDownHelper.getInstance();
    /**
     * Holds the number sent with the last submit, so the success callback can save what was sent
     * even if the field changed while the request ran.
     */
    private String submittedPhone;

    @Override
    public void onDestroy() {
        // Stopping the countdown and dropping its listener keeps ticks from reaching this
        // activity's views after it is gone.
        countDown.stop();
        countDown.setListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestError(String msg) {
        initListeners();
        // An invalid token means the session is gone
        if ("token不正确".equals(msg)) {
            AppHelper.handleSessionExpired(this);
        } else {
             ToastUtils.show(msg);
        }
    }

    /**
     * Uses views that initContentViews looks up, so that lookup must have run first.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setStatusBarEnabled(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        tvTitle.setText("修改手机");

        phone = (String) SpUtils.get("user_tel", "");
        tvPhone.setText(StringUtils.maskPhone(phone));

        // 60-second countdown for the verification code button
        countDown.setType(1).setTotal(60).setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long seconds) {
                // Shows the remaining seconds: a tick of 42 reads "42 S".
                tvSendCode.setText(seconds + " S");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button that the send-code click disabled.
                countDown.stop();
                tvSendCode.setText("获取验证码");
                tvSendCode.setEnabled(true);
            }
        });
    }

    /**
     * Undoes the send-code click at once: it stops the countdown and restores the button, so the
     * user can ask again without waiting out the 60 seconds.
     */
    @Override
    public void onSendCodeError(String message) {
        ToastUtils.show(message);
        countDown.stop();
        tvSendCode.setText("获取验证码");
        tvSendCode.setEnabled(true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void initListener() {
        ivBackRight.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both complete buttons submit the same way, but initContentViews hides tvComplete, so
            // btnComplete is the visible one.
            case R.id.ac_setting_complete:
                initView();
                // Trimmed and stored before the request, so onPhoneModified saves exactly this
                // value.
                submittedPhone = etNewPhone.getText().toString().trim();
                presenter.login(submittedPhone, etPhone.getText().toString(), this);
                break;
            case R.id.activity_tv_cen_complete_right:
                initView();
                submittedPhone = etNewPhone.getText().toString().trim();
                presenter.login(submittedPhone, etPhone.getText().toString(), this);
                break;
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.ac_setting_sent_outcode:
                // The button is disabled and the countdown started before the request returns. A
                // failed send is undone in onSendCodeError, and a finished countdown is undone in
                // onFinish.
                tvSendCode.setEnabled(false);
                countDown.start();
                presenter.sendSmsCode(etNewPhone.getText().toString().trim(),this);
                break;
        }
    }

    @Override
    public void onPhoneModified(String msg) {
        initListeners();
        ToastUtils.show(msg);
        // The value sent with the request is stored, not the field's current text.
        SpUtils.put("user_tel", submittedPhone);
        onBackClick();
    }

    @Override
    protected void initContentViews() {
        ivBackRight = (ImageView) findViewById(R.id.activity_iv_back_right);
        tvTitle = (TextView) findViewById(R.id.activity_tv_cen_title_right);
        tvComplete = (TextView) findViewById(R.id.activity_tv_cen_complete_right);
        tvSendCode=(TextView)findViewById(R.id.ac_setting_sent_outcode);
        tvPhone=(TextView)findViewById(R.id.activity_modify_phone_tv);
        etNewPhone=(ClearEditText)findViewById(R.id.ac_setting_new_phone_et);
        btnComplete=(TextView)findViewById(R.id.ac_setting_complete);
        tvComplete.setVisibility(View.GONE);
        // Its text goes as the second argument of presenter.login on submit.
        etPhone =findViewById(R.id.et_login_phone);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void onError(Throwable ex) {

    }
}
