package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

/**
 * Stand-in for the screen adaptation library's AutoSize: scales the display metrics so that a
 * design of the given size in dp fills the screen's width (or height), for the units the
 * UnitsManager adapts.
 */
public class AutoSize {

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources().getDisplayMetrics(), sizeInDp, isBaseOnWidth);
    }

    static void convert(DisplayMetrics metrics, float sizeInDp, boolean isBaseOnWidth) {
        UnitsManager units = AutoSizeConfig.getInstance().getUnitsManager();
        float screen = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = screen / sizeInDp;
        if (units.isSupportDP()) {
            metrics.density = density;
            metrics.densityDpi = (int) (density * 160);
        }
        if (units.isSupportSP()) {
            metrics.scaledDensity = density;
        }
        if (units.getSupportSubunits() == Subunits.PT) {
            metrics.xdpi = screen / sizeInDp * 72f;
        }
    }
}
