package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for the push SDK's oppo vendor channel: no vendor push service is here, so registering
 * does nothing and push goes through PushAgent alone.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
