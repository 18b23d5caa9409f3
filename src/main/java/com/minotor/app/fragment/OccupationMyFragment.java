/*
 * Fills a profile screen from stored values and forwards taps to other screens, while a presenter
 * supplies results through the show methods. refreshUserInfo runs on resume and when the page
 * becomes visible, but only after bindView has set initialized. When a token exists, it asks the
 * presenter for honours, and the answer opens a dialog in showHonor. The version row asks the
 * presenter to check for updates, which is answered in showUpdate. showSignSuccess writes new
 * point totals to the labels and back to SpUtils, and showError answers a login-timeout message by
 * refreshing instead of showing a toast.
 */
package com.minotor.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.activity.BindPhoneActivity;
import com.minotor.app.activity.FastSelectCourseActivity;
import com.minotor.app.activity.InformationActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MyCardBagActivity;
import com.minotor.app.activity.MyHonorActivity;
import com.minotor.app.activity.MyIntegralActivity;
import com.minotor.app.activity.MyOrderActivity;
import com.minotor.app.activity.OccupationMyCollectionActivity;
import com.minotor.app.activity.OccupationMyQuestionActivity;
import com.minotor.app.activity.OccupationMyTripActivity;
import com.minotor.app.activity.OfficialSpaceActivity;
import com.minotor.app.activity.ProvingPhoneActivity;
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
import com.minotor.app.widget.HonorDialog;
import com.minotor.app.widget.MessageDialog;
import com.minotor.app.widget.SignDialog;
import com.minotor.app.widget.UpdateDialogs;

/**
 * Profile page. User data is read from SpUtils whenever the page becomes visible. Most
 * entries need a non-empty token; without one, points and avatar go to the login screen, while the
 * rest call AppHelper.logout.
 */
public class OccupationMyFragment extends BaseMvpFragment<HonorSignContract.View2, SignPresenter> implements HonorSignContract.View2 {
    /**
     * View references found in bindView. None may be used before bindView has run, which is what
     * the initialized flag guards.
     */
    QMUIRadiusImageView headImage;
    RelativeLayout feedbackLayout;
    ImageView settingBtn;
    RelativeLayout aboutLayout;// 关于
    RelativeLayout messageLayout;// 消息
    LinearLayout cardBagLayout;// 卡包
    LinearLayout tripLayout;// 试听
    LinearLayout orderLayout;// 点播
    RelativeLayout awardLayout;
    TextView nameTv;//名字
    LinearLayout integralLayout;// 用户积分
    RelativeLayout versionLayout;// 版本
    RelativeLayout cacheLayout;
    TextView cacheSizeTv;
    TextView versionTv;
    TextView idTv;
    LinearLayout signLayout;
    ImageView signinIcon;
    TextView signinTv;
    RelativeLayout collectionLayout;
    RelativeLayout jifenLayout;
    TextView heartTv;
    TextView integralTotalTv;
    TextView integralTv;
    TextView bindPhoneTv;
    ImageView headTypeIcon;
    TextView loginTv;
    LinearLayout tokenNullLayout;
    LinearLayout tokenLayout;
    RelativeLayout callPhoneLayout;
    RelativeLayout wxLayout;
    TextView wxTv;
    TextView copyWxTv;
    RelativeLayout dtLayout;

    /**
     * Profile values copied from SpUtils by refreshUserInfo. onClick decides most entries by this
     * cached token, so they reflect the last refresh rather than the current store.
     */
    String userName;
    String userTel;
    String userId;
    String token;
    String wxFirst;
    int levelA;
    int levelB;
    int levelC;

    /**
     * Set as the last step of bindView. A pager can call setUserVisibleHint before the view
     * exists, and this flag keeps refreshUserInfo from touching unbound views then.
     */
    private boolean initialized = false;

    @Override
    public void onError(Throwable e) {

    }

