package f.d.a.a.m;

/**
 * Stand-in for the chart library's ViewPortHandler (obfuscated name): handed to value formatters;
 * the plain chart keeps no view port state.
 */
public class l {
}
