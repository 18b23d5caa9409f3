package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for the banner library's LocalImageInfo: a banner item that is a drawable resource.
 */
public class LocalImageInfo {
    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    /** The drawable resource id. */
    public Integer getXBannerUrl() {
        return bannerRes;
    }
}
