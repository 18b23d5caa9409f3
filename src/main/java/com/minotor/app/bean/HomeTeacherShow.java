/*
 * Empty holder type: DataBean declares no fields or methods.
 */
package com.minotor.app.bean;

public class HomeTeacherShow {
    public static class DataBean {
    }
}
