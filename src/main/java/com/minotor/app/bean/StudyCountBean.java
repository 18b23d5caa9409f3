/*
 * Holds two long counters that read 0 until set; the fields have no access modifier, so code in
 * the same package can bypass the accessors.
 */
package com.minotor.app.bean;

public class StudyCountBean {

    long today;
    long total;

    public long getToday() {
        return today;
    }

    public long getTotal() {
        return total;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
