package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Stand-in for the screen adaptation library's AutoSizeConfig: the units to adapt and the design
 * width (360 dp) that the global adaptation maps onto the screen width.
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    final UnitsManager unitsManager = new UnitsManager();
    final float designWidthInDp = 360;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
