package com.luck.picture.lib.config;

/**
 * Stand-in for the image picker's PictureMimeType: the kind of media to pick.
 */
public class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
