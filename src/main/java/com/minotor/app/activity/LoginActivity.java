/*
 * Phone-and-password login screen that also offers sign-in through the share SDK with
 * SHARE_MEDIA.WEIXIN. The login button checks the phone, the agreement checkbox and the password
 * length, then passes the phone and password to presenter.sendCode. The WEIXIN button fetches
 * platform info through umAuthListener, which forwards the profile to presenter.register.
 * showRegisterResult opens BindPhoneActivity and onSuccess posts sticky events and opens
 * MainActivity; both finish this screen and any LoginChoiceActivity still recorded in its static
 * instance. initView is called before each request, and initListeners in showError,
 * showRegisterResult, onSuccess and the auth listener's error and cancel paths.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.RegisterContract;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.presenter.LoginPresenter3;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录
 */

public class LoginActivity extends BaseMvpActivity<RegisterContract.View2, LoginPresenter3> implements RegisterContract.View2 {

    /**
     * Static reference to the screen, assigned in initContentViews.
     */
    public static LoginActivity instance;

    Button loginButton;

    ClearEditText phoneEdit;

    ClearEditText passwordEdit;

    ImageView backButton;

    TextView forgetPasswordView;

    LinearLayout wechatLayout;

    LinearLayout phoneLayout;

    ImageView passwordToggleButton;

    TextView agreementText;

    CheckBox agreeCheckBox;

    /**
     * Builds the agreement line with two tappable titles, each opening its page through
     * openWebView; the span ranges are found from the bracket characters, not hard-coded.
     */
    private void setAgreementText() {

        String agreementString = "同意并遵守《注册协议》及《隐私政策》";
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder();
        stylesBuilder.append(agreementString);

        int clickStartIndex = agreementString.indexOf("《");
        int startClickEnd = agreementString.indexOf("》");
        int endClickStartIndex = agreementString.lastIndexOf("《");
        int endClickEndIndex = agreementString.lastIndexOf("》");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView("https://www.app-site.example/static/index/fwxy.html", "注册协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置文字颜色
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView("https://www.app-site.example/static/index/yszc.html", "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置文字颜色
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        };

        // In this 18-character string the first 《 is at 5 and the first 》 at 10, so the first span
        // covers 5 to 11; the last 《 at 12 and the last 》 at 17 give 12 to 18. The +1 is needed
        // because setSpan's end is exclusive, and without it the closing bracket would be left
        // out.
        stylesBuilder.setSpan(clickableSpan, clickStartIndex, startClickEnd + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stylesBuilder.setSpan(clickableSpan2, endClickStartIndex, endClickEndIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // their onClick would never run.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(stylesBuilder);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Binds every view used by initListener and the callbacks, so those fields stay null until
     * this has run.
     */
    @Override
    protected void initContentViews() {
        setTitleDividerVisible(false);
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        loginButton = findViewById(R.id.activity_qmui_bt_login);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        backButton = findViewById(R.id.ac_login_denglu_back);
        forgetPasswordView = findViewById(R.id.ac_login_forget_password);
        wechatLayout = findViewById(R.id.activity_register_wx);
        passwordToggleButton = findViewById(R.id.et_login_password_xianshi);
        phoneLayout = findViewById(R.id.activity_register_phone);
        agreementText = findViewById(R.id.btn_shiyongxuzhi);
        agreeCheckBox = findViewById(R.id.item_myorder_delete_selcet);
        instance = this;

    }

    @Override
    protected void initListener() {

        // Checks stop at the first failure, in this order: empty phone, unticked agreement, then a
        // password under six characters. Both fields are trimmed first, so " 12345 " counts as 5
        // characters and is rejected, and an empty password, length 0, is rejected as well.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                if (phone.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.show("请同意并遵守《注册协议》及《隐私政策》");
                    return;
                }

                if (password != null && password.length() < 6) {
                    ToastUtils.show("密码格式不正确");
                    return;
                }


                // initView comes just before the request; the result callbacks below call
                // initListeners.
                initView();

                presenter.sendCode(phone, password);

            }
        });

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(ForgetPasswordActivity.class);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        wechatLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
    }

