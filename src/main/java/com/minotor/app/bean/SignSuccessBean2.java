/*
 * Holds another sign-in result, with one getter and setter per field and no behaviour of its own.
 */
package com.minotor.app.bean;

public class SignSuccessBean2 {
    /**
     * Unlike SignSuccessBean, integral is an int here, so values cannot be copied between the two
     * classes without a conversion.
     */
    private int integral;
    private int integral_total;
    private String integral_week;
    private String prize;

    public int getIntegral() {
        return integral;
    }

    public int getIntegral_total() {
        return integral_total;
    }

    public String getIntegral_week() {
        return integral_week;
    }

    public String getPrize() {
        return prize;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIntegral_total(int integral_total) {
        this.integral_total = integral_total;
    }

    public void setIntegral_week(String integral_week) {
        this.integral_week = integral_week;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }
}
