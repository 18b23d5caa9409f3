package com.taobao.accs;

import android.content.Context;

/**
 * Stand-in for the push SDK's connection client: no push server is here to connect to.
 */
public class ACCSClient {

    public static void init(Context context, AccsClientConfig config) {
    }
}
