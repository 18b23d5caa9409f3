package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the popup library's XPopup; its Builder makes the popups the code shows: image
 * viewers and a loading box.
 */
public class XPopup {

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** One image. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            // srcView is ignored: the library animates the image out of the source view, while
            // this viewer simply appears.
            return new ImageViewerPopupView(context, Collections.singletonList(url), 0, null, loader);
        }

        /** Several images, starting at position. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<Object> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            return new ImageViewerPopupView(context, urls, position, listener, loader);
        }

        /** A loading box with a spinner and the title. */
        public BasePopupView asLoading(String title) {
            BasePopupView popup = new BasePopupView(context);
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding((int) (24 * dp), (int) (20 * dp), (int) (24 * dp), (int) (20 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(12 * dp);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(title);
            box.addView(text);
            popup.addView(box, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            return popup;
        }
    }
}
