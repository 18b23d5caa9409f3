/*
 * Entry screen where the user picks sign-in through the share SDK with SHARE_MEDIA.WEIXIN or
 * SHARE_MEDIA.QQ, or moves on to the phone LoginActivity. Both SDK buttons call getPlatformInfo
 * with the shared umAuthListener. The listener maps the returned profile to presenter.login for
 * WEIXIN or presenter.loginByPhone for QQ. The LoginContract2.View2 callbacks then either open
 * BindPhoneActivity, or post sticky events and open MainActivity, and finish this screen. A static
 * instance lets other screens finish it; it is set when views are bound and cleared on destroy.
 */
package com.minotor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.minotor.app.R;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.UserLoginBean;
import com.minotor.app.contract.LoginContract2;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.presenter.LoginChoicePresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 登录选择
 */

public class LoginChoiceActivity extends BaseMvpActivity<LoginContract2.View2, LoginChoicePresenter> implements LoginContract2.View2 {

    public static LoginChoiceActivity instance;

    LinearLayout wechatLayout;

    LinearLayout qqLayout;

    LinearLayout phoneLayout;

    ImageView closeButton;

    /**
     * Log tag for the profile lines written in umAuthListener.
     */
    private String TAG = LoginChoiceActivity.class.getSimpleName();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login_choice;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        wechatLayout = findViewById(R.id.activity_login_choice_wx);
        qqLayout = findViewById(R.id.activity_login_choice_qq);
        phoneLayout = findViewById(R.id.activity_login_choice_phone);
        closeButton = findViewById(R.id.activity_login_choice_close);
        instance = this;

        // shareApi is assigned only here; onClick checks it for null before each use.
        shareApi = UMShareAPI.get(this);

    }

    @Override
    protected void initListener() {
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Clears instance only while it still points to this object, so a newer LoginChoiceActivity
     * that has replaced it is not wiped when an older one is destroyed.
     */
    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The getPlatformInfo calls in onClick need these results forwarded to finish and reach
     * umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareAPI shareApi;

    @Override
    public void showError(String error) {
        initListeners();
        ToastUtils.show(error);
    }

    /**
     * Unlike LoginActivity, only this screen is finished after BindPhoneActivity is opened with
     * the token and the response data.
     */
    @Override
    public void showLoginResult(UserLoginBean data) {
        initListeners();
        Bundle bundle = new Bundle();
        bundle.putString("token", data.getData().getToken_app());
        bundle.putSerializable("data", data.getData());
        navigateWithBundle(BindPhoneActivity.class, bundle);
        finish();
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Sticky events, as in LoginActivity.onSuccess, so subscribers that register after posting
     * still receive them.
     */
    @Override
    public void onSuccess(String data) {
        initListeners();
        ToastUtils.show(data);

        EventBus.getDefault().postSticky(new FlagHolder(true));
        EventBus.getDefault().postSticky(new FavoriteHolder(true));
        navigate(MainActivity.class);
        finish();
    }

    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // The QQ fields go to loginByPhone in the same order as the WEIXIN call below, except
            // that unionid takes the fifth slot where WEIXIN passes country.
            if (platform == SHARE_MEDIA.QQ) {
                String user_id = data.get("uid");
                String user_name = data.get("name");
                String user_sex = data.get("gender");
                String user_headico = data.get("iconurl");
                String openid = data.get("openid");
                String prvinice = data.get("prvinice");
                String city = data.get("city");
                String unionid = data.get("unionid");

                // only the keys are logged, the values may hold access tokens
                for (String key: data.keySet()) {
                    Log.i(TAG, "key=" + key);
                }
                Log.i(TAG, "QQ name=" + user_name + ", uid=" + user_id + ", gender=" + user_sex + ", unionid=" + unionid + ", prvinice=" + prvinice +
                        ", city=" + city + ", iconurl=" + user_headico);
                presenter.loginByPhone(user_id, user_headico, user_sex, user_name, unionid, prvinice,
                        city, openid);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                String token = data.get("uid");
                String headimgurl = data.get("iconurl");
                String sex = data.get("gender");
                String nickname = data.get("name");
                String country = data.get("country");
                String province = data.get("prvinice");
                String city = data.get("city");
                String openid = data.get("openid");

                Log.i(TAG, "uid=" + token + ", pic=" + headimgurl + ", sex=" + sex + ", name=" + nickname + ", country=" + country + ", prvinice=" + province +
                        ", openid=" + openid + ", city=" + city);
                presenter.login(token, headimgurl, sex, nickname, country, province, city, openid);
            }

        }

        // Error and cancel both call initListeners and show a long toast; the error text appends
        // the throwable's message.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            initListeners();
            Toast.makeText(LoginChoiceActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            initListeners();
            Toast.makeText(LoginChoiceActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_login_choice_wx:
                // Returns without a request while shareApi is unset. For WEIXIN, initView runs
                // first and the profile then arrives in umAuthListener.
                if (shareApi == null) {
                    return;
                }

                initView();
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;

            case R.id.activity_login_choice_qq:
                if (shareApi == null) {
                    return;
                }
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;

            case R.id.activity_login_choice_phone:
                navigate(LoginActivity.class);
                break;

            case R.id.activity_login_choice_close:
                finish();
        }
    }
}
