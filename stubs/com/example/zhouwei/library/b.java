package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for the CustomPopWindow library under its obfuscated name: the same popup, with its
 * builder c_2 (see CustomPopWindow).
 */
public class b extends CustomPopWindow {

    b(c_2 builder) {
        super(builder);
    }

    @Override
    public b a(View anchor) {
        super.a(anchor);
        return this;
    }

    @Override
    public b a(View anchor, int xOff, int yOff) {
        super.a(anchor, xOff, yOff);
        return this;
    }

    @Override
    public b b(View parent, int gravity, int x, int y) {
        super.b(parent, gravity, x, y);
        return this;
    }

    public static class c_2 extends PopupWindowBuilder {
        public c_2(Context context) {
            super(context);
        }

        @Override
        public c_2 a(View view) {
            super.a(view);
            return this;
        }

        @Override
        public c_2 a(int width, int height) {
            super.a(width, height);
            return this;
        }

        @Override
        public c_2 d(boolean focusable) {
            super.d(focusable);
            return this;
        }

        @Override
        public c_2 f(boolean outsideTouchable) {
            super.f(outsideTouchable);
            return this;
        }

        @Override
        public c_2 a(boolean darkBackground) {
            super.a(darkBackground);
            return this;
        }

        @Override
        public c_2 a(PopupWindow.OnDismissListener listener) {
            super.a(listener);
            return this;
        }

        @Override
        public b a() {
            return new b(this);
        }
    }
}
