/*
 * Declares only an empty static nested DataBean and no members of its own.
 */
package com.minotor.app.bean;

public class VIPBannerBean {
    public static class DataBean {
    }
}
