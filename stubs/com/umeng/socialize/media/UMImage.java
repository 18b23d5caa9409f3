package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image to share: the address is taken and used for nothing, as
 * nothing is shared here.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }
}
