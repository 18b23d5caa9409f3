package com.easefun.polyv.cloudclass.chat;

/**
 * Stand-in for the live-class SDK's chat role label: the role name and its text and background
 * colours.
 */
public class PolyvChatAuthorization {
    private final String actor;
    private final String fColor;
    private final String bgColor;

    public PolyvChatAuthorization(String actor, String fColor, String bgColor) {
        this.actor = actor;
        this.fColor = fColor;
        this.bgColor = bgColor;
    }

    public String getActor() {
        return actor;
    }
}
