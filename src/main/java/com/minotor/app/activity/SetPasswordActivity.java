/*
 * Lets the user enter a new password twice and submits it through PhonePresenter.loadPassword once
 * local checks pass. The presenter answers through onSuccess or showError, and both dismiss the
 * loading state started by show(). A static instance reference lets other screens finish this one.
 * This screen in turn finishes RegisterActivity.instance when it starts and
 * LoginChoiceActivity.instance on success. The agreement line is styled text with two tappable
 * ranges that open WebViewActivity, and two eye icons each switch one field between masked and
 * plain text.
 */
package com.minotor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.minotor.app.contract.PasswordContract;
import com.minotor.app.presenter.PhonePresenter;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;

public class SetPasswordActivity extends BaseMvpActivity<PasswordContract.View2, PhonePresenter> implements PasswordContract.View2 {

    Button loginButton;
    ClearEditText phoneEdit;
    ClearEditText passwordEdit;

    ImageView backButton;
    ImageView passwordToggle;
    ImageView phoneToggle;
    TextView agreementText;
    /**
     * Points at the live screen between initContentViews and onDestroy so that other activities
     * can finish it; it is null while no instance is registered.
     */
    public static SetPasswordActivity instance = null;


    /**
     * Builds the 18-character agreement sentence and marks two clickable ranges in it; the indices
     * are character offsets into this exact literal, so any change to the wording means recounting
     * them.
     */
    private void initAgreement() {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("同意并遵守《注册协议》及《隐私政策》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://www.edu-platform.example/static/index/fwxy.html";
                openWebView(url, "注册协议");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        };
        // Start 5 is the opening 《 and end 11 is exclusive, so the span covers 《注册协议》 at offsets 5
        // to 10 and leaves 及 at offset 11 unlinked.
        spannableStringBuilder.setSpan(clickableSpan, 5, 11,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://www.edu-platform.example/static/index/yszc.html";
                openWebView(url, "隐私政策");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        };
        // Offsets 12 to 17 cover 《隐私政策》; end 18 equals the text length, and
        // SPAN_EXCLUSIVE_INCLUSIVE would stretch this span over any text appended later.
        spannableStringBuilder.setSpan(clickableSpan2, 12, 18,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would be colored but would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }

    /**
     * Closes the loading indicator and shows the server message, then finishes the login choice
     * screen if one is still registered, and finally finishes this screen.
     */
    @Override
    public void onSuccess(String msg) {
        close();
        ToastUtils.show(msg);
        Activity loginChoiceActivity = LoginChoiceActivity.instance;
        if (loginChoiceActivity != null) {
            loginChoiceActivity.finish();
        }
        finish();
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showError(String errorMsg) {
        close();
        ToastUtils.show(errorMsg);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_password;
    }

    /**
     * Binds every view that initListener, init and onResume use later, so it has to run before
     * them; it also hides the title bar and toolbar and draws a translucent status bar with dark
     * icons.
     */
    @Override
    protected void initContentViews() {
        setTitleDividerVisible(false);
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        loginButton = findViewById(R.id.activity_qmui_bt_login);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        backButton = findViewById(R.id.ac_login_denglu_back);
        passwordToggle = findViewById(R.id.et_login_password_xianshi);
        phoneToggle = findViewById(R.id.et_login_password_xianshi_pass);
        agreementText = findViewById(R.id.btn_shiyongxuzhi);
        // Set here and cleared in onDestroy.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Clears the reference only while it still points to this object, so destroying an older
        // instance cannot null out a newer one that has already registered itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both entries are trimmed, so leading and trailing spaces are neither checked nor
                // sent.
                String phone = phoneEdit.getText().toString().trim();
                String code = passwordEdit.getText().toString().trim();

                // The match check runs first: an empty first field or differing entries, such as
                // "abc123" and "abc124", give the mismatch message. Only matching entries reach
                // the length rule, so "abc" twice gives the format message and "abc123" twice
                // calls loadPassword.
                if (StringUtils.isEmpty(phone) || !phone.equals(code)) {
                    ToastUtils.show("密码与重复密码不一致");
                }else  if (StringUtils.isEmpty(code)||code.length()<6){
                    ToastUtils.show("密码格式不正确");
                } else {
                    show();
                    presenter.loadPassword(phone, code);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        passwordToggle.setOnClickListener(this);
        phoneToggle.setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initAgreement();

        // Finishes the registration screen if it is still registered, so pressing back from here
        // does not return to it.
        Activity registerActivity = RegisterActivity.instance;
        if (registerActivity != null) {
            registerActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but the first field is only filled with the value stored under
        // user_password while it is empty.
        String password = (String) SpUtils.get("user_password","");
        if (phoneEdit.length() == 0) {
            phoneEdit.setText(password);
        }
    }

    /**
     * Opens WebViewActivity on top of this screen and passes the page address in the webview_url
     * extra; this screen stays on the back stack underneath.
     */
    private void openWebView(String url, String title) {

        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("webview_url", url);
        startActivity(webViewIntent);
    }

    /**
     * Handles both eye icons registered in initListener; each case toggles only its own field, by
     * checking whether that field uses the shared PasswordTransformationMethod instance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_login_password_xianshi:
                // The comparison is by identity with the singleton. A masked field switches to
                // plain text and gets the open-eye icon; any other method, including none, counts
                // as visible and is masked again with the other icon.
                if(passwordEdit.getTransformationMethod()== PasswordTransformationMethod.getInstance()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashow, passwordToggle);
                }else{
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashou2, passwordToggle);
                }
                break;
            case R.id.et_login_password_xianshi_pass:
                // Runs the same toggle for the first field with its own icon, so the two fields
                // switch independently.
                if(phoneEdit.getTransformationMethod()== PasswordTransformationMethod.getInstance()) {
                    phoneEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashow, phoneToggle);
                }else{
                    phoneEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashou2, phoneToggle);
                }
                break;
        }
    }
}
