/*
 * Holds one entry of a sign-in list as plain fields with a getter and setter each; no logic ties
 * any two fields together.
 */
package com.minotor.app.bean;

public class SignListBean {
    /**
     * ci, condition, integral and integral_extra are kept as text, so any arithmetic on them must
     * parse the value first and handle null.
     */
    private String ci;
    private String condition;
    private String id;
    private String integral;
    private String integral_extra;
    /**
     * The three int fields read 0 when never set, so a 0 here cannot be told apart from a value
     * that was never supplied.
     */
    private int is_sign;
    private int is_sign_day;
    private int num;

    public String getCi() {
        return ci;
    }

    public String getCondition() {
        return condition;
    }

    public String getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIntegral_extra() {
        return integral_extra;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public int getIs_sign_day() {
        return is_sign_day;
    }

    public int getNum() {
        return num;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntegral_extra(String integral_extra) {
        this.integral_extra = integral_extra;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public void setIs_sign_day(int is_sign_day) {
        this.is_sign_day = is_sign_day;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
