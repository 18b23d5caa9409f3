/*
 * Binds a phone number to an account through an SMS code, in one of two modes chosen by the
 * launching intent. With extras, the token and a login DataBean come from the intent; without them
 * the stored token is used and the id shown comes from SpUtils. The send button starts a 60-count
 * countdown and asks requestSmsVerify for a code, and the confirm button passes token, phone and
 * code to requestSmsCode. On success the DataBean, when present, is saved field by field, the
 * token and phone are saved, and sticky events are posted before the screen closes.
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
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.SmsCodeContract;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.presenter.LoginPresenter2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.CountDownHelper;
import com.minotor.app.util.SpUtils;
import com.minotor.app.widget.ClearEditText;

public class BindPhoneActivity extends BaseMvpActivity<SmsCodeContract.View2, LoginPresenter2> implements SmsCodeContract.View2 {

    ImageView ivBack;
    TextView btnSendCode;
    ClearEditText etCode;
    TextView btnLogin;
    TextView tvUserId;
    ClearEditText etPhone;
    TextView tvBindHint;
    /**
     * Set only from the intent's "data" extra, so it is null when there are no extras or no such
     * entry; it decides the hint text and whether onSuccess saves the full profile.
     */
    UserLoginBean.DataBean userData;
    /**
     * Sent with both requests and saved on success, so whichever token was used here replaces the
     * stored one.
     */
    String token;

    CountDownHelper countDown = CountDownHelper.create();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_bind_phoen;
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
        // With any extras present the token comes only from them, so a bundle lacking "token"
        // leaves it null instead of falling back to AppHelper.getToken.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            token = bundle.getString("token");
            userData = (UserLoginBean.DataBean) bundle.getSerializable("data");
        } else {
            token = AppHelper.getToken(this);
        }
        // Same countdown setup as the send button needs: interval 1, count 60, each tick showing
        // the remaining count on the button.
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
        // Runs after the views are bound: without a DataBean the stored user_id fills the label
        // and the other hint is used; with one, its own id is shown.
        if (userData == null) {
            tvUserId.setText("你的ID:" + SpUtils.get("user_id", ""));
            tvBindHint.setText("更换绑定手机号");
        } else {
            tvBindHint.setText("绑定手机号");
            tvUserId.setText("你的ID:" + userData.getId());
        }
    }

    @Override
    protected void initContentViews() {
        ivBack = findViewById(R.id.activity_iv_back_right);
        btnSendCode = findViewById(R.id.ac_setting_sent_outcode);
        etCode = findViewById(R.id.et_register_login_code);
        btnLogin = findViewById(R.id.activity_qmui_bt_login);
        tvUserId = findViewById(R.id.et_login_bingd_id);
        etPhone = findViewById(R.id.et_login_phone);
        tvBindHint = findViewById(R.id.et_login_bingd_phone);


    }


    @Override
    public void onClick(View view) {
        // Read on every click, so the phone and code sent are whatever the fields hold at that
        // tap, trimmed.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.activity_iv_back_right:
                onBackClick();
                break;
            case R.id.ac_setting_sent_outcode:
                // Disabled before the request so repeated taps cannot start another countdown or
                // request; onFinish or showWarning re-enable it.
                btnSendCode.setEnabled(false);
                countDown.start();
                presenter.requestSmsVerify(phone, token, this);
                break;

            case R.id.activity_qmui_bt_login:
                initView();
                // Argument order differs from requestSmsVerify: the activity comes first, then
                // token, phone and code.
                presenter.requestSmsCode(this, token, phone, code);
                break;
        }
    }


    @Override
    public void onSuccess(String msg) {
        hideLoading();
        // Only the intent-supplied DataBean path writes the profile; each getter's value goes
        // under its own key, e.g. getZsk under "ZSK" and getStk under "STK".
        if (userData != null) {
            SpUtils.put("user_id", userData.getId());
            SpUtils.put("user_password", userData.getPassword());
            SpUtils.put("user_name", userData.getName());
            SpUtils.put("age", userData.getAge());
            SpUtils.put("hobby", userData.getHobby());
            SpUtils.put("user_sex", userData.getSex());
            SpUtils.put("email", userData.getEmail());
            SpUtils.put("zhiye", userData.getZhiye());
            SpUtils.put("user_headico", userData.getHeadico());
            SpUtils.put("ZSK", userData.getZsk());
            SpUtils.put("STK", userData.getStk());
            SpUtils.put("code", userData.getCode());
            SpUtils.put("area_id", userData.getArea_id());
            SpUtils.put("is_sign", userData.getIs_sign());
            SpUtils.put("integral", userData.getIntegral());
            SpUtils.put("integral_total", userData.getIntegral_total());
            SpUtils.put("heart", userData.getHeart());
            SpUtils.put("level", userData.getLevel());
            SpUtils.put("widget", userData.getWidget());
            SpUtils.put("widget_id", userData.getWidget_id());
            SpUtils.put("matrixcode", userData.getMatrixcode());
            SpUtils.put("gw_first_wx", userData.getGw_first_wx());
            SpUtils.put("usesig", userData.getUsesig());
            SpUtils.put("s_type", userData.getS_type());
        }
        SpUtils.put("token", token);
        // The cancellation screens read "user_tel" from SpUtils.
        SpUtils.put("user_tel", etPhone.getText().toString().trim());
        // Posted sticky so subscribers that register after this screen finishes still receive both
        // flags.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FlagHolder(true));
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FavoriteHolder(true));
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
