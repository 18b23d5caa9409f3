/*
 * Sets up push messaging through the Umeng SDK. initPush configures the ACCS client under the
 * "default" tag, pre-initialises the base SDK with the app key and channel, and calls
 * registerUmeng only when the current process is not the main one. registerUmeng fully initialises
 * the SDK with the secret, registers the push agent with a logging callback, and adds the vendor
 * channels only in the main process. All keys come from AppKeys, and every method is static, so no
 * instance is kept.
 */
package com.minotor.app.push2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushInitializer {

    private static final String logTag = "b";

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void initPush(Context context) {
        try {
            // 创建Accs
            // Init accs
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The key is passed with a umeng: prefix, and the tag set here is the same one handed
            // to TaobaoRegister below.
            builder.setAppKey("umeng:" + AppKeys.umengAppKey);
            builder.setAppSecret(AppKeys.umengAppSecret);
            builder.setTag("default");
            AccsClientConfig config = builder.build();
            ACCSClient.init(context, config);
            TaobaoRegister.setAccsConfigTag(context, "default");

        } catch (Exception e) {
            // Errors from the ACCS setup are only printed; pre-initialisation below runs either
            // way.
            e.printStackTrace();
        }
        // 预初始化友盟基础组件
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey（需替换）；
        // 参数三：渠道名称；
        UMConfigure.preInit(context, AppKeys.umengAppKey, AppKeys.umengChannel);
        Log.i(logTag, "isMainProcess=" + isMainProcess(context));
        // On this path, registration runs only outside the main process.
        if (!isMainProcess(context)) {
            //开始注册友盟
            registerUmeng(context);
        }
    }

    /**
     * 注册小米, 华为, 魅族, OPPO, vivo 厂商通道
     *
     * @param context
     */
    private static void registerVendorChannels(Context context) {
        MiPushRegistar.register(context, AppKeys.miAppId, AppKeys.miAppKey);
        // The Huawei registrar takes an Application, so the application context is cast to one.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, AppKeys.meizuAppId, AppKeys.meizuAppKey);
        OppoRegister.register(context, AppKeys.oppoAppKey, AppKeys.oppoAppSecret);
        VivoRegister.register(context);
    }

    /**
     * 注册友盟
     * 在主进程中同时注册厂商通道。
     */
    public static void registerUmeng(Context context) {
        // Unlike preInit, full init also takes the device type and the app secret.
        UMConfigure.init(context, AppKeys.umengAppKey, AppKeys.umengChannel, UMConfigure.DEVICE_TYPE_PHONE, AppKeys.umengAppSecret);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // 注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i(logTag, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged with its code and description; no retry happens here.
                Log.e(logTag, "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        // 主进程中注册厂商通道
        if (isMainProcess(context)) {
            // Vendor channels are added only when this call runs in the main process.
            registerVendorChannels(context);
        }

    }
}
