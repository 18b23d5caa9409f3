package com.luck.picture.lib.config;

/**
 * Stand-in for the image picker's PictureConfig: the request code of a pick.
 */
public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
