package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for the push SDK's xiaomi vendor channel: no vendor push service is here, so registering
 * does nothing and push goes through PushAgent alone.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
