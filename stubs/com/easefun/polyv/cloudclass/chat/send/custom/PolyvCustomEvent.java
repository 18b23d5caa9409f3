package com.easefun.polyv.cloudclass.chat.send.custom;

/**
 * Stand-in for the live-class SDK's custom chat message: an event name and its payload.
 */
public class PolyvCustomEvent<T> {
    private final String EVENT;
    private final T data;

    public PolyvCustomEvent(String event, T data) {
        this.EVENT = event;
        this.data = data;
    }

    public String getEVENT() {
        return EVENT;
    }

    public T getData() {
        return data;
    }
}
