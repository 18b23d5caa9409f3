/*
 * Holds two boxed Long values, day and num, which stay null until set; unboxing a null one throws.
 */
package com.minotor.app.bean;

public class SevenBean {
    public Long getDay() {
        return day;
    }

    public Long getNum() {
        return num;
    }

    public void setDay(Long day) {
        this.day = day;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    private Long day;

    private Long num;
}
