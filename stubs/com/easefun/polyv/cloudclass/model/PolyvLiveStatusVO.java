package com.easefun.polyv.cloudclass.model;

/**
 * Stand-in for the live-class SDK's live status of a channel: data is "status,type", e.g.
 * "end,alone" (not live, a plain video channel) or "live,ppt".
 */
public class PolyvLiveStatusVO {
    private final String data;

    public PolyvLiveStatusVO(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
