package com.taobao.agoo;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration settings: which connection settings (by tag) the
 * registration uses; no push server is here.
 */
public class TaobaoRegister {
    private static String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
