/*
 * Holds a single int integral, which reads as 0 until its setter runs.
 */
package com.minotor.app.bean;

public class IntegralNumberBean {
    private int integral;

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral() {
        return integral;
    }
}
