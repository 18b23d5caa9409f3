package com.lxj.xpopup.e;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

/**
 * Stand-in for the popup library's OnSrcViewUpdateListener under its obfuscated name.
 */
public interface g_2 extends OnSrcViewUpdateListener {
    void a(ImageViewerPopupView popupView, int position);

    @Override
    default void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
        a(popupView, position);
    }
}
