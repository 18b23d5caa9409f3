package com.taobao.agoo;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration settings: the connection settings' tag is taken and
 * used for nothing, as no push server is here.
 */
public class TaobaoRegister {

    public static void setAccsConfigTag(Context context, String tag) {
    }
}
