package com.easefun.polyv.cloudclass.chat.send.img;

/**
 * Stand-in for the live-class SDK's image the viewer sends from the device: the file, its size
 * and the state of its upload. No upload service exists here, so the upload has failed at 0 %.
 */
public class PolyvSendLocalImgEvent {
    private final String imageFilePath;
    private final int width;
    private final int height;

    public PolyvSendLocalImgEvent(String imageFilePath, int width, int height) {
        this.imageFilePath = imageFilePath;
        this.width = width;
        this.height = height;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSendProgress() {
        return 0;
    }

    public boolean isSendSuccess() {
        return false;
    }

    public boolean isSendFail() {
        return true;
    }
}
