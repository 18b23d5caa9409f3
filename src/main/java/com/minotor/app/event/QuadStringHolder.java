/*
 * Holds four strings (label, key, value and extra), given together at construction. setAll is the
 * only way to change them, and it replaces all four at once.
 */
package com.minotor.app.event;

public class QuadStringHolder {

    private String label;
    private String key;// 标识
    private String value;//值
    private String extra;

    /**
     * Arguments come in the order label, key, value, extra and are assigned by name, so the order
     * of the assignments has no effect.
     */
    public QuadStringHolder(String label, String key, String value, String extra) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {

        return value;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }

    public void setAll(String label, String key, String value, String extra) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.extra = extra;
    }
}
