package com.minotor.app.util;

/**
 * DensityUtils under the name the popups use; dp2px, dip2px and dpToPx are inherited.
 */
public class DensityUtil extends DensityUtils {
}
