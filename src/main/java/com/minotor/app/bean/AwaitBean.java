/*
 * Carries one name String, readable only through its getter.
 */
package com.minotor.app.bean;

public class AwaitBean {
    private String name;

    public String getName() {
        return name;
    }
}
