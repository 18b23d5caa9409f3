package com.minotor.app.util;

/**
 * ImageUtils under the name MyShareActivity uses; buildQuickOptionsA/B, cancelDisplay and
 * releaseDisplays are ImageUtils'.
 */
public class FrameAnimationUtils extends ImageUtils {
}
