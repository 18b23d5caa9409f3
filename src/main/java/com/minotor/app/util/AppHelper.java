/*
 * Static helpers for app-wide tasks: reading the package's label and version, reading stored
 * session values, ending a session, sharing links through the Umeng share panel, downloading an
 * update APK and routing a course item to its detail screen. The three session-ending methods
 * follow the same order. They remove the Umeng push alias for the stored user id, clear all
 * SpUtils preferences and post FlagHolder(false) and FavoriteHolder(false) on the default
 * EventBus. Only then do they send the user toward a login screen. getToken and getUserId call
 * logout when their value is missing, so a simple read can clear preferences and start navigation.
 */
package com.minotor.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.minotor.app.MyApplication;
import com.minotor.app.activity.LoginActivity;
import com.minotor.app.activity.LoginChoiceActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.OpenDetailsActivity;
import com.minotor.app.activity.VipDetailsdActivity;
import com.minotor.app.activity.VipSuitDetailsdActivity;
import com.minotor.app.base.BaseActivity;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.event.FavoriteHolder;
import com.minotor.app.event.FlagHolder;
import com.minotor.app.provider.FileProviderUtils;
import com.minotor.app.widget.MessageDialog;
import com.minotor.app.widget.UpdateDialogs;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class AppHelper {

    /**
     * 获取应用的名称
     *
     * @param context 上下文;
     * @return 当前应用的名称
     */
    public static String getAppName(Context context) {
        //1.获取应用管理者
        PackageManager pm = context.getPackageManager();
        // The label is looked up through labelRes of the app's own package. If the package lookup
        // throws NameNotFoundException, the fixed fallback name is returned instead.
        try {
            //2.获取应用信息
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            //获取当前应用的清单文件的application标签中的label的值---》引用类型
            int labelId = pi.applicationInfo.labelRes;
            return context.getResources().getString(labelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "示例学堂";
        }
    }

    /**
     * StringUtils.isEmpty also treats the literal text "null" as empty. In that case logout clears
     * every preference and opens the login-choice screen before null is returned, so callers must
     * check for null.
     */
    public static String getToken(Context mcontext) {
        String token = (String) SpUtils.get("token", "");
        if (StringUtils.isEmpty(token)) {
            logout(mcontext);
            return null;
        }
        return token;
    }

    /**
     * Same contract as getToken, but for the "user_id" preference: a missing or "null" value
     * triggers logout and returns null.
     */
    public static String getUserId(Context mcontext) {
        String token = (String) SpUtils.get("user_id", "");
        if (StringUtils.isEmpty(token)) {
            logout(mcontext);
            return null;
        }
        return token;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup fails, so callers get an empty name rather than null.
        String verName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        return verName;
    }

    /**
     * 获取当前的版本号
     *
     * @param mContext 上下文
     * @return
     */
    public static int getVersionCode(Context mContext) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //退出登录
    public static void logout(Context context) {
        // The alias is removed and the events are posted only when a user id is stored. The
        // callback ignores the result, so the method does not wait for the alias removal to
        // finish.
        try {
            String userId = (String) SpUtils.get("user_id", "");
            if (StringUtils.isNotEmpty(userId)) {
                PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance());
                mPushAgent.deleteAlias(userId, "StudentID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {

                    }
                });
                EventBus.getDefault().post(new FlagHolder(false));
                EventBus.getDefault().post(new FavoriteHolder(false));
            }

            // Preferences are cleared whether or not a user id existed. Any exception in this
            // block is printed and swallowed, so navigation to the login-choice screen still
            // happens.
            SpUtils.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, LoginChoiceActivity.class);
        context.startActivity(intent);
    }

    //token过期，需要重新登录
    public static void handleSessionExpired(Context mcontext) {
        // Unlike logout, both events are posted after the clear even when no user id was stored.
        try {
            String userId = (String) SpUtils.get("user_id", "");
            if (StringUtils.isNotEmpty(userId)) {
                PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance());
                mPushAgent.deleteAlias(userId, "StudentID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                    }
                });
            }
            SpUtils.clear();
            EventBus.getDefault().post(new FlagHolder(false));
            EventBus.getDefault().post(new FavoriteHolder(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a FragmentActivity can host the dialog. Its confirm button opens the login-choice
        // screen and its cancel button does nothing. Any other context gets a toast and is sent to
        // the login-choice screen at once.
        if (mcontext instanceof FragmentActivity) {
            new MessageDialog.MessageDialogBuilder((FragmentActivity) mcontext)
                    .setTitle("温馨提示")
                    .setMessage("登录超时，请重新登录")
                    .setConfirmText("去登录")
                    .setCancelText("取消")
                    .setListener(new MessageDialog.OnMessageDialogClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            Intent intent = new Intent(mcontext, LoginChoiceActivity.class);
                            mcontext.startActivity(intent);

                        }

                        @Override
                        public void onNegative(Dialog dialog) {

                        }
                    })
                    .show();
        } else {
            ToastUtils.showShort("登录超时，请重新登录");
            Intent intent = new Intent(mcontext,LoginChoiceActivity.class);
            mcontext.startActivity(intent);
        }


    }

    //token过期，需要重新登录
    public static void showSessionExpiredDialog(Context mcontext) {
        // Runs the same teardown as handleSessionExpired but then casts the context to
        // FragmentActivity without checking. Callers must therefore pass a FragmentActivity, or a
        // ClassCastException follows.
        try {
            String userId = (String) SpUtils.get("user_id", "");
            if (StringUtils.isNotEmpty(userId)) {
                PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance());
                mPushAgent.deleteAlias(userId, "StudentID", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {

                    }
                });
            }
            SpUtils.clear();
            EventBus.getDefault().post(new FlagHolder(false));
            EventBus.getDefault().post(new FavoriteHolder(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder((FragmentActivity) mcontext)
                .setTitle("温馨提示")
                .setMessage("登录超时，请重新登录")
                .setConfirmText("去登录")
                .setCancelText("取消")
                .setListener(new MessageDialog.OnMessageDialogClickListener() {
                    // Cancel returns to MainActivity and confirm opens LoginActivity; both buttons
                    // finish the current activity, so it does not stay on the back stack.
                    @Override
                    public void onNegative(Dialog dialog) {
                        Intent intent = new Intent(mcontext, MainActivity.class);
                        mcontext.startActivity(intent);
                        ((FragmentActivity) mcontext).finish();
                    }

                    @Override
                    public void onPositive(Dialog dialog) {
                        Intent intent = new Intent(mcontext, LoginActivity.class);
                        mcontext.startActivity(intent);
                        ((FragmentActivity) mcontext).finish();
                    }
                });
        messageDialogBuilder.show();
    }

    //分享链接
    public static void shareLink(Context mcontext, String targetUrl, UMShareListener shareListener) {
        // Only the target URL varies here: the thumbnail, title and description are fixed.
        UMImage image = new UMImage(mcontext, "https://static.app.example/website/h5/fxlogo.jpg");//网络图片
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle("示例学堂 · 快速创造未来");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("示例科技有限公司(以下简称示例学堂) 是一所致力于通过互联网大数据平台融汇优良教育教学资源的新型有创意的在线教育平台");//描述
        // ShareAction needs an Activity, so the context must be one. The panel offers QQ, QZone,
        // WeChat and WeChat Moments, and share results are reported to the given listener.
        new ShareAction((Activity) mcontext).withText("示例学堂")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(web)
                .open();
    }

    //分享链接
    public static void shareWeb(Context mcontext, String videoImg, String shareTitle, String shareContent, String targetUrl, UMShareListener shareListener) {
        // The thumbnail comes from videoImg when it is non-empty and not "null"; otherwise the
        // default image is used.
        UMImage image = null; //网络图片
        if (StringUtils.isNotEmpty(videoImg)) {
            image = new UMImage(mcontext, videoImg);//网络图片
        } else {
            image = new UMImage(mcontext, "https://static.app.example/website/h5/fxlogo.jpg");//网络图片
        }
        // Empty or "null" content is replaced by the default description. The title is passed
        // through as given.
        if (!StringUtils.isNotEmpty(shareContent)) {
            shareContent = "示例科技有限公司(以下简称示例学堂) 是一所致力于通过互联网大数据平台融汇优良教育教学资源的新型有创意的在线教育平台";
        }
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareContent);//描述
        new ShareAction((Activity) mcontext).withText("示例学堂")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(web)
                .open();
    }


    /**
     * 获取资讯页分享路径
     *
     * @param articleId
     * @return
     */
    public static String getArticleUrl(String articleId) {
        // Appends articleId to a fixed path without encoding; a null id becomes the text "null".
        return "https://www.app.example/mobile/article/articleinfo/id/" + articleId;
    }


    /**
     * 下载APK
     *
     * @param mcontext
     */
    public static void downloadApk(final Context mcontext, final UpdateDialogs.UpdateDialog updateListener, String url) {
        UpdateAppBean updateConfig = new UpdateAppBean();
        updateConfig.setApkFileUrl(url);
        String targetPath = "";
        // The app's external cache directory is used when external storage is mounted or not
        // removable. If reading that directory throws, for example because it is unavailable, the
        // public Downloads directory is used instead. Otherwise the APK goes to the internal cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            //外部存储可用

            try {
                targetPath = mcontext.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(targetPath)) {
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            //外部存储不可用
            targetPath = mcontext.getCacheDir().getAbsolutePath();
        }
        updateConfig.setTargetPath(targetPath);
        // UpdateHttpManager performs the actual transfer into targetPath.
        updateConfig.setHttpManager(new UpdateHttpManager());
        UpdateAppManager.download(mcontext, updateConfig, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void setMax(long total) {

            }

            @Override
            public void onProgress(float progress, long total) {
                // progress arrives as a fraction, so 0.456 becomes Math.round(45.6) = 46 percent.
                // showProgress is called on every update, not just the first.
                updateListener.showProgress();
                updateListener.setProgress(java.lang.Math.round(progress * 100));
            }

            @Override
            public boolean onFinish(File file) {
                return false;
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                //安装包下载完成之后进行安装
                updateListener.showUpdateButton();
                // After a completed download, the update button is restored and the file at this
                // path is handed to FileProviderUtils for installation.
                FileProviderUtils.install(mcontext, file.getPath());
                return true;
            }

            @Override
            public void onError(String msg) {
                // On failure the update button is restored so the user can retry, and a toast is
                // shown.
                updateListener.showUpdateButton();
                ToastUtils.showShort("下载失败，请重试");
            }
        });
    }


    public static boolean isPaintingCollege() {

        // Reads the static MainActivity.currentCollege, which must be set beforehand or equals
        // throws a NullPointerException.
        if (MainActivity.currentCollege.equals("paintingCollege")) {
            return true;
        }

        return false;
    }

    /**
     * Routes on the zt code, which must not be null. "2" opens the open-course screen with full
     * extras, and its image and video paths are made absolute by StringUtils.toAbsoluteUrl. "3"
     * and "4" pass only vip_id to two different VIP screens. "5" and any other value do nothing.
     */
    public static void openCourseDetail(BaseActivity activity, CourseContextListBean.CourseContextData courseContextData) {
        if (courseContextData.getZt().equals("2")) {
            Bundle bundle = new Bundle();
            bundle.putString("open_id", courseContextData.getId());
            bundle.putString("open_name", courseContextData.getName());
            bundle.putString("open_count", courseContextData.getCount());
            bundle.putString("open_photofile", StringUtils.toAbsoluteUrl(courseContextData.getFilepath()));
            bundle.putString("open_videofile", StringUtils.toAbsoluteUrl(courseContextData.getVideofile()));
            bundle.putBoolean("collection", courseContextData.isCollection());
            bundle.putString("shareurl", courseContextData.getLink_url());
            bundle.putString("msharecontent", courseContextData.getContext());
            Intent intent = new Intent(activity, OpenDetailsActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (courseContextData.getZt().equals("3")) {
            Bundle bundle = new Bundle();
            bundle.putString("vip_id", courseContextData.getId());
            Intent intent = new Intent(activity, VipDetailsdActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (courseContextData.getZt().equals("4")) {
            Bundle bundle = new Bundle();
            bundle.putString("vip_id", courseContextData.getId());
            Intent intent = new Intent(activity, VipSuitDetailsdActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (courseContextData.getZt().equals("5")) {

        }
    }
}
