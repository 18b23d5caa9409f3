package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * Stand-in for the screen adaptation library's AutoSizeCompat: applies the global adaptation
 * (AutoSizeConfig's design width over the screen width) to the given resources.
 */
public class AutoSizeCompat {

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSize.convert(resources.getDisplayMetrics(), AutoSizeConfig.getInstance().designWidthInDp, true);
    }
}
