/*
 * Supplies XPopup's image viewer through Glide: loadImage shows the source in a view with a
 * placeholder, and getImageFile downloads the source through Glide and returns the local file.
 */
package com.minotor.app.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.minotor.app.R;

import java.io.File;

public class GlideImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        Glide.with(imageView).load(uri).apply(new RequestOptions().placeholder(R.mipmap.tupianmoren)).into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // submit().get() blocks the calling thread until the download ends, and any failure
            // returns null.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
