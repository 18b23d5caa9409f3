/*
 * Shows the user's profile screen: name, ID, avatar, badge, points, popularity, sign-in state,
 * contact row, cache size and app version, all read from SpUtils preferences by loadUserInfo. Taps
 * go to onClick, which opens other activities or asks the presenter to sign in or check for
 * updates. bindView must fill the view fields before initViews registers listeners and before any
 * reload, and viewCreated records that it has run. onResume and setUserVisibleHint reload only
 * when the fragment is visible and its views exist. Presenter callbacks change the same views and
 * write results back to preferences, so the next reload shows the same state.
 */
package com.minotor.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.activity.BindPhoneActivity;
import com.minotor.app.activity.ExchangeCoreActivity;
import com.minotor.app.activity.FastSelectCourseActivity;
import com.minotor.app.activity.InformationActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MyCardBagActivity;
import com.minotor.app.activity.MyCollectionActivity;
import com.minotor.app.activity.MyHonorActivity;
import com.minotor.app.activity.MyIntegralActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.MyTripActivity;
import com.minotor.app.activity.OfficialSpaceActivity;
import com.minotor.app.activity.ProvingPhoneActivity;
import com.minotor.app.activity.ReleaseActivity;
import com.minotor.app.activity.SettingActivity;
import com.minotor.app.activity.StudentSpaceActivity;
import com.minotor.app.activity.TeacherSpaceActivity;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseMvpFragment;
import com.minotor.app.bean.GetHonorBean;
import com.minotor.app.bean.SignSuccessBean;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.HonorSignContract;
import com.minotor.app.presenter.SignPresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.CacheUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MessageDialog;
import com.minotor.app.widget.SignDialog;
import com.minotor.app.widget.SignFailDialog;
import com.minotor.app.widget.UpdateDialogs;

public class MyFragment extends BaseMvpFragment<HonorSignContract.View2, SignPresenter> implements HonorSignContract.View2 {

    QMUIRadiusImageView headImage;

    RelativeLayout cacheLayout;

    RelativeLayout messageLayout;

    RelativeLayout walletLayout;

    ImageView settingButton;

    RelativeLayout feedbackLayout;

    RelativeLayout aboutLayout;

    RelativeLayout collectLayout;

    LinearLayout listenLayout;

    LinearLayout audioLayout;

    LinearLayout vipLayout;

    RelativeLayout rewardLayout;

    RelativeLayout integralLayout;

    RelativeLayout versionLayout;

    LinearLayout signLayout;

    ImageView signImage;

    TextView signText;

    TextView nameText;

    TextView idText;

    LinearLayout integralInfoLayout;

    TextView cacheSizeText;

    TextView versionText;

    TextView heartText;

    TextView integralTotalText;

    TextView integralText;

    TextView bindPhoneText;

    ImageView headTypeImage;

    TextView loginText;

    LinearLayout tokenNullLayout;

    LinearLayout tokenLayout;

    RelativeLayout callPhoneLayout;

    RelativeLayout wxLayout;

    TextView wxText;

    TextView fzWxText;

    RelativeLayout releaseLayout;

    RelativeLayout exchangeRecordsLayout;

    /**
     * userName, userTel, userId, token, signState and firstWx are copies of preference values,
     * refreshed only by loadUserInfo (userTel also in the fg_my_rl_guanyu tap).
     */
    String userName;

    String userTel;

    String userId;

    /**
     * An empty token means logged out for onClick and loadUserInfo; onClick uses the value from
     * the last reload, not a fresh read.
     */
    String token;

    /**
     * Holds the "is_sign" preference; only "0" lets a tap start sign-in, and showSignSuccess sets
     * it to "1".
     */
    String signState;

    String firstWx;

    int integralTotal;

    int integral;

    int heartCount;

    /**
     * Mirrors the "no_sign" preference: true suppresses the dialog in showNotSigned until
     * showUserInfo clears it.
     */
    boolean noSign;

