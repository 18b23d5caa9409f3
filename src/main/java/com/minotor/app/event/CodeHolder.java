/*
 * Mutable holder for a single code string, given at construction and replaceable through its
 * setter.
 */
package com.minotor.app.event;

public class CodeHolder {
    private String code;

    public CodeHolder(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
