package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the push SDK's message statistics: no push service is here to report a click to.
 */
public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage message) {
    }

    /**
     * Result of an alias change.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
