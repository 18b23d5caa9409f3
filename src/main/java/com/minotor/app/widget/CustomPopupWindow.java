/*
 * Wraps one PopupWindow that is built once, in the private constructor, from the settings a
 * Builder has gathered. The constructor also walks the context to find the hosting Activity, which
 * is needed for dimming. Each show method first lowers that Activity window's alpha when dimming
 * is on, and then shows the popup. The dismiss listener installed here resets the alpha to 1
 * before it calls the caller's own listener. That way dismiss() and an outside-touch dismissal
 * both undo the dim.
 */
package com.minotor.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by its Builder from a content view, a size in pixels (wrap content when
 * unset) and its flags, shown under an anchor or at a place in a window. With a dark background the
 * screen behind it is dimmed while it shows. The builder's setters go by several names; each group
 * does one thing.
 */
public class CustomPopupWindow {
    /**
     * The live window; getPopupWindow hands it out, so changes made through it bypass the
     * builder's values.
     */
    private final PopupWindow popupWindow;
    /**
     * Null when no Activity is found in the context chain; dimming is then skipped everywhere.
     */
    private final Activity activity;
    private final boolean backgroundDark;
    private final float backgroundDarkAlpha;

    private CustomPopupWindow(Builder builder) {
        activity = findActivity(builder.context);
        backgroundDark = builder.backgroundDark;
        backgroundDarkAlpha = builder.backgroundDarkAlpha;
        // Width and height are pixels or WRAP_CONTENT; focusable is fixed here at construction.
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        // A transparent drawable, so only the content view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(builder.touchable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setClippingEnabled(builder.clippingEnabled);
        // setTouchModal exists only from Android 10 (API 29), so on older versions the
        // pass-through flag has no effect.
        if (builder.passTouchOutside && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setTouchModal(false);
        }
        // Copied to a final local so the anonymous listener keeps the listener itself rather than
        // the builder.
        final PopupWindow.OnDismissListener onDismissListener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs before the caller's listener, so that listener already sees the window at
                // full opacity.
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; for example, a ContextThemeWrapper
     * around an Activity yields that Activity, while an application context ends the loop and
     * returns null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Does nothing unless dimming is on and an Activity was found, so showing and dismissing still
     * work without one.
     */
    private void setWindowAlpha(float alpha) {
        if (backgroundDark && activity != null) {
            // Reads, changes and writes back the Activity window's attributes; with an alpha of
            // 0.7 the whole screen behind is drawn 70% opaque, while the popup, a separate window,
            // stays untouched.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    public CustomPopupWindow showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // Dims before showing, so the screen is already dark when the popup appears.
        setWindowAlpha(backgroundDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public CustomPopupWindow showAtAnchor(View anchor, int xOff, int yOff) {
        // Same as showAsDropDown with offsets.
        return showAsDropDown(anchor, xOff, yOff);
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backgroundDarkAlpha);
        // x and y are offsets from the position that gravity picks in the parent's window.
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** The height given to the builder, in pixels (or a LayoutParams constant). */
    public int getHeight() {
        return popupWindow.getHeight();
    }

    public void dismiss() {
        // Goes through the listener set in the constructor, which restores the alpha.
        popupWindow.dismiss();
    }

    /**
     * Defaults are wrap content, focusable, touchable, dismissed by an outside touch, clipping on,
     * no dimming, and a dim alpha of 0.7; each setter returns the builder for chaining.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable = true;
        private boolean touchable = true;
        private boolean outsideTouchable = true;
        private boolean passTouchOutside;
        private boolean clippingEnabled = true;
        private boolean backgroundDark;
        /**
         * Read only when backgroundDark is set.
         */
        private float backgroundDarkAlpha = 0.7f;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            contentView = view;
            return this;
        }

        public Builder setContentView(View view) {
            return setView(view);
        }

        /** Width and height in pixels. */
        public Builder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setSize(int width, int height) {
            return size(width, height);
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        /** Whether a touch outside the popup dismisses it. */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            return setOutsideTouchable(dismiss);
        }

        /** Lets touches outside the popup reach the screen under it (Android 10 and later). */
        public Builder setPassTouchOutside(boolean pass) {
            passTouchOutside = pass;
            return this;
        }

        public Builder setClippingEnabled(boolean enabled) {
            clippingEnabled = enabled;
            return this;
        }

        public Builder setClippingEnable(boolean enabled) {
            return setClippingEnabled(enabled);
        }

        /** Dims the screen behind the popup while it shows. */
        public Builder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public Builder setBackgroundDimEnabled(boolean dark) {
            return enableBackgroundDark(dark);
        }

        public Builder setDimBackground(boolean dark) {
            return enableBackgroundDark(dark);
        }

        /** The alpha of the screen behind while dimmed, 0.7 unless set. */
        public Builder setBackgroundDarkAlpha(float alpha) {
            backgroundDarkAlpha = alpha;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public CustomPopupWindow create() {
            // Each call builds a new PopupWindow from the builder's current values.
            return new CustomPopupWindow(this);
        }

        public CustomPopupWindow build() {
            return create();
        }
    }
}
