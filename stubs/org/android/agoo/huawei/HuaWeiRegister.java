package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for the push SDK's huawei vendor channel: no vendor push service is here, so registering
 * does nothing and push goes through PushAgent alone.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
