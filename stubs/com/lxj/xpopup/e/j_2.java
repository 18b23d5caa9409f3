package com.lxj.xpopup.e;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the popup library's image loader (obfuscated name): loads one image into a view,
 * and fetches one as a file.
 */
public interface j_2 {
    void a(int position, Object uri, ImageView imageView);

    File a(Context context, Object uri);
}
