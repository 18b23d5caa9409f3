/*
 * Application subclass that sets up the whole process in onCreate. It first stores itself in a
 * static singleton, then starts crash reporting, the OkGo HTTP client, toasts, AutoSize units, the
 * Polyv video SDKs and player SDK, Universal Image Loader, and Umeng analytics and push. A static
 * initializer installs default SmartRefreshLayout header and footer factories before any layout
 * exists. An instance initializer registers share-platform keys before the constructor body runs.
 * Push handling builds a custom notification for builder_id 1. On a notification click it maps the
 * notice_type extra to a target activity, and falls back to StartActivity when no activity is on
 * the stack.
 */
package com.minotor.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.minotor.app.activity.DetailsWorksActivity;
import com.minotor.app.activity.MainActivity;
import com.minotor.app.activity.MyTaskActivity;
import com.minotor.app.activity.StartActivity;
import com.minotor.app.base.ActivityStack;
import com.minotor.app.player.watch.view.sdk.PlayerSdk;
import com.minotor.app.util.SpUtils;
import com.minotor.app.util.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Extends MultiDexApplication and also calls MultiDex.install in attachBaseContext. The singleton,
 * the main-thread handler and the channel flag are shared between onCreate and the push callbacks.
 */
public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * application has been created.
     */
    private static MyApplication instance;

    static {
        // 全局默认的刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Sets the layout's primary colours to colorPrimary and white, then returns a
                // plain ClassicsHeader. This factory serves every SmartRefreshLayout that does not
                // set a header of its own.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        // 全局默认的加载更多
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // setDrawableSize (dp in this library) returns the footer itself, so the
                // configured footer can be returned directly.
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    {
        // 分享平台配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        // Both share targets use the same FileProvider authority, which has to match a provider
        // declared in the manifest for file sharing to work.
        PlatformConfig.setWXFileProvider("com.minotor.app.fileprovider");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.minotor.app.fileprovider");
    }

    /**
     * These credentials, together with configString, are passed unchanged to both the VOD client
     * and PolyvSDKClient in initPolyvSdk.
     */
    private String appId ="YOUR_POLYV_APP_ID";
    private String appSecret ="YOUR_POLYV_APP_SECRET";
    private String configString = "YOUR_POLYV_CONFIG_STRING";

    /**
     * Sent after push registration finishes, on success and on failure alike, so receivers learn
     * that the registration status has changed.
     */
    public static final String ACTION_UPDATE_STATUS = "com.minotor.app.action.UPDATE_STATUS";
    /**
     * Created on the main looper in initPush. dealWithCustomMessage posts through it, so initPush
     * must run before any custom message arrives.
     */
    private Handler mainHandler;
    /**
     * Makes channel creation on API 26+ happen at most once per process. It is set before the
     * channel is created, so creation is never attempted twice.
     */
    private boolean isChannelSet;
    private static final String TAG = MyApplication.class.getName();

    public MyApplication() {

    }


    /**
     * Returns the instance stored by onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    private void checkMultiDownloadAccount(){
        PolyvSDKClient.getInstance().isMultiDownloadAccount();
    }


    /**
     * 初始化网络请求
     */
    private void initHttpClient() {
        // Builds one OkHttpClient with body-level logging, 60-second timeouts and an in-memory
        // cookie jar, then hands it to OkGo. Cookies therefore live only as long as the process.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level logs full request and response bodies, printed at java.util.logging INFO.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // 超时时间
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        // Read, write and connect timeouts are each 60000 ms, which is 60 s.
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        builder.cookieJar(new CookieJarImpl(new MemoryCookieStore()));

        // No response caching, cache time -1, and a retry count of 0, so a failed request is
        // reported at once instead of being repeated.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setCacheMode(CacheMode.NO_CACHE).setCacheTime(-1L).setRetryCount(0);
    }

    /**
     * onCreate calls this only after UMConfigure.init. The method installs the message handler and
     * the click handler first and calls register last.
     */
    private void initPush() {
        {
            final PushAgent mPushAgent = PushAgent.getInstance(this);

            // Toasts need a thread with a Looper, so custom-message work is posted to this
            // main-thread handler.
            mainHandler = new Handler(getMainLooper());

            mPushAgent.setNotificationPlaySound(1);

            mPushAgent.setMessageHandler(new UmengMessageHandler() {
                /**
                 * 自定义消息：在主线程统计点击并提示内容
                 */
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage msg) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                            Toast.makeText(context, msg.custom, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void dealWithNotificationMessage(Context context, UMessage msg) {
                    super.dealWithNotificationMessage(context, msg);
                }

                /**
                 * builder_id 为 1 时使用自定义通知样式
                 */
                @Override
                public Notification getNotification(Context context, UMessage msg) {
                    // Only builder_id 1 gets the custom RemoteViews layout. Any other id falls out
                    // of the switch to the SDK's default notification.
                    switch (msg.builder_id) {
                        case 1:
                            // On API 26+ the builder needs a channel id, so this branch creates
                            // "upush_default" on first use and builds against it. Older versions
                            // use the constructor without a channel.
                            if (Build.VERSION.SDK_INT >= 26) {
                                if (!isChannelSet) {

                                    isChannelSet = true;

                                    // The channel name comes from the push agent and the channel
                                    // uses IMPORTANCE_DEFAULT.
                                    NotificationChannel mNotificationChannel = new NotificationChannel("upush_default",
                                            PushAgent.getInstance(context).getNotificationChannelName(),
                                            NotificationManager.IMPORTANCE_DEFAULT);
                                    NotificationManager mNotificationManager = (NotificationManager) context
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    if (mNotificationManager != null) {
                                        mNotificationManager.createNotificationChannel(mNotificationChannel);
                                    }


                                }

                                Notification.Builder builder = new Notification.Builder(context, "upush_default");

                                // The layout is filled with the message title, the text and both
                                // icons. The small icon id is also given to the builder, because
                                // Android requires a small icon on every notification.
                                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);

                                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                                builder.setContent(myNotificationView)
                                        .setSmallIcon(getSmallIconId(context, msg))
                                        .setTicker(msg.ticker)

                                        .setAutoCancel(true);
                                // getNotification() yields the same Notification as build().
                                return builder.getNotification();
                            } else {

                                // Pre-26 path: same layout and fields, built without a channel id.
                                Notification.Builder builder = new Notification.Builder(context);
                                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                                builder.setContent(myNotificationView).setSmallIcon(getSmallIconId(context, msg))
                                        .setTicker(msg.ticker).setAutoCancel(true);

                                return builder.getNotification();
                            }
                    }

                    // Reached for every builder_id other than 1.
                    return super.getNotification(context, msg);
                }
            });

            mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage msg) {
                    // Shows the custom action payload as a long toast.
                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                }

                // 点击通知后按 notice_type 打开对应页面
                @Override
                public void launchApp(Context context, UMessage msg) {
                    // super launches the app as usual first. With an activity on the stack, the
                    // extra intent routes as follows: types 1 and 3 open MyTaskActivity with
                    // notice_id "1"; types 2 and 5 open MainActivity with the message's notice_id;
                    // type 4 opens DetailsWorksActivity. With an empty stack, every known type
                    // opens StartActivity, carrying notice_id for types 2, 4 and 5 and none for
                    // types 1 and 3.
                    super.launchApp(context, msg);
                    Map<String, String> extra = msg.extra;
                    if (extra != null) {
                        if (StringUtils.isNotEmpty(extra.toString())) {
                            Intent intent = new Intent();
                            String notice_type = msg.extra.get("notice_type");
                            Bundle bundle = new Bundle();
                            if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("1")) {
                                // A stack size above 0 is treated as the UI already running.
                                // Otherwise StartActivity receives the notice fields instead.
                                if (ActivityStack.getStackSize() > 0) {

                                    bundle.putString("notice_id", "1");
                                    intent.setClass(context, MyTaskActivity.class);
                                } else {
                                    intent.setClass(context, StartActivity.class);
                                }
                            } else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("2")) {
                                if (ActivityStack.getStackSize() > 0) {
                                    bundle.putString("notice_id", msg.extra.get("notice_id"));
                                    intent.setClass(context, MainActivity.class);
                                } else {
                                    bundle.putString("notice_id", msg.extra.get("notice_id"));
                                    intent.setClass(context, StartActivity.class);
                                }
                            }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("5")) {
                                if (ActivityStack.getStackSize() > 0) {
                                    bundle.putString("notice_id", msg.extra.get("notice_id"));
                                    intent.setClass(context, MainActivity.class);
                                } else {
                                    bundle.putString("notice_id", msg.extra.get("notice_id"));
                                    intent.setClass(context, StartActivity.class);
                                }
                            }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("3")) {
                                if (ActivityStack.getStackSize() > 0) {

                                    bundle.putString("notice_id", "1");
                                    intent.setClass(context, MyTaskActivity.class);
                                } else {
                                    intent.setClass(context, StartActivity.class);
                                }
                            }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("4")) {

                                // For type 4 the work's id arrives under the notice_id key. It is
                                // forwarded as works_id to the details screen but as notice_id to
                                // StartActivity.
                                String works_id = msg.extra.get("notice_id");
                                if (ActivityStack.getStackSize() > 0) {

                                    bundle.putString("works_id", works_id);
                                    intent.setClass(context, DetailsWorksActivity.class);
                                } else {
                                    bundle.putString("notice_id", works_id);
                                    intent.setClass(context, StartActivity.class);
                                }

                            }
                            // notice_type is added in every case, including a null or unmatched
                            // type.
                            bundle.putString("notice_type", notice_type);
                            // NEW_TASK is required because the intent is started from the
                            // Application context rather than from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            // A missing or unmatched notice_type leaves no component set, so
                            // nothing extra starts and only the launch done by super remains.
                            if (intent.getComponent() != null) {
                                MyApplication.getInstance().startActivity(intent);
                            }

                        }
                    }


                }


                @Override
                public void openActivity(Context context, UMessage msg) {
                    super.openActivity(context, msg);
                }

                @Override
                public void openUrl(Context context, UMessage msg) {
                    super.openUrl(context, msg);
                }
            });
            // Both outcomes broadcast ACTION_UPDATE_STATUS. The device token is only logged here
            // and is not stored.
            mPushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(String deviceToken) {
                    Log.i(TAG, "device token: " + deviceToken);
                    sendBroadcast(new Intent(ACTION_UPDATE_STATUS));
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.i(TAG, "register failed: " + s + " " + s1);
                    sendBroadcast(new Intent(ACTION_UPDATE_STATUS));
                }
            });
        }
    }

    /**
     * dp and sp adaptation are switched off and pt is the only subunit, so AutoSize scales only
     * sizes written in pt.
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance().getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.PT);
    }


    private void initPolyvSdk() {
        PolyvCommonLog.setDebug(true);
        PolyvLiveSDKClient.getInstance().initContext(this);

        PolyvVodSDKClient vodSdkClient = PolyvVodSDKClient.getInstance();

        // The same config string, app id and secret go to the VOD client and to PolyvSDKClient,
        // both before initSetting runs.
        vodSdkClient.setConfig(configString,appId, appSecret);

        PolyvSDKClient client = PolyvSDKClient.getInstance();

        client.settingsWithConfigString(configString,appId, appSecret);

        client.initSetting(getApplicationContext());

        // The viewer id is the saved user_id, or "" when none is saved. It is read once at
        // start-up, so a later login does not change it here.
        client.setViewerId((String) SpUtils.get("user_id",""));

        vodSdkClient.initCrashReport(getApplicationContext());
        checkMultiDownloadAccount();
        // Only one download runs at a time; the others wait in the queue.
        PolyvDownloaderManager.setDownloadQueueCount(1);
        // Player SDK setup is chained from here, so it always follows the Polyv setup.
        initPlayerSdk();


    }



    /**
     * Self-contained push setup: it calls UMConfigure.init itself, registers vendor push channels,
     * then registers the agent and sets a click handler. Unlike initPush, it installs no message
     * handler and only logs custom actions.
     */
    private void initUmengPush() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        // 厂商通道
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        // Vendor channels are registered after UMConfigure.init and before PushAgent.register.
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        UMConfigure.setLogEnabled(true);
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "device token: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "register failed: " + s + " " + s1);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Log.i(TAG, "dealWithCustomAction=" + msg.custom);
            }

            // 点击通知后按 notice_type 打开对应页面
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Uses the same notice_type routing as the launchApp in initPush.
                super.launchApp(context, msg);
                Map<String, String> extra = msg.extra;
                if (extra != null) {
                    if (StringUtils.isNotEmpty(extra.toString())) {
                        Intent intent = new Intent();
                        String notice_type = msg.extra.get("notice_type");
                        Bundle bundle = new Bundle();
                        if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("1")) {
                            if (ActivityStack.getStackSize() > 0) {

                                bundle.putString("notice_id", "1");
                                intent.setClass(context, MyTaskActivity.class);
                            } else {
                                intent.setClass(context, StartActivity.class);
                            }
                        } else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("2")) {
                            if (ActivityStack.getStackSize() > 0) {
                                bundle.putString("notice_id", msg.extra.get("notice_id"));
                                intent.setClass(context, MainActivity.class);
                            } else {
                                bundle.putString("notice_id", msg.extra.get("notice_id"));
                                intent.setClass(context, StartActivity.class);
                            }
                        }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("5")) {
                            if (ActivityStack.getStackSize() > 0) {
                                bundle.putString("notice_id", msg.extra.get("notice_id"));
                                intent.setClass(context, MainActivity.class);
                            } else {
                                bundle.putString("notice_id", msg.extra.get("notice_id"));
                                intent.setClass(context, StartActivity.class);
                            }
                        }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("3")) {
                            if (ActivityStack.getStackSize() > 0) {

                                bundle.putString("notice_id", "1");
                                intent.setClass(context, MyTaskActivity.class);
                            } else {
                                intent.setClass(context, StartActivity.class);
                            }
                        }else if (StringUtils.isNotEmpty(notice_type) && notice_type.equals("4")) {

                            String works_id = msg.extra.get("notice_id");
                            if (ActivityStack.getStackSize() > 0) {

                                bundle.putString("works_id", works_id);
                                intent.setClass(context, DetailsWorksActivity.class);
                            } else {
                                bundle.putString("notice_id", works_id);
                                intent.setClass(context, StartActivity.class);
                            }

                        }
                        bundle.putString("notice_type", notice_type);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        MyApplication.getInstance().startActivity(intent);

                    }
                }

            }


            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }
        });
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after super, before onCreate, so classes stored
        // in them can be loaded from then on.
        MultiDex.install(this);
    }

    public void initPlayerSdk(){
        // The account is set first, then the SDK is initialized with this application.
        PlayerSdk.setAccount("YOUR_PLAYER_ACCOUNT_ID", "YOUR_PLAYER_ACCOUNT_KEY");
        PlayerSdk.init( this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super, so the rest of onCreate and the push click handlers can reach the
        // application through getInstance.
        instance = this;
        // Crash reporting starts before the other init steps so their failures are captured. The
        // false argument turns Bugly's debug mode off.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        initHttpClient();
        ToastUtils.init(this);
        initAutoSize();
        initPolyvSdk();
        initImageLoader();
        UMConfigure.setLogEnabled(true);
        // Must come before initPush, which obtains the PushAgent and registers it.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        initPush();
        UMConfigure.setProcessEvent(true);
        // AUTO mode lets analytics record activity pages without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * 初始化图片加载
     */
    public void initImageLoader() {
        // 默认显示配置
        com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        // 磁盘缓存目录
        File cacheDir = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "MyApp" + File.separator + "files");
        // 全局配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(createLimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(1000)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true))
                .defaultDisplayImageOptions(imageOptions)
                .writeDebugLogs()
                .build();

        // Display defaults: memory and disk caching on, EXIF orientation honoured, power-of-2
        // downsampling, and ARGB_8888 at 4 bytes per pixel. Global settings: 3 threads in FIFO
        // order, a 2 MB (2,097,152-byte) LRU memory cache holding one size per image, and a disk
        // cache under MyApp/files on external storage with hash-code file names. init must run
        // before any display call.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Returns an LRU disk cache capped at 50 MB (52,428,800 bytes) and 1000 files. If the
     * LruDiskCache constructor throws IOException, it returns an UnlimitedDiskCache on the same
     * directory, which has no size cap.
     */
    private com.nostra13.universalimageloader.cache.disc.DiskCache createLimitedDiskCache(File cacheDir) {
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
                    new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(),
                    50 * 1024 * 1024, 1000);
        } catch (java.io.IOException e) {
            return new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir);
        }
    }


}
