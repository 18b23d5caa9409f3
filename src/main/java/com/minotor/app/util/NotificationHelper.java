/*
 * Posts one status-bar notification that opens AboutActivity when tapped. showNotification looks
 * up the notification service and, on Android 8.0 and later, registers a high-importance channel.
 * It then builds the notification with sound, vibration and light settings and posts it under a
 * fixed id. The constructor only stores the Context that every later call uses.
 */
package com.minotor.app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.view.WindowManager;

import com.minotor.app.R;
import com.minotor.app.activity.AboutActivity;

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private String channelTag="notify";
    private Notification.Builder builder;
    private Notification notification;
    private WindowManager.LayoutParams layoutParams;

    /*
    * 构造函数
    *
    * */
    public NotificationHelper(Context context){
        this.context=context;
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    public void showNotification(String title,String message){
        /*
        *
        * 显示一个通知
        *
        * */
        notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        layoutParams=new WindowManager.LayoutParams();
        // Channels exist from API 26 on, and registering the same id again on each call does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            //android 8.0

            String channelId = "com.example.app";
            CharSequence name = "Channel One";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(channelId, name, importance);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Intent intent=new Intent(context, AboutActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context. CLEAR_TASK removes
        // whatever is already in that task, so AboutActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,0);
        builder=new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)  //设置操作跳转
                .setWhen(System.currentTimeMillis()) //设置通知时间
                .setAutoCancel(true)  //点击后自动取消
                .setPriority(Notification.PRIORITY_DEFAULT)  //设置消息优先级，
                /*Notification.PRIORITY_DEFAULT：0
                **Notification.PRIORITY_HIGH：1
                **Notification.PRIORITY_LOW：-1
                **Notification.PRIORITY_MAX：2
                **Notification.PRIORITY_MIN：-2
                **/
                .setVisibility(Notification.VISIBILITY_PRIVATE)    //锁屏可见性，0为私有：显示图标，隐藏内容
                .setVibrate(new long[]{0,1000,1000,1000}) //设置震动模式
                .setLights(Color.GREEN,1000,2000)  //设置通知灯
                .setDefaults(Notification.DEFAULT_ALL)  //使用全部默认的声音、震动和灯光
                .setSmallIcon(R.mipmap.ic_launcher)//这里设置状态栏上显示的图标
        ;
        if (Build.VERSION.SDK_INT >= 26) {
            // This must match the channel id registered above, because on API 26 and later a
            // notification without a registered channel is not shown.
            builder.setChannelId("com.example.app");
        }
        NotificationManagerCompat notificationManagerCompat=NotificationManagerCompat.from(context);
        // The id is always 1, so each new call replaces the notification currently shown instead
        // of adding another.
        notificationManagerCompat.notify(1,builder.build());

  }

}
