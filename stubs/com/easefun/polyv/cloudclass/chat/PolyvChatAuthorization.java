package com.easefun.polyv.cloudclass.chat;

/**
 * Stand-in for the live-class SDK's chat role label: the role name (its text and background
 * colours are taken and drawn nowhere).
 */
public class PolyvChatAuthorization {
    private final String actor;

    public PolyvChatAuthorization(String actor, String fColor, String bgColor) {
        this.actor = actor;
    }

    public String getActor() {
        return actor;
    }
}
