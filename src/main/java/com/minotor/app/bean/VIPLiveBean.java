/*
 * Declares only an empty static nested Data class with no members.
 */
package com.minotor.app.bean;

public class VIPLiveBean {
    public static class Data {
    }
}
