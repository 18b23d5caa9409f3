/*
 * Detects the soft keyboard showing and hiding by comparing the window's visible height on each
 * global layout pass. The constructor registers the layout listener on the first child of the
 * activity's content view. The first pass records the reference height, and later changes are
 * reported to the listener set with setKeyboardListener. removeLayoutListener unregisters the
 * layout listener and drops the keyboard listener.
 */
package com.minotor.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int previousHeight;
    private int initialHeight;
    private View contentView;
    private KeyboardListener keyboardListener;

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

    public KeyboardVisibilityHelper(Activity activity) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardVisibility();
            }
        };

        // The activity's content must already be set; otherwise getChildAt(0) returns null and the
        // next line throws.
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int newHeight =  r.height();
        // The first pass only records the height as the reference, and no callback fires for it.
        if (previousHeight == 0) {
            previousHeight = newHeight;
            initialHeight = newHeight;
            return;
        }
        if (previousHeight != newHeight) {
            previousHeight = newHeight;
            // Any height below the reference counts as shown, e.g. a drop from 1800 to 1100
            // reports 700. A return to the reference counts as hidden.
            boolean isKeyboardVisible = newHeight < initialHeight;
            if (isKeyboardVisible) {
                int keyboardHeight = Math.abs(previousHeight -initialHeight);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShown(keyboardHeight);
                }
            } else {
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardHidden();
                }
            }
        }
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public void removeLayoutListener() {
        if (contentView != null && layoutListener != null) {
            // Before API 16 the removal method had the older name removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            }
        }
        if (keyboardListener != null) {
            keyboardListener = null;
        }

    }
}
