package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's web page to share: address, title, thumbnail and description are
 * taken and used for nothing, as nothing is shared here.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
