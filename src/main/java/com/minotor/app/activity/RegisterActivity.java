/*
 * Runs a registration screen that signs a user up with a phone number and SMS code, or through
 * WeChat authorization via UMShareAPI, and hands both paths to LoginPresenter, reacting to its
 * View2 callbacks. Views are looked up in initContentViews, wired in initListener and prepared in
 * init, which also finishes any live LoginActivity so the two screens don't stack. A 60-step
 * CountDownHelper locks the send-code button after a request and is reset by onSendCodeFailed or
 * when it finishes. On successful registration or WeChat login the screen posts EventBus events,
 * finishes LoginChoiceActivity if it is alive, and closes itself.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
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
import com.minotor.app.contract.LoginContract;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.presenter.LoginPresenter;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.ClearEditText;
import com.minotor.app.widget.PasswordSettingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class RegisterActivity extends BaseMvpActivity<LoginContract.View2, LoginPresenter>
        implements LoginContract.View2 {

    /**
     * Assigned in initContentViews so other screens can reach the running registration screen.
     */
    public static RegisterActivity instance;
    /**
     * Both agreement pages are opened in WebViewActivity from the clickable spans built in
     * setAgreementText.
     */
    public static final String USER_AGREEMENT_URL = "https://www.school-site.example/static/index/fwxy.html";
    public static final String PRIVACY_POLICY_URL = "https://www.school-site.example/static/index/yszc.html";

    TextView agreementText;
    ImageView backButton;
    ClearEditText phoneEdit;
    Button loginButton;
    TextView sendCodeView;
    CheckBox agreeCheckBox;
    ClearEditText codeEdit;
    LinearLayout wechatLayout;
    /**
     * Created at field initialization; init sets its interval, duration and listener, and
     * onDestroy cancels it.
     */
    CountDownHelper countDown = CountDownHelper.create();
    LinearLayout phoneLayout;

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // An open LoginActivity is finished on entry, and the phone-login button finishes this
        // screen before opening LoginActivity, so only one of the two stays open.
        if (LoginActivity.instance != null) {
            LoginActivity.instance.finish();
        }
        setAgreementText();
        // Ticks at interval 1 for a duration of 60, so the label counts down such as "59 S", then
        // "58 S"; onFinish restores the "获取验证码" (get code) label and re-enables the button that
        // onClick disabled.
        countDown.setInterval(1).setDuration(60).setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onFinish() {
                countDown.stop();
                sendCodeView.setText("获取验证码");
                sendCodeView.setEnabled(true);
            }

            @Override
            public void onTick(long secondsLeft) {
                sendCodeView.setText(secondsLeft + " S");
            }
        });
    }

    /**
     * 设置用户协议和隐私政策
     */
    private void setAgreementText() {
        // The 18-character text carries two clickable ranges: 5 to 11 covers 《注册协议》 (indices 5 to
        // 10) and 12 to 18 covers 《隐私政策》 (12 to 17), leaving 及 at index 11 plain; any change to
        // the text means recomputing these offsets.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("同意并遵守《注册协议》及《隐私政策》");
        //注册协议点击后事件
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage(USER_AGREEMENT_URL, "注册协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides ClickableSpan's default link styling, drawing the link text orange
                // with no underline.
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        }, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策点击后事件
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage(PRIVACY_POLICY_URL, "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9601"));
                ds.setUnderlineText(false);
            }
        }, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what lets the spans receive taps; without it the text shows styled
        // but clicks do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for all five controls, and onClick dispatches by
        // view id.
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public void onFailure(String info) {
        // Presenter callback for a failed registration or login: initListeners runs before the
        // message is toasted.
        initListeners();
        ToastUtils.show(info);
    }

    @Override
    protected void initContentViews() {
        agreementText = findViewById(R.id.btn_shiyongxuzhi);
        backButton = findViewById(R.id.ac_login_denglu_register_back);
        phoneEdit = findViewById(R.id.et_login_register_phone);
        loginButton = findViewById(R.id.activity_qmui_register_bt_login);
        sendCodeView = findViewById(R.id.ac_setting_sent_outcode);
        agreeCheckBox = findViewById(R.id.item_myorder_delete_selcet);
        codeEdit = findViewById(R.id.et_register_login_code);
        wechatLayout = findViewById(R.id.activity_register_wx);
        phoneLayout = findViewById(R.id.activity_register_phone);
        // instance is published only after every view has been looked up.
        instance = this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_wx:
                //微信授权
                initView();
                // Asks UMShareAPI for the WeChat user info; the result arrives in umAuthListener,
                // which reaches the presenter only on the WeChat branch.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.activity_qmui_register_bt_login:
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // Checks run in order: agreement checkbox, then an 11-character trimmed phone,
                // then a non-empty code, and only then initView and register. E.g. "1380013800"
                // (10 characters) shows the phone-format toast even when a code is filled in.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtils.show("请同意并遵守《注册协议》及《隐私政策》");
                    return;
                }
                if (phone != null && phone.length() == 11) {
                    if (StringUtils.isEmpty(code)) {
                        ToastUtils.show("请输入验证码");
                        return;
                    }
                    initView();
                    presenter.register(phone, code);
                } else {
                    ToastUtils.show("手机号格式不正确");
                }
                break;

            case R.id.ac_setting_sent_outcode:
                // The button is disabled and the countdown started before the request is sent;
                // onSendCodeFailed reverses both if the presenter reports failure.
                sendCodeView.setEnabled(false);
                countDown.start();
                presenter.requestSmsCode(phoneEdit.getText().toString().trim(), this);
                break;
            case R.id.activity_register_phone:
                //跳转到登录界面
                navigate(LoginActivity.class);
                finish();
                break;
            case R.id.ac_login_denglu_register_back:
                onBackClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed for UMShareAPI to finish the authorization started in onClick and
        // invoke umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendCodeFailed(String info) {
        ToastUtils.show(info);
        countDown.stop();
        sendCodeView.setText("获取验证码");
        sendCodeView.setEnabled(true);
    }

    /**
     * Receives the platform info result. The WEIXIN branch passes eight values from the result map
     * to presenter.login, whose success comes back in onLoginSuccess; the QQ branch only toasts
     * the name and uid. Error and cancel both call initListeners and show a long Toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.QQ) {
                String uid = data.get("uid");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");

                ToastUtils.show("QQ: " + name + " uid: " + uid);

            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // Map.get yields null for an absent key, and such nulls are passed on to
                // presenter.login unchanged.
                String uid = data.get("uid");
                String icon = data.get("iconurl");
                String gender = data.get("gender");
                String name = data.get("name");
                String country = data.get("country");
                String prvince = data.get("prvinice");
                String city = data.get("city");
                String openid = data.get("openid");
                presenter.login(uid, icon, gender, name, country, prvince, city, openid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            initListeners();
            Toast.makeText(RegisterActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            initListeners();
            Toast.makeText(RegisterActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onSuccess(String info) {
        // Phone registration succeeded: posts true FlagHolder and FavoriteHolder events on the
        // default EventBus, opens MainActivity, and finishes LoginChoiceActivity and this screen,
        // so Back does not lead into the sign-in flow.
        initListeners();
        ToastUtils.show(info);
        EventBus.getDefault().post(new FlagHolder(true));
        EventBus.getDefault().post(new FavoriteHolder(true));
        navigate(MainActivity.class);
        if (LoginChoiceActivity.instance != null) {
            LoginChoiceActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void showSuccessDialog() {
        // The dialog offers to set a password or go straight in. onLoginClick repeats onSuccess's
        // events and navigation, onSetPassword opens SetPasswordActivity without finishing this
        // screen, and onClose does nothing.
        initListeners();
        new PasswordSettingDialog.PasswordSettingBuilder(this).setListener(new PasswordSettingDialog.OnPasswordSettingListener() {
            @Override
            public void onSetPassword(Dialog dialog) {
                navigate(SetPasswordActivity.class);
            }

            @Override
            public void onLoginClick(Dialog dialog) {
                initListeners();
                EventBus.getDefault().post(new FlagHolder(true));
                EventBus.getDefault().post(new FavoriteHolder(true));
                navigate(MainActivity.class);
                if (LoginChoiceActivity.instance != null) {
                    LoginChoiceActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onClose(Dialog dialog) {

            }
        }).show();
    }

    /**
     * 微信登录成功
     */
    @Override
    public void onLoginSuccess(UserLoginBean bean) {
        // The WeChat login token and the whole data object go to BindPhoneActivity under "token"
        // and "data"; putSerializable requires the data object to be Serializable. This screen and
        // LoginChoiceActivity are then finished, so phone binding continues on the new screen.
        initListeners();
        Bundle bundle = new Bundle();
        bundle.putString("token", bean.getData().getToken_app());
        bundle.putSerializable("data", bean.getData());
        navigateWithBundle(BindPhoneActivity.class, bundle);
        if (LoginChoiceActivity.instance != null) {
            LoginChoiceActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Starts WebViewActivity with the page address under the "webview_url" extra.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown before the base teardown, so no tick or finish callback touches
        // sendCodeView after the activity is gone.
        countDown.cancel();
        super.onDestroy();
    }
}