    /**
     * Guards against reloading before bindView has looked up the views, because setUserVisibleHint
     * can be called before the fragment's view exists.
     */
    private boolean viewCreated = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The arguments Bundle is empty; nothing reads it in this class.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Clears the no_sign flag both in storage and in memory, so a later showNotSigned may show its
     * dialog again.
     */
    @Override
    public void showUserInfo(String msg) {
        hideLoading();
        SpUtils.put("no_sign" , false);
        noSign = false;
    }

    /**
     * The dialog appears only while the fragment is visible and noSign is false; confirming it
     * sets the flag in both places, so later calls stay silent until showUserInfo or a reload from
     * a cleared preference resets it.
     */
    @Override
    public void showNotSigned(String msg) {
        hideLoading();
        if (getUserVisibleHint() && !noSign) {
            new SignFailDialog.SignFailBuilder(getActivity())
                    .setListener(new SignFailDialog.SignFailListener() {
                        @Override
                        public void onConfirm(String confirm) {
                            SpUtils.put("no_sign", true);
                            noSign = true;
                        }
                    })
                    .create();
        }
    }

    @Override
    public void onError(Throwable t) {

    }
    /**
     * Every view field used by initViews, onClick callbacks and loadUserInfo is assigned here, so
     * this must run before them.
     */
    @Override
    public void bindView(View view) {
        headImage = (QMUIRadiusImageView) view.findViewById(R.id.activity_my_head);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_fankui);
        settingButton = (ImageView) view.findViewById(R.id.activity_my_setting_bt);//设置
        aboutLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_guanyu);
        messageLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_xiaoxi);//消息
        walletLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_kabao);//卡包
        listenLayout = (LinearLayout) view.findViewById(R.id.fragment_mt_shiting);
        vipLayout = (LinearLayout) view.findViewById(R.id.fragment_mt_vip);//作业
        audioLayout = (LinearLayout) view.findViewById(R.id.fragment_mt_dianbo);//点播
        rewardLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_jiangshi);
        nameText = (TextView) view.findViewById(R.id.activity_my_name);//姓名
        integralInfoLayout = (LinearLayout) view.findViewById(R.id.activity_my_ll);//积分信息
        versionLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_banben);//版本
        cacheLayout = (RelativeLayout) view.findViewById(R.id.fg_my_rl_huancun);//缓存
        cacheSizeText = (TextView) view.findViewById(R.id.ac_setting_huancun_clean);//缓存大小
        versionText = (TextView) view.findViewById(R.id.ac_setting_version_number);//版本号
        idText = (TextView) view.findViewById(R.id.activity_my_id);//id编号
        signLayout = (LinearLayout) view.findViewById(R.id.my_sign_ll);//签到整体
        signImage = (ImageView) view.findViewById(R.id.my_signin_iv);//签到图标
        signText = (TextView) view.findViewById(R.id.my_signin_tv);//签到文字
        collectLayout = (RelativeLayout) view.findViewById(R.id.fragment_mt_shoucang);//收藏
        integralLayout = (RelativeLayout) view.findViewById(R.id.fragment_mt_jifen);//积分
        heartText = (TextView) view.findViewById(R.id.heart);//人气
        integralTotalText = (TextView) view.findViewById(R.id.integral_total);//总积分
        integralText = (TextView) view.findViewById(R.id.integral);//可用积分
        bindPhoneText = (TextView) view.findViewById(R.id.my_bangding_phone);//绑定手机号
        headTypeImage = (ImageView) view.findViewById(R.id.activity_my_head_type_qi);//头像角标
        loginText = (TextView) view.findViewById(R.id.to_login);//登录
        tokenNullLayout = (LinearLayout) view.findViewById(R.id.activity_my_token_null);//没有token的时候显示
        tokenLayout = (LinearLayout) view.findViewById(R.id.activity_my_token);//有token的时候显示
        callPhoneLayout = (RelativeLayout) view.findViewById(R.id.ac_setting_call_phone);
        wxLayout = (RelativeLayout) view.findViewById(R.id.ac_setting_call_wx);//微信号
        wxText = (TextView) view.findViewById(R.id.my_wx);//微信号
        fzWxText = (TextView) view.findViewById(R.id.my_fz_wx);//复制微信号
        releaseLayout = (RelativeLayout) view.findViewById(R.id.fragment_mt_dt);
        exchangeRecordsLayout = (RelativeLayout) view.findViewById(R.id.fragment_exchange_records);//兑换记录

        // Set after all lookups so that a reload triggered by visibility never touches an
        // unassigned view.
        viewCreated = true;
    }

    /**
     * Each registered view routes to onClick, which dispatches on the view id; a view added here
     * needs a matching case there. Among the contact views only fzWxText is registered, so taps on
     * wxLayout or wxText reach no case.
     */
    @Override
    protected void initViews() {
        headImage.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        listenLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        integralInfoLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        signImage.setOnClickListener(this);
        signText.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        loginText.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        fzWxText.setOnClickListener(this);
        releaseLayout.setOnClickListener(this);
        exchangeRecordsLayout.setOnClickListener(this);
    }

    /**
     * Only a message exactly equal to the timeout text triggers a reload from preferences, which
     * switches the screen to its logged-out layout if the token was cleared; any other wording is
     * shown as a toast.
     */
    @Override
    public void showError(String errorMsg) {
        hideLoading();
        if (errorMsg.equals("登录超时,请重新登陆")) {
            loadUserInfo();
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    @Override
    public void showSignError(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    /**
     * A fresh Bundle is built per tap but only the avatar branch fills it. When token is empty,
     * the avatar and points-info taps open LoginChoiceActivity, while most other protected taps
     * call AppHelper.logout instead.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ac_setting_call_phone:
                // Reads the token through AppHelper rather than the cached field; with no token
                // the tap does nothing.
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {
                    navigate(FastSelectCourseActivity.class);
                }
                break;
            case R.id.activity_my_head://用户信息
                if (StringUtils.isEmpty(token)) {
                    navigate(LoginChoiceActivity.class);
                    return;
                }
                // The stored s_type chooses the target screen; "2", any other value or an empty
                // one opens nothing. Example: s_type "4" and userId "123" open
                // TeacherSpaceActivity with id "123" in the bundle.
                bundle.putString("id", userId);
                String sType= (String) SpUtils.get("s_type","");
                if (StringUtils.isNotEmpty(sType)) {
                    switch (sType) {
                        case "1":
                            navigateWithBundle(StudentSpaceActivity.class, bundle);
                            break;
                        case "2":
                            break;
                        case "3":
                            navigateWithBundle(OfficialSpaceActivity.class, bundle);
                            break;
                        case "4":
                            navigateWithBundle(TeacherSpaceActivity.class, bundle);
                            break;
                    }
                }

                break;
            case R.id.to_login://登录
                navigate(LoginChoiceActivity.class);
                break;
            case R.id.activity_my_setting_bt://设置
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(SettingActivity.class);
                break;
            case R.id.fragment_mt_dianbo://点播
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyOrderActivity.class);
                break;
            case R.id.fg_my_rl_xiaoxi://消息
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(InformationActivity.class);
                break;
            case R.id.fg_my_rl_huancun://清空缓存
                clearCache();
                break;
            case R.id.my_fz_wx:
                // The copy and the success toast happen before the launch check, so the text is on
                // the clipboard even if the target app cannot be opened.
                StringUtils.copyToClipboard(getActivity(), firstWx);
                ToastUtils.show("复制成功");
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher entry; only its component is reused, in a fresh MAIN/LAUNCHER intent
                // with FLAG_ACTIVITY_NEW_TASK.
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // WeChat may not be installed
                if (intent != null){
                    Intent intentWx = new Intent(Intent.ACTION_MAIN);
                    intentWx.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentWx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWx.setComponent(intent.getComponent());
                    startActivity(intentWx);
                    // Called right after startActivity so this slide animation replaces the
                    // default transition.
                    getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

                }
                break;

            case R.id.fg_my_rl_fankui:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyHonorActivity.class);
                break;
            case R.id.fg_my_rl_kabao://钱包
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyCardBagActivity.class);
                break;
            case R.id.fg_my_rl_banben://检查更新
                initView();
                // The answer arrives through showUpdate, which decides between a toast and an
                // update dialog.
                presenter.checkUpdate();
                break;
            case R.id.fg_my_rl_guanyu:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                // Re-reads the stored phone at tap time: a stored number leads to
                // ProvingPhoneActivity, an empty one to BindPhoneActivity.
                userTel= (String) SpUtils.get("user_tel", "");
                if (StringUtils.isNotEmpty(userTel)) {
                    navigate(ProvingPhoneActivity.class);
                } else {
                    navigate(BindPhoneActivity.class);
                }
                break;
            case R.id.fragment_mt_shoucang:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyCollectionActivity.class);
                break;
            case R.id.fragment_mt_jifen:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyIntegralActivity.class);
                break;
            case R.id.activity_my_ll://积分信息
                if (StringUtils.isEmpty(token)) {
                    navigate(LoginChoiceActivity.class);
                    return;
                }
                navigate(MyIntegralActivity.class);
                break;
            case R.id.my_sign_ll:
            case R.id.my_signin_iv:
            case R.id.my_signin_tv:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                // Any value other than "0", including an empty one, shows the "already signed"
                // toast. After showSignSuccess sets "1", a second tap toasts instead of calling
                // signIn again.
                if ("0".equals(signState)) {
                    initView();
                    presenter.signIn();
                } else {
                    ToastUtils.show("已签到");
                }
                break;
            case R.id.fragment_mt_vip://作业
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyTaskActivity.class);
                break;
            case R.id.fragment_mt_shiting:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(MyTripActivity.class);
                break;
            case R.id.fragment_mt_dt:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(ReleaseActivity.class);
                break;
            case R.id.fragment_exchange_records://兑换记录
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                    return;
                }
                navigate(ExchangeCoreActivity.class);
                break;
        }
    }

    /**
     * Refreshes the screen when returning from an activity opened here, such as SettingActivity
     * after a logout, as long as this tab is the visible one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && viewCreated)
            loadUserInfo();
    }

    /**
     * Before bindView runs, viewCreated is false and nothing loads; onResume then performs the
     * first reload once the views exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated)
            loadUserInfo();
    }

    /**
     * Shows a confirm dialog; only the positive button clears the cache and recomputes the size
     * text. If getCacheSize throws, the trace is printed and the old size text stays.
     */
    private void clearCache() {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setMessage("确定要清除缓存吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setListener(new MessageDialog.OnMessageDialogClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        CacheUtils.clearCache(getActivity().getApplication());
                        try {
                            cacheSizeText.setText(CacheUtils.getCacheSize(getActivity().getApplication()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                })
                .create();

    }

    /**
     * Rebuilds the whole screen from stored preferences on every call. An empty token means logged
     * out: it selects tokenNullLayout and hides the phone, points and popularity fields.
     */
    private void loadUserInfo() {
        // Each read casts to the type of its default, so a key stored with a different type would
        // raise ClassCastException here.
        userName = (String) SpUtils.get("user_name", "");
        userTel = (String) SpUtils.get("user_tel", "");
        userId = (String) SpUtils.get("user_id", "");
        token = (String) SpUtils.get("token", "");
        signState = (String) SpUtils.get("is_sign", "");
        firstWx = (String) SpUtils.get("gw_first_wx","");
        String aubType= (String) SpUtils.get("widget","");
        // Restoring noSign from storage keeps the dialog suppressed across restarts of the
        // fragment.
        noSign = (boolean) SpUtils.get("no_sign", false);
        //用户角标
        ImageLoadUtils.loadImageNoPlaceholder(getActivity(), StringUtils.toAbsoluteUrl(aubType), headTypeImage);

        // The two layouts are exclusive: exactly one of them is visible after each reload.
        if (StringUtils.isNotEmpty(token)) {
            tokenLayout.setVisibility(View.VISIBLE);
            tokenNullLayout.setVisibility(View.GONE);
        } else {
            tokenLayout.setVisibility(View.GONE);
            tokenNullLayout.setVisibility(View.VISIBLE);
        }

        // The phone line appears only when both a number and a token exist, and shows the masked
        // form from StringUtils.maskPhone.
        if (StringUtils.isNotEmpty(userTel) && StringUtils.isNotEmpty(token)) {
            bindPhoneText.setVisibility(View.VISIBLE);
            bindPhoneText.setText(StringUtils.maskPhone(userTel));
        } else {
            bindPhoneText.setVisibility(View.GONE);
        }

        // Missing counters default to 0 and are shown as "0" in formatted form; showSignSuccess
        // later writes the same views with a colon label, which the next reload replaces.
        integralTotal = (int) SpUtils.get("integral_total", 0);
        integral = (int) SpUtils.get("integral", 0);
        heartCount = (int) SpUtils.get("heart", 0);
        if (StringUtils.isNotEmpty(token)) {
            heartText.setText("人气 " + StringUtils.formatCount(String.valueOf(heartCount), false));
            integralTotalText.setText("总积分 " + StringUtils.formatCount(String.valueOf(integralTotal), false));
            integralText.setText("可用积分 " + StringUtils.formatCount(String.valueOf(integral), false));
            heartText.setVisibility(View.VISIBLE);
            integralTotalText.setVisibility(View.VISIBLE);
            integralText.setVisibility(View.VISIBLE);
        } else {
            heartText.setVisibility(View.GONE);
            integralTotalText.setVisibility(View.GONE);
            integralText.setVisibility(View.GONE);
        }

        //用户是否签到
        if (StringUtils.isEmpty(token) || "0".equals(signState)) {
            // Logged-out users and signState "0" get the not-signed icon and prompt; any other
            // value, including an empty one with a token, gets the signed icon and empty text.
            ImageLoadUtils.loadDefaultImage(getActivity(), R.mipmap.my_no_sign, signImage);
            signText.setText("签到有奖");
            signText.setTextColor(getContext().getResources().getColor(R.color.color_ff9601));
        } else {
            ImageLoadUtils.loadDefaultImage(getActivity(), R.mipmap.my_qiandao, signImage);
            signText.setText("");
            signText.setTextColor(getContext().getResources().getColor(R.color.color_black_38));
        }

        String sex = (String) SpUtils.get("user_sex", "");
        String headIco = (String) SpUtils.get("user_headico", "");

        // An empty name hides the view instead of showing a blank line.
        if (StringUtils.isNotEmpty(userName)) {
            nameText.setText(userName);
            nameText.setVisibility(View.VISIBLE);
        }else{
            nameText.setVisibility(View.GONE);
        }

        // Example: userId "42" shows "ID：42"; an empty id clears the text but keeps the view
        // visible.
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(userId)) {
            idText.setText("ID：" + userId);
        } else {
            idText.setText("");
        }

        // The row appears only when a contact ID is stored; the copy tap in onClick copies this
        // same firstWx value.
        if (StringUtils.isNotEmpty(firstWx)){
            wxLayout.setVisibility(View.VISIBLE);
            wxText.setText(firstWx);
        }else{
            wxLayout.setVisibility(View.GONE);
        }

        // A remote avatar is requested only when both the stored path and AppConfig.baseUrl are
        // non-empty; otherwise the bundled default image is shown.
        if (StringUtils.isNotEmpty(headIco) && StringUtils.isNotEmpty(AppConfig.baseUrl)) {
            ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(headIco), headImage);
        } else {
            ImageLoadUtils.loadAvatar(context, R.mipmap.morentouxiang, headImage);

        }
        // Both values share one try block, so an exception while computing the cache size also
        // skips setting the version text.
        try {
            //计算缓存的大小
            cacheSizeText.setText(CacheUtils.getCacheSize(getActivity().getApplication()));
            //获取当前应用版本号
            versionText.setText(AppHelper.getVersionName(getActivity().getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Honor data is requested only when logged in. showHonor only logs the visibility
        // hint.
        if (StringUtils.isNotEmpty(token)) {
            presenter.loadHonor();
        }

        //s_type：1 学生，3 官方，4 导师
        String sType= (String) SpUtils.get("s_type", "");
        // Only s_type "4", the same value that sends avatar taps to TeacherSpaceActivity, makes
        // the release entry visible; all others hide it.
        if (StringUtils.isNotEmpty(sType)&&sType.equals("4")){
            //导师才显示
            releaseLayout.setVisibility(View.VISIBLE);
        }else {
            releaseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the avatar view as a circle with a white border of width 3 once per setup, so reloads
     * only swap the image.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        headImage.setCircle(true);
        headImage.setCornerRadius(100);
        headImage.setOval(false);
        headImage.setBorderWidth(3);
        headImage.setBorderColor(Color.WHITE);
    }


    /**
     * 请求检查更新成功
     */
    @Override
    public void showUpdate(UpdateBean body) {
        hideLoading();
        // A null body ends the call after the loading indicator is hidden, with no message.
        if (body == null) return;

        String versionName = AppHelper.getVersionName(getActivity());
        int versionCode = AppHelper.getVersionCode(getActivity());


        // 若已是最新版本，则提示用户
        if (versionName.equals(body.getVersion()) || versionCode >= body.getVersionCode()) {
            ToastUtils.show("已是最新版本");
            return;
        } else {
            // Type "1" hides the dialog's close control; every other type, including null-safe
            // mismatches, shows it. Both dialogs start AppHelper.downloadApk with the body's URL,
            // and onCancel does nothing.
            if (body.getType().equals("1")){//强迫升级
                final UpdateDialogs.UpdateDialog updateDialog = new UpdateDialogs.UpdateDialog(getActivity());
                updateDialog.setVersion(body.getVersion());
                updateDialog.setExplain(body.getExplain());
                updateDialog.setCloseHidden(true);
                updateDialog.setListener(new UpdateDialogs.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        AppHelper.downloadApk(MyFragment.this.getActivity(), updateDialog, body.getUrl());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                updateDialog.create();
            }else{//普通升级
                final UpdateDialogs.UpdateDialog updateDialog = new UpdateDialogs.UpdateDialog(getActivity());
                updateDialog.setVersion(body.getVersion());
                updateDialog.setExplain(body.getExplain());
                updateDialog.setCloseHidden(false);
                updateDialog.setListener(new UpdateDialogs.UpdateListener() {
                    @Override
                    public void onUpdate() {
                        AppHelper.downloadApk(MyFragment.this.getActivity(), updateDialog, body.getUrl());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                updateDialog.create();
            }
        }
    }

    /**
     * Updates the sign views and point counters in place rather than through a full reload.
     */
    @Override
    public void showSignSuccess(SignSuccessBean body) {
        hideLoading();
        ImageLoadUtils.loadDefaultImage(getActivity(), R.mipmap.my_qiandao, signImage);
        signText.setText("");
        signText.setTextColor(getContext().getResources().getColor(R.color.color_black_38));
        integralTotalText.setText("总积分:" + StringUtils.formatCount(String.valueOf(body.getIntegral_total()), false));
        integralText.setText("可用积分:" + StringUtils.formatCount(String.valueOf(body.getIntegral_use()), false));
        // Stores the new counters and "1" for is_sign so the next loadUserInfo agrees with what is
        // shown now; signState is also set in memory so a second tap toasts instead of signing
        // again.
        SpUtils.put("integral", body.getIntegral_use());
        SpUtils.put("integral_total", body.getIntegral_total());
        SpUtils.put("is_sign", "1");
        signState = "1";
        // The dialog displays the sign result; its confirm callback takes no action.
        new SignDialog.SignBuilder(getActivity())
                .bindSignResult(body)
                .setListener(new SignDialog.OnSignConfirmListener() {
                    @Override
                    public void onConfirm(String confirm) {

                    }
                })
                .create();
    }

    @Override
    public void showHonor(GetHonorBean body) {
        Log.i("MyFragment" , "getUserVisibleHint()="+getUserVisibleHint());
    }
}
