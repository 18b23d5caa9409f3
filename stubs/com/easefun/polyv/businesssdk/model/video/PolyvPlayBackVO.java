package com.easefun.polyv.businesssdk.model.video;

/**
 * Stand-in for the live-class SDK's playback detail of a video: its live type (0 for a plain
 * video channel).
 */
public class PolyvPlayBackVO {
    private int liveType;

    public int getLiveType() {
        return liveType;
    }
}
