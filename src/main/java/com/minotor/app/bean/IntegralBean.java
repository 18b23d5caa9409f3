/*
 * Holds two int counters, integral and integral_total, each 0 until set; no code relates one to
 * the other or bounds either value.
 */
package com.minotor.app.bean;

public class IntegralBean {
    private int integral;
    private int integral_total;

    public void setIntegral_total(int integral_total) {
        this.integral_total = integral_total;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIntegral_total() {
        return integral_total;
    }

    public int getIntegral() {
        return integral;
    }
}
