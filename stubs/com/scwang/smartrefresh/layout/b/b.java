package com.scwang.smartrefresh.layout.b;

import android.content.Context;

/**
 * Stand-in for the pull-to-refresh library's default header creator (obfuscated name).
 */
public interface b {
    g_2 a(Context context, j_2 layout);
}
