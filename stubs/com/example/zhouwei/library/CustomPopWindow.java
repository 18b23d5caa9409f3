package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Stand-in for the CustomPopWindow library: a PopupWindow built from a content view, a size and
 * its focus / outside-touch / dimmed-background flags, shown under an anchor.
 */
public class CustomPopWindow {
    private final PopupWindow window;
    private final Context context;
    private final boolean darkBackground;

    CustomPopWindow(PopupWindowBuilder builder) {
        context = builder.context;
        darkBackground = builder.darkBackground;
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        window.setOutsideTouchable(builder.outsideTouchable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final PopupWindow.OnDismissListener onDismiss = builder.onDismiss;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dim(1f);
                if (onDismiss != null) {
                    onDismiss.onDismiss();
                }
            }
        });
    }

    private void dim(float alpha) {
        if (darkBackground && context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        dim(0.7f);
        window.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dim(0.7f);
        window.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Shows under anchor, moved by xOff / yOff and aligned by gravity. */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        dim(0.7f);
        window.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /** Shows at a place in parent's window given by gravity, x and y. */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        dim(0.7f);
        window.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        window.dismiss();
    }

    public static class PopupWindowBuilder {
        final Context context;
        View view;
        int width = -2, height = -2;
        boolean focusable = true, outsideTouchable = true, darkBackground;
        PopupWindow.OnDismissListener onDismiss;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /** Size in pixels. */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** Dims the screen behind the popup while it shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean darkBackground) {
            this.darkBackground = darkBackground;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            onDismiss = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
