/*
 * Carries the result of a successful sign-in; every member is a getter or setter over a single
 * field.
 */
package com.minotor.app.bean;

public class SignSuccessBean {
    /**
     * integral is text, while integral_total and integral_use are int and read 0 until set. The
     * setters store whatever they receive, without checks.
     */
    private String integral;
    private int integral_total;
    private int integral_use;
    private int num;
    private String pm;

    public String getIntegral() {
        return integral;
    }

    public int getIntegral_total() {
        return integral_total;
    }

    public int getIntegral_use() {
        return integral_use;
    }

    public int getNum() {
        return num;
    }

    public String getPm() {
        return pm;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntegral_total(int integral_total) {
        this.integral_total = integral_total;
    }

    public void setIntegral_use(int integral_use) {
        this.integral_use = integral_use;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }
}
