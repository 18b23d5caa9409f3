/*
 * Settings screen that shows the stored phone (masked), email, avatar, cache size and version, and
 * sends each row to another screen. Profile values are read again from SpUtils on every onResume,
 * so changes made on the screens opened from here show up on return. The version row calls
 * UpdatePresenter.checkUpdate, which answers through showUpdate or showError, and both close the
 * loading state opened by show(). Clearing the cache and logging out both go through confirmation
 * dialogs. Logout removes the push alias, wipes SpUtils, posts logged-out events on EventBus and
 * finishes the screen.
 */
package com.minotor.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.minotor.app.R;
import com.minotor.app.api.AppConfig;
import com.minotor.app.base.BaseMvpActivity;
import com.minotor.app.bean.UpdateBean;
import com.minotor.app.contract.UpdateContract;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.presenter.UpdatePresenter;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.CacheUtils;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.minotor.app.widget.MessageDialog;
import com.minotor.app.widget.MessageDialogs;
import com.minotor.app.widget.UpdateDialogs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseMvpActivity<UpdateContract.View2, UpdatePresenter> implements UpdateContract.View2 {


    ImageView backButton;
    TextView titleText;
    RelativeLayout modifyPhoneLayout;
    RelativeLayout modifyPasswordLayout;
    RelativeLayout versionLayout;
    RelativeLayout clearCacheLayout;

    TextView cacheSizeText;
    TextView versionText;
    TextView logoutText;
    RelativeLayout avatarLayout;
    QMUIRadiusImageView headImage;
    TextView emailText;
    TextView reviseEmailButton;
    TextView phoneText;
    /**
     * Holds the masked form of user_tel after each onResume, not the raw number.
     */
    String phoneNumber;

    RelativeLayout feedbackLayout;
    RelativeLayout cancellationLayout;
    TextView revisePhoneButton;

    RelativeLayout modifyEmailLayout;
    RelativeLayout agreementLayout;

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void showError(String errorMsg) {
        close();
        ToastUtils.show(errorMsg);
    }

    /**
     * Closes the loading state before anything else, so a null result still dismisses it and then
     * shows nothing.
     */
    @Override
    public void showUpdate(UpdateBean bean) {
        close();

        if (bean == null) {
            return;
        }

        String version = AppHelper.getVersionName(this);
        // Only exact string equality with the local version name skips the dialog. Any difference
        // still shows it, for example a local "1.2.0" against a server "1.1.0", because versions
        // are not compared by order.
        if (version.equals(bean.getVersion())) {
        } else {
            // The two branches build the same dialog and differ only in the flag passed to
            // setCloseHidden, which depends on whether the type is exactly "1".
            if (bean.getType().equals("1")) {
                UpdateDialogs.UpdateDialog dialog = new UpdateDialogs.UpdateDialog(this);
                dialog.setVersion(bean.getVersion())
                        .setExplain(bean.getExplain())
                        .setCloseHidden(true)
                        .setListener(new UpdateDialogs.UpdateListener() {
                            @Override
                            public void onUpdate() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("market://details?id=" + getPackageName());
                                intent.setData(content_url);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            } else {
                UpdateDialogs.UpdateDialog dialog = new UpdateDialogs.UpdateDialog(this);
                dialog.setVersion(bean.getVersion())
                        .setExplain(bean.getExplain())
                        .setCloseHidden(false)
                        .setListener(new UpdateDialogs.UpdateListener() {
                            @Override
                            public void onUpdate() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse("market://details?id=" + getPackageName());
                                intent.setData(content_url);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            }

        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initContentViews() {
        setToolbarVisible(false);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        backButton = findViewById( R.id.activity_iv_back);
        titleText = findViewById( R.id.activity_tv_cen_title);
        modifyPhoneLayout = findViewById( R.id.ac_setting_modify_iphone);
        modifyPasswordLayout = findViewById( R.id.ac_setting_modify_powwrod);
        versionLayout = findViewById( R.id.ac_setting_edition);
        clearCacheLayout = findViewById( R.id.ac_setting_clear_cache);
        cacheSizeText = findViewById( R.id.ac_setting_huancun_clean);
        versionText = findViewById( R.id.ac_setting_version_number);
        logoutText = findViewById( R.id.ac_setting_clear_sign_out);
        avatarLayout = findViewById( R.id.ac_my_data_touxiang);
        headImage = findViewById( R.id.activity_my_data_head);
        emailText = findViewById( R.id.activity_setting_email_tv);
        reviseEmailButton = findViewById( R.id.revise_email);
        phoneText = findViewById( R.id.my_bangding_phone);
        feedbackLayout = findViewById( R.id.ac_setting_fankui);
        cancellationLayout = findViewById( R.id.ac_setting_zhuxiao);
        revisePhoneButton = findViewById( R.id.revise_phone);
        modifyEmailLayout = findViewById( R.id.ac_setting_modify_email);
        agreementLayout = findViewById( R.id.ac_setting_xieyi);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        modifyPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored phone leads to verifying the current number first; an empty
                // one, the default, leads straight to binding a new number.
                String phone = (String) SpUtils.get("user_tel", "");
                if (StringUtils.isNotEmpty(phone)) {
                    navigate(ProvingPhoneActivity.class);
                }else {
                    navigate(BindPhoneActivity.class);
                }
            }
        });

        modifyPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(ModifyPaswordActivity.class);
            }
        });

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state shown here is closed by whichever callback the presenter
                // calls, showUpdate or showError.
                show();
                presenter.checkUpdate();
            }
        });

        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(MyDataActivity.class);
            }
        });

        modifyEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(BindEmailActivity.class);
            }
        });

        agreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AgreementActivity.class);
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MessageDialog.MessageDialogBuilder(SettingActivity.this)
                        .setMessage("确定要清除缓存吗？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setListener(new MessageDialog.OnMessageDialogClickListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // The cache is cleared first and measured again afterwards, so the
                                // label shows whatever size is left; if measuring throws, the old
                                // size stays on screen.
                                CacheUtils.clearAllCache(getApplication());
                                try {
                                    cacheSizeText.setText(CacheUtils.getTotalCacheSize(getApplication()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNegative(Dialog dialog) {

                            }
                        }).show();


            }
        });

        // Logout happens only through the dialog's confirm button; cancelling leaves every stored
        // value in place.
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MessageDialogs.MessageDialog dialog = new MessageDialogs.MessageDialog(SettingActivity.this);
                dialog.setTitle("温馨提示")
                        .setContent("是否要退出登录？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setListener(new MessageDialogs.MessageDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                try {
                                    // user_id must be read before SpUtils.clear() below, or the
                                    // alias to remove would be lost.
                                    String userId = (String) SpUtils.get("user_id", "");
                                    // With no stored id the push call is skipped. The result
                                    // passed to the callback is ignored, so logout continues
                                    // whatever the alias removal reports.
                                    if (StringUtils.isNotEmpty(userId)) {
                                        PushAgent.getInstance(getApplication()).deleteAlias(userId, "StudentID", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String s) {

                                            }
                                        });
                                    }
                                    // Wipes all values kept by SpUtils, so the phone, email and
                                    // avatar keys this screen reads fall back to their empty
                                    // defaults.
                                    SpUtils.clear();

                                    // Posts false to both holders so subscribers elsewhere can
                                    // drop their logged-in state; an exception at any earlier step
                                    // skips the rest, including finish(), and leaves this screen
                                    // open.
                                    EventBus.getDefault().post(new FlagHolder(false));
                                    EventBus.getDefault().post(new FavoriteHolder(false));

                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
            }
        });

        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(FeedbackActivity.class);
            }
        });

        cancellationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(CancellationActivity.class);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleText.setText("设置");
        // Both labels share one try block, so if measuring the cache throws, the version label is
        // left unset too.
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(getApplication()));
            versionText.setText(AppHelper.getVersionName(getApplication()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts with the default avatar; onResume may replace it with the stored image.
        headImage.setImageResource(R.mipmap.morentouxiang);
        headImage.setCircle(true);  /*圆形*/
        headImage.setCornerRadius(100);  /*圆角*/
        headImage.setOval(false); /*椭圆*/
        headImage.setBorderWidth(3); /*设置边框的宽度*/
        headImage.setBorderColor(getResources().getColor(R.color.colorPrimary));  /*设置边框的颜色*/
    }

    @Override
    public void onResume() {
        super.onResume();
        // maskPhone runs on the raw stored value, so the empty default also passes through it.
        phoneNumber = (String) SpUtils.get("user_tel", "");
        phoneNumber = StringUtils.maskPhone(phoneNumber);

        String email = (String) SpUtils.get("email", "");


        String phone = phoneNumber;
       // The row is shown for any non-null masked value, even an empty one. Neither this check nor
       // the email check has an else, so rows made visible stay visible on later resumes.
       if (phone != null) {
            phoneText.setText(phone);
            phoneText.setVisibility(View.VISIBLE);
            revisePhoneButton.setVisibility(View.VISIBLE);
        }


        if (StringUtils.isNotEmpty(email)) {
            emailText.setText(email);
            emailText.setVisibility(View.VISIBLE);
            reviseEmailButton.setVisibility(View.VISIBLE);
        }


        // The avatar loads only while AppConfig.baseUrl is non-empty; the stored path goes through
        // StringUtils.toAbsoluteUrl first, and an empty path is not filtered out here.
        String iconUrl = (String) SpUtils.get("user_headico", "");

        if (StringUtils.isNotEmpty(AppConfig.baseUrl) || StringUtils.isNotEmpty(AppConfig.baseUrl)) {
            ImageLoadUtils.loadAvatar(SettingActivity.this, StringUtils.toAbsoluteUrl(iconUrl), headImage);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
