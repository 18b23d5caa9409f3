package com.easefun.polyv.cloudclass.model;

/**
 * Stand-in for the live-class SDK's channel detail; only the real-time (link-mic) type is read.
 */
public class PolyvLiveClassDetailVO {
    private final DataBean data;

    public PolyvLiveClassDetailVO(String rtcType) {
        this.data = new DataBean(rtcType);
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private final String rtcType;

        DataBean(String rtcType) {
            this.rtcType = rtcType;
        }

        public String getRtcType() {
            return rtcType;
        }
    }
}
