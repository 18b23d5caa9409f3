package com.easefun.polyv.foundationsdk.net;

/**
 * Stand-in for the live-class SDK's response envelope: a code (200 means success), a message and
 * the data.
 */
public class PolyvResponseBean<T> {
    final int code;
    final String message;
    final T data;

    public PolyvResponseBean(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }
}
