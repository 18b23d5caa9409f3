package me.jessyan.autosize.unit;

/**
 * Stand-in for the screen adaptation library's UnitsManager: which units are adapted.
 */
public class UnitsManager {
    private boolean supportDP = true, supportSP = true;
    private Subunits subunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits subunits) {
        this.subunits = subunits;
        return this;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public boolean isSupportSP() {
        return supportSP;
    }

    public Subunits getSupportSubunits() {
        return subunits;
    }
}
