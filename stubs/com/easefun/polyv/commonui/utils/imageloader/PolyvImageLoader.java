package com.easefun.polyv.commonui.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the live-class SDK's image loader, PolyvImageLoader: hands each load to Glide.
 */
public class PolyvImageLoader {
    private static final PolyvImageLoader INSTANCE = new PolyvImageLoader();

    public static PolyvImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImageNoDiskCache(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }
}
