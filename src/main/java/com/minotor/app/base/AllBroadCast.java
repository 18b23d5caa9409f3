/*
 * A deprecated broadcast receiver that hands every received intent to one replaceable callback.
 * BaseFragment creates one of these for each registration.
 */
package com.minotor.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 功能：全局广播
 * <p>
 */
@Deprecated
public class AllBroadCast extends BroadcastReceiver {

    private BroadcastCallback listener;

    public void setListener(BroadcastCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (listener != null) {
            listener.onBroadcastReceived(context, intent);
        }
    }


    /**
     * 广播回调接口
     */
    public interface BroadcastCallback {
        void onBroadcastReceived(Context context, Intent intent);
    }


}