    /**
     * 显示清除缓存弹窗
     */
    private void showClearCacheDialog() {
        // Only the confirm path clears anything; cancel leaves the cache and its label as they
        // are.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setMessage("确定要清除缓存吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setListener(new MessageDialog.OnMessageDialogClickListener() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        // Clears first, then reads the size back so the label shows what is left.
                        // A failure reading the size is only logged and leaves the old text.
                        CacheUtils.clearCache(getActivity().getApplication());
                        try {
                            cacheSizeTv.setText(CacheUtils.getCacheSize(getActivity().getApplication()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                    }
                }).create();
    }

    /**
     * Rereads the stored profile each time. A missing key defaults to "", which counts as absent.
     */
    private void refreshUserInfo() {
        userName = (String) SpUtils.get("user_name", "");
        userTel = (String) SpUtils.get("user_tel", "");
        userId = (String) SpUtils.get("user_id", "");
        token = (String) SpUtils.get("token", "");
        wxFirst = (String) SpUtils.get("gw_first_wx", "");
        // Exactly one of the two layouts is visible: the logged-in block when a token exists, the
        // sign-in prompt otherwise.
        if (StringUtils.isNotEmpty(token)) {
            tokenLayout.setVisibility(View.VISIBLE);
            tokenNullLayout.setVisibility(View.GONE);
        } else {
            tokenLayout.setVisibility(View.GONE);
            tokenNullLayout.setVisibility(View.VISIBLE);
        }

        // The number needs a token as well and is only shown masked, so a stored number stays
        // hidden once the token is gone.
        if (StringUtils.isNotEmpty(userTel) && StringUtils.isNotEmpty(token)) {
            bindPhoneTv.setVisibility(View.VISIBLE);
            bindPhoneTv.setText(StringUtils.maskPhone(userTel));
        } else {
            bindPhoneTv.setVisibility(View.GONE);
        }

        // The points labels are always hidden here, even after showSignSuccess has filled them in.
        heartTv.setVisibility(View.GONE);
        integralTotalTv.setVisibility(View.GONE);
        integralTv.setVisibility(View.GONE);

        final String sex = (String) SpUtils.get("user_sex", "");
        final String headIco = (String) SpUtils.get("user_headico", "");

        // An empty name hides the label entirely rather than showing blank text.
        if (StringUtils.isNotEmpty(userName)) {
            nameTv.setText(userName);
            nameTv.setVisibility(View.VISIBLE);
        } else {
            nameTv.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(userId)) {
            idTv.setText("ID：" + userId);
        } else {
            idTv.setText("");
        }

        // The contact row appears only when a stored contact value is present. This same value is
        // what the copy button puts on the clipboard.
        if (StringUtils.isNotEmpty(wxFirst)) {
            wxLayout.setVisibility(View.VISIBLE);
            wxTv.setText(wxFirst);
        } else {
            wxLayout.setVisibility(View.GONE);
        }
        //头像
        if (StringUtils.isNotEmpty(headIco) && StringUtils.isNotEmpty(AppConfig.baseUrl)) {
            ImageLoadUtils.loadAvatar(context, StringUtils.toAbsoluteUrl(headIco), headImage);
        } else {
            ImageLoadUtils.loadAvatar(context, R.mipmap.morentouxiang, headImage);
        }
        // Both labels share one try block, so if reading the cache size throws, the version label
        // is not updated on this pass.
        try {
            cacheSizeTv.setText(CacheUtils.getCacheSize(getActivity().getApplication()));
            versionTv.setText(AppHelper.getVersionName(getActivity().getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An earned honour not yet received comes back to showHonor, which offers it.
        if (StringUtils.isNotEmpty(token)) {
            presenter.loadHonor();
        }
    }

    /**
     * Creates the page with an empty argument bundle; nothing is read back from the arguments.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new OccupationMyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_occupation;
    }

    @Override
    protected void initViews() {
        // Every clickable entry routes to onClick, which switches on the view id.
        headImage.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        tripLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        awardLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        cardBagLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        signinIcon.setOnClickListener(this);
        signinTv.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        jifenLayout.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        callPhoneLayout.setOnClickListener(this);
        copyWxTv.setOnClickListener(this);
        dtLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        headImage.setCircle(true);                // 是否显示为圆形，如果为圆形则设置的所有圆角属性无效
        headImage.setCornerRadius(100);            // 圆角大小 单位：px
        headImage.setOval(false);                // 是否显示为椭圆形
        headImage.setBorderWidth(3);                // 描边宽度 单位：px
        headImage.setBorderColor(Color.WHITE);    //描边的颜色
    }

    @Override
    public void bindView(View v) {
        // All ids are resolved in one pass, and initialized is set only after them, so a refresh
        // never sees a half-bound view.
        headImage = v.findViewById(R.id.activity_my_head);
        feedbackLayout = v.findViewById(R.id.fg_my_rl_fankui);
        settingBtn = v.findViewById(R.id.activity_my_setting_bt);
        aboutLayout = v.findViewById(R.id.fg_my_rl_guanyu);
        messageLayout = v.findViewById(R.id.fg_my_rl_xiaoxi);
        cardBagLayout = v.findViewById(R.id.fg_my_rl_kabao);
        tripLayout = v.findViewById(R.id.fragment_mt_shiting);
        orderLayout = v.findViewById(R.id.fragment_mt_dianbo);
        awardLayout = v.findViewById(R.id.fg_my_rl_jiangshi);
        nameTv = v.findViewById(R.id.activity_my_name);
        integralLayout = v.findViewById(R.id.activity_my_ll);
        versionLayout = v.findViewById(R.id.fg_my_rl_banben);
        cacheLayout = v.findViewById(R.id.fg_my_rl_huancun);
        cacheSizeTv = v.findViewById(R.id.ac_setting_huancun_clean);
        versionTv = v.findViewById(R.id.ac_setting_version_number);
        idTv = v.findViewById(R.id.activity_my_id);
        signLayout = v.findViewById(R.id.my_sign_ll);
        signinIcon = v.findViewById(R.id.my_signin_iv);
        signinTv = v.findViewById(R.id.my_signin_tv);
        collectionLayout = v.findViewById(R.id.fragment_mt_shoucang);
        jifenLayout = v.findViewById(R.id.fragment_mt_jifen);
        heartTv = v.findViewById(R.id.heart);
        integralTotalTv = v.findViewById(R.id.integral_total);
        integralTv = v.findViewById(R.id.integral);
        bindPhoneTv = v.findViewById(R.id.my_bangding_phone);
        headTypeIcon = v.findViewById(R.id.activity_my_head_type_qi);
        loginTv = v.findViewById(R.id.to_login);
        tokenNullLayout = v.findViewById(R.id.activity_my_token_null);
        tokenLayout = v.findViewById(R.id.activity_my_token);
        callPhoneLayout = v.findViewById(R.id.ac_setting_call_phone);
        wxLayout = v.findViewById(R.id.ac_setting_call_wx);
        wxTv = v.findViewById(R.id.my_wx);
        copyWxTv = v.findViewById(R.id.my_fz_wx);
        dtLayout = v.findViewById(R.id.fragment_mt_dt);
        initialized = true;
    }

    @Override
    public void onClick(View v) {
        // Declared once because all switch cases share one scope.
        Bundle bundle;
        String sType;
        switch (v.getId()) {
            case R.id.ac_setting_call_phone:
                // This entry checks the token through AppHelper instead of the cached field.
                // Without a token it simply does nothing.
                if (StringUtils.isNotEmpty(AppHelper.getToken(getActivity()))) {
                    navigate(FastSelectCourseActivity.class);
                }
                break;
            case R.id.activity_my_head:
                // Without a token the avatar opens login. With one, the stored s_type picks which
                // space page opens, passing userId under the key id.
                if (StringUtils.isEmpty(token)) {
                    navigate(LoginChoiceActivity.class);
                } else {
                    bundle = new Bundle();
                    bundle.putString("id", userId);
                    sType = (String) SpUtils.get("s_type", "");
                    if (StringUtils.isNotEmpty(sType)) {
                        // Maps s_type to a position: "1" gives 0, "2" gives 1, "3" gives 2, "4"
                        // gives 3, and anything else stays -1.
                        int position = -1;
                        switch (sType) {
                            case "1":
                                position = 0;
                                break;
                            case "2":
                                position = 1;
                                break;
                            case "3":
                                position = 2;
                                break;
                            case "4":
                                position = 3;
                                break;
                        }
                        // Only positions 0, 2 and 3 have a target. For example, s_type "3" opens
                        // OfficialSpaceActivity, while s_type "2" or an unknown value leaves the
                        // tap without effect.
                        switch (position) {
                            case 0://学生
                                navigateWithBundle(StudentSpaceActivity.class, bundle);
                                break;
                            case 2://官方
                                navigateWithBundle(OfficialSpaceActivity.class, bundle);
                                break;
                            case 3://老师
                                navigateWithBundle(TeacherSpaceActivity.class, bundle);
                                break;
                        }
                    }
                }
                break;
            case R.id.activity_my_ll:
                if (StringUtils.isEmpty(token)) {
                    navigate(LoginChoiceActivity.class);
                } else {
                    navigate(MyIntegralActivity.class);
                }
                break;
            case R.id.fg_my_rl_fankui:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(MyHonorActivity.class);
                }
                break;
            case R.id.activity_my_setting_bt:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(SettingActivity.class);
                }
                break;
            case R.id.fg_my_rl_guanyu:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    // The phone number is reread here instead of using the cached field. A number
                    // bound since the last refresh therefore leads to ProvingPhoneActivity, and an
                    // empty one leads to BindPhoneActivity.
                    userTel = (String) SpUtils.get("user_tel", "");
                    if (StringUtils.isNotEmpty(userTel)) {
                        navigate(ProvingPhoneActivity.class);
                    } else {
                        navigate(BindPhoneActivity.class);
                    }
                }
                break;
            case R.id.fg_my_rl_xiaoxi:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(InformationActivity.class);
                }
                break;
            case R.id.fg_my_rl_kabao:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(MyCardBagActivity.class);
                }
                break;
            case R.id.fragment_mt_shiting:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(OccupationMyTripActivity.class);
                }
                break;
            case R.id.fragment_mt_dianbo:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(MyOrderActivity.class);
                }
                break;
            case R.id.fragment_mt_shoucang:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(OccupationMyCollectionActivity.class);
                }
                break;
            case R.id.fragment_mt_jifen:
                if (StringUtils.isEmpty(token)) {
                    AppHelper.logout(context);
                } else {
                    navigate(OccupationMyQuestionActivity.class);
                }
                break;
            case R.id.my_fz_wx:
                // The copy and its toast happen whether or not a token is present, and before any
                // launch is attempted.
                StringUtils.copyToClipboard(getActivity(), wxFirst);
                ToastUtils.show("复制成功");
                PackageManager packageManager = getActivity().getPackageManager();
                Intent wx = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // WeChat may not be installed
                if (wx != null) {
                    // A fresh launcher intent takes only the component of the package's launch
                    // intent, and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(wx.getComponent());
                    startActivity(intent);
                    // Applies the app's slide animation to the switch away from this activity.
                    getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
                break;
            case R.id.fg_my_rl_huancun:
                showClearCacheDialog();
                break;
            case R.id.fg_my_rl_banben:
                initView();
                // The presenter's answer arrives in showUpdate.
                presenter.checkUpdate();
                break;
            case R.id.to_login:
                navigate(LoginChoiceActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Outside a pager the visible hint keeps its default of true, so returning from another
        // screen refreshes the page. Inside a pager, pages that are not shown are skipped.
        if (getUserVisibleHint() && initialized) {
            refreshUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes when the pager brings this page into view, provided bindView has already run.
        if (isVisibleToUser && initialized) {
            refreshUserInfo();
        }
    }

    @Override
    public void showUpdate(UpdateBean update) {
        initListeners();
        // A null result does nothing, not even the up-to-date toast.
        if (update != null) {
            String version = AppHelper.getVersionName(getActivity());
            int versionCode = AppHelper.getVersionCode(getActivity());
            // An update needs both a different version name and a higher version code. For
            // example, installed 1.2 with code 12 against server 1.3 with code 13 shows the
            // dialog, while server 1.3 with code 12 shows the up-to-date toast.
            if (!version.equals(update.getVersion()) && versionCode < update.getVersionCode()) {
                // Type "1" sets the dialog's close control hidden, and any other type leaves it
                // shown. The two branches differ only in that flag.
                if (update.getType().equals("1")) {
                    UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(getActivity());
                    builder.setVersion(update.getVersion());
                    builder.setExplain(update.getExplain());
                    builder.setCloseHidden(true);
                    builder.setListener(new UpdateDialogs.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            // The download call receives the dialog itself together with the URL
                            // from the server result.
                            AppHelper.downloadApk(getActivity(), builder, update.getUrl());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    builder.create();
                } else {
                    UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(getActivity());
                    builder.setVersion(update.getVersion());
                    builder.setExplain(update.getExplain());
                    builder.setCloseHidden(false);
                    builder.setListener(new UpdateDialogs.UpdateListener() {
                        @Override
                        public void onUpdate() {
                            AppHelper.downloadApk(getActivity(), builder, update.getUrl());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    builder.create();
                }
            } else {
                ToastUtils.show("已是最新版本");
            }
        }
    }


    @Override
    public void showSignSuccess(SignSuccessBean bean) {
        initListeners();
        // Resets the sign-in icon, clears its text and dims the text colour.
        ImageLoadUtils.loadDefaultImage(getActivity(), R.mipmap.my_qiandao, signinIcon);
        signinTv.setText("");
        signinTv.setTextColor(getContext().getResources().getColor(R.color.color_black_38));
        // Totals are formatted as strings for display. The raw numbers are stored below under
        // integral and integral_total, and is_sign is set to "1".
        integralTotalTv.setText("总积分:" + StringUtils.formatCount(String.valueOf(bean.getIntegral_total()), false));
        integralTv.setText("可用积分:" + StringUtils.formatCount(String.valueOf(bean.getIntegral_use()), false));
        SpUtils.put("integral", bean.getIntegral_use());
        SpUtils.put("integral_total", bean.getIntegral_total());
        SpUtils.put("is_sign", "1");
        // The result dialog's confirm callback does nothing.
        new SignDialog.SignBuilder(getActivity())
                .bindSignResult(bean)
                .setListener(new SignDialog.OnSignConfirmListener() {
                    @Override
                    public void onConfirm(String sign_id) {
                    }
                }).create();
    }

    @Override
    public void showHonor(GetHonorBean bean) {
        // A presenter result can arrive after the user has moved to another page, so the dialog
        // opens only while this page is the visible one.
        if (getUserVisibleHint()) {
            new HonorDialog.HonorBuilder(getActivity())
                    .setBean(bean)
                    .setListener(new HonorDialog.HonorListener() {
                        // Both buttons report the same receive id, so viewing and closing send the
                        // same report; viewing also opens the honour list.
                        @Override
                        public void onLookClick() {
                            navigate(MyHonorActivity.class);
                            presenter.reportEvent(bean.getReceive_id());
                        }

                        @Override
                        public void onClose() {
                            presenter.reportEvent(bean.getReceive_id());
                        }
                    }).create();
        }
    }


    @Override
    public void showUserInfo(String msg) {
        initListeners();
        SpUtils.put("no_sign", false);
    }

    @Override
    public void showNotSigned(String msg) {
        initListeners();
        getUserVisibleHint();
    }


    @Override
    public void showError(String msg) {
        initListeners();
        // The exact login-timeout text triggers a refresh, which rereads the stored token and
        // switches layouts if it is gone. Any other message is shown as a toast.
        if (msg.equals("登录超时,请重新登陆")) {
            refreshUserInfo();
        } else {
            ToastUtils.show(msg);
        }
    }


    @Override
    public void showSignError(String errorMessage) {
        initListeners();
        ToastUtils.show(errorMessage);
    }
}
