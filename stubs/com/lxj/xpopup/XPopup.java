package com.lxj.xpopup;

import android.content.Context;

/**
 * Stand-in for the popup library's XPopup: Builder and its obfuscated name a, both the builder of
 * com.lxj.xpopup.b.
 */
public class XPopup {

    public static class Builder extends b.a {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class a extends b.a {
        public a(Context context) {
            super(context);
        }
    }
}
