/*
 * Lets a user reset a password by phone number with an SMS verification code. The send-code button
 * validates the number, disables itself, starts a 60-step countdown and asks the presenter to send
 * the code; both the countdown's onFinish and showShareResult make the button clickable again. The
 * submit button validates phone, code and both password fields in turn before calling initView and
 * presenter.loadShareInfo. The outcome arrives in onSuccess or showError, each calling
 * initListeners. Two eye icons switch their fields between hidden and plain text, and the
 * agreement line opens two web pages.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.contract.ShareContract;
import com.minotor.app.presenter.DataPresenter;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

/**
 * desc   : 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseMvpActivity<ShareContract.View2, DataPresenter> implements ShareContract.View2 {

    ImageView backButton;

    ImageView confirmToggleButton;
    ImageView passwordToggleButton;

    ClearEditText codeEditText;
    ClearEditText phoneEditText;
    ClearEditText confirmPasswordEditText;
    ClearEditText passwordEditText;
    Button loginButton;
    TextView agreementTextView;

    TextView sendCodeButton;

    /**
     * 显示用户服务与协议
     */
    private void initAgreementText() {
        //构建一个SpannableString 参数就是要显示的String
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The span offsets below index into this text, and their end offsets are exclusive.
        // Characters 5 to 10 are 《注册协议》 including its brackets, so the span runs 5 to 11.
        // Characters 12 to 17 are 《隐私政策》, so the span runs 12 to 18. Editing the text means
        // recomputing them.
        spannableString.append("同意并遵守《注册协议》及《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView("https://www.school.example/static/index/fwxy.html", "注册协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colors the clickable part orange and removes the default link underline each
                // time the span is drawn.
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView("https://www.school.example/static/index/yszc.html", "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // and neither link would respond.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTextView.setText(spannableString);
    }

    private void openWebView(String url, String title) {
        // Opens WebViewActivity with the page address under the webview_url extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public void showError(String error) {
        // initListeners pairs with the initView made before the reset request. The error is then
        // shown and the form keeps its input, so the user can retry.
        initListeners();
        ToastUtils.show(error);
    }

    /**
     * Called when the send-code request fails. It stops the countdown so the user can request
     * again right away.
     */
    @Override
    public void showShareResult(String msg) {
        // Stopping the timer alone does not restore the label, so the text and enabled state are
        // reset here just as in the countdown's onFinish.
        timer.stop();
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        ToastUtils.show(msg);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        confirmToggleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Icons for the eye buttons: show is loaded when a field becomes readable, and show2 when
        // it is masked again.
        Integer show = R.mipmap.mimashow;
        Integer show2 = R.mipmap.mimashou2;
        if (i == R.id.ac_setting_sent_outcode) {
            String sendPhone = phoneEditText.getText().toString().trim();
            // Only the length is checked: a trimmed number of exactly 11 characters passes, while
            // 10 or 12 is rejected.
            if (StringUtils.isEmpty(sendPhone) || sendPhone.length() != 11) {
                ToastUtils.show("手机号码格式不正确");
                return;
            }
            // The button is disabled and the countdown started before the request, so repeated
            // taps cannot send another code while it runs.
            sendCodeButton.setEnabled(false);
            timer.start();
            presenter.share(this, phoneEditText.getText().toString().trim());

        } else if (i == R.id.activity_qmui_forget_bt_login) {
            String password = passwordEditText.getText().toString().trim();
            String confirm = confirmPasswordEditText.getText().toString().trim();
            String phone = phoneEditText.getText().toString().trim();
            String code = codeEditText.getText().toString().trim();

            // Checks stop at the first failure in a fixed order: phone, code, password, match. An
            // empty code together with mismatched passwords therefore reports only the code.
            if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.show("手机号码格式不正确");
                return;
            }
            if (StringUtils.isEmpty(code)) {
                ToastUtils.show("验证码不能为空");
                return;
            }

            if (StringUtils.isEmpty(password)) {
                ToastUtils.show("密码不能为空");
                return;
            }

            // Both values were trimmed, so "abc " and "abc" count as equal.
            if (!password.equals(confirm)) {
                ToastUtils.show("密码与确认密码不一致");
                return;
            }

            // Paired with initListeners in onSuccess and showError.
            initView();// 开始请求重置密码

            presenter.loadShareInfo(phone, password, code);
        } else if (i == R.id.et_login_password_xianshi) {// 切换密码可见性
            // Compares against the shared PasswordTransformationMethod instance. A masked field
            // becomes plain; any other state, including the initial one if the layout set no
            // masking, becomes masked.
            if (passwordEditText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ImageLoadUtils.loadImage(this, show, passwordToggleButton);
            } else {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ImageLoadUtils.loadImage(this, show2, passwordToggleButton);
            }
        } else if (i == R.id.et_login_password_xianshi2) {// 切换确认密码可见性
            if (confirmPasswordEditText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ImageLoadUtils.loadImage(this, show, confirmToggleButton);
            } else {
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ImageLoadUtils.loadImage(this, show2, confirmToggleButton);
            }
        }
    }

    @Override
    public void onSuccess(String msg) {
        // On success the message is shown and the page closes, returning the user to the previous
        // screen.
        initListeners();
        ToastUtils.show(msg);
        finish();
    }

    @Override
    protected void initContentViews() {
        backButton = findViewById(R.id.ac_login_denglu_back);
        phoneEditText = findViewById(R.id.et_login_forget_phone);
        passwordEditText = findViewById(R.id.et_login_forget_password);
        confirmPasswordEditText = findViewById(R.id.et_login_forget_confirm_password);
        loginButton = findViewById(R.id.activity_qmui_forget_bt_login);
        sendCodeButton = findViewById(R.id.ac_setting_sent_outcode);
        codeEditText = findViewById(R.id.et_register_login_code);
        agreementTextView = findViewById(R.id.btn_shiyongxuzhi);
        passwordToggleButton = findViewById(R.id.et_login_password_xianshi);
        confirmToggleButton = findViewById(R.id.et_login_password_xianshi2);
    }

    @Override
    public void showNotice(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initAgreementText();
        // 设置倒计时的间隔和总数
        timer.setInterval(1).setTotal(60).setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long time) {
                sendCodeButton.setText(time + " S");
            }

            @Override
            public void onFinish() {
                // Reset when the countdown ends so a new code can be requested.
                timer.stop();
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            }
        });
    }

    /**
     * Created with the activity, so init can configure it and both the click handler and onDestroy
     * can stop it.
     */
    private CountDownHelper timer = CountDownHelper.newInstance();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy so no further tick updates the button of a destroyed
        // page.
        timer.stop();
        super.onDestroy();
    }
}
