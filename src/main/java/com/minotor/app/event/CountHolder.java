/*
 * Mutable holder for a single int count, given at construction and replaceable later.
 */
package com.minotor.app.event;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
