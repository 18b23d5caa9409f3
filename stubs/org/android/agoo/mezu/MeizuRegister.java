package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for the push SDK's mezu vendor channel: no vendor push service is here, so registering
 * does nothing and push goes through PushAgent alone.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
