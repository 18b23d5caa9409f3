package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for the push SDK's vivo vendor channel: no vendor push service is here, so registering
 * does nothing and push goes through PushAgent alone.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
