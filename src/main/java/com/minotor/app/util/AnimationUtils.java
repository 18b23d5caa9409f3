package com.minotor.app.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for a list whose content follows a two-tab switch: the first tab's content comes in from
 * the left, the second's from the right.
 */
public class AnimationUtils {

    public static Animation firstTabAnimation(long durationMillis) {
        return slideIn(-1f, durationMillis);
    }

    public static Animation secondTabAnimation(long durationMillis) {
        return slideIn(1f, durationMillis);
    }

    private static Animation slideIn(float fromXDelta, long durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMillis);
        return animation;
    }
}
