package com.minotor.app.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.u.g_2;
import com.lxj.xpopup.e.j_2;
import com.minotor.app.R;

import java.io.File;

/**
 * Image loader used by the preview popups in ImageLoadUtils.
 */
public class GlideImageLoader implements j_2 {

    @Override
    public void a(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        // tupianmoren is the only resource set on this request.
        f_2.a(imageView).a(uri).a(new g_2().e(R.mipmap.tupianmoren)).a(imageView);
    }

    @Override
    public File a(@NonNull Context context, @NonNull Object uri) {
        try {
            return f_2.f(context).e().a(uri).d().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
