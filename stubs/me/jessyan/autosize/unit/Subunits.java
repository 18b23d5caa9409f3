package me.jessyan.autosize.unit;

/**
 * Stand-in for the screen adaptation library's Subunits: the extra unit that is adapted besides
 * dp and sp (PT: sizes in pt follow the screen width).
 */
public enum Subunits {
    NONE, PT
}