    /**
     * Sets up the agreement text, then finishes RegisterActivity if its static instance is set, so
     * that screen does not stay in the back stack below this one.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        setAgreementText();

        Activity registerActivity = RegisterActivity.instance;
        if (registerActivity != null) {
            registerActivity.finish();
        }
    }

    /**
     * The SDK needs these results to finish a getPlatformInfo request started in onClick and to
     * reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every resume and refills the phone from the stored user_tel value. With nothing
     * stored, the default "" clears the field, and a number typed before leaving the screen is
     * overwritten.
     */
    @Override
    public void onResume() {
        super.onResume();
        String user_tel = (String) SpUtils.get("user_tel", "");
        phoneEdit.setText(user_tel);
    }

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    /**
     * Hands the token and the whole data object to BindPhoneActivity. It then finishes
     * LoginChoiceActivity if still recorded, and this screen, so back returns to neither login
     * page.
     */
    @Override
    public void showRegisterResult(UserLoginBean data) {
        initListeners();
        Bundle bundle = new Bundle();
        bundle.putString("token", data.getData().getToken_app());
        bundle.putSerializable("data", data.getData());
        navigateWithBundle(BindPhoneActivity.class, bundle);

        Activity choiceActivity = LoginChoiceActivity.instance;
        if (choiceActivity != null) {
            choiceActivity.finish();
        }
        finish();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * The events are sticky, so subscribers that register after posting, such as screens created
     * once MainActivity opens, still receive them. Both login screens are then finished.
     */
    @Override
    public void onSuccess(String data) {
        initListeners();
        ToastUtils.show(data);
        EventBus.getDefault().postSticky(new FlagHolder(true));
        EventBus.getDefault().postSticky(new FavoriteHolder(true));
        navigate(MainActivity.class);
        Activity choiceActivity = LoginChoiceActivity.instance;
        if (choiceActivity != null) {
            choiceActivity.finish();
        }
        finish();
    }

    /**
     * Receives the outcome of getPlatformInfo. Only SHARE_MEDIA.WEIXIN leads to a request: its
     * profile fields are read by key and sent to presenter.register, and a key absent from the map
     * yields null for that argument. The QQ branch only shows the name and uid in a toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.QQ) {
                String token= data.get("uid");
                String user_name = data.get("name");
                String user_sex = data.get("gender");
                String user_headico = data.get("iconurl");
                ToastUtils.show("QQ: " + user_name + " uid: " + token);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                String token = data.get("uid");
                String headimgurl = data.get("iconurl");
                String sex = data.get("gender");
                String nickname = data.get("name");
                String country = data.get("country");
                String province = data.get("prvinice");
                String city = data.get("city");
                String openid = data.get("openid");
                presenter.register(token, headimgurl, sex, nickname, country, province, city, openid);
            }

        }

        // Error and cancel both call initListeners, matching the initView call made when the
        // request began, before showing a long toast.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            initListeners();
            Toast.makeText(LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            initListeners();
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_login_password_xianshi:

                // getInstance returns a shared singleton, so this identity check tells whether the
                // field currently masks its text. Masked switches to visible with the mimashow
                // icon; any other state goes back to masked with mimashou2.
                if (passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashow, passwordToggleButton);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ImageLoadUtils.loadDefaultImage(this, R.mipmap.mimashou2, passwordToggleButton);
                }

                break;
            case R.id.activity_register_wx:
                initView();
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.activity_register_phone:
                navigate(RegisterActivity.class);
                break;
        }
    }

    /**
     * The URL travels under the "webview_url" extra.
     */
    private void openWebView(String webView_url,String webView_title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", webView_url);
        startActivity(intent);
    }

}
