package com.minotor.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.r.p.i_2;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.minotor.app.R;
import com.minotor.app.widget.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadUtils {


    /**
     * Uses student_space_bg for both resource slots.
     */
    public static void loadImageNoCache(Context context, Object source, ImageView view){
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2().b(R.mipmap.student_space_bg)
                .e(R.mipmap.student_space_bg)
                .b(true)
                .a(i_2.b);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * The corner radius is passed straight to RoundedCornersTransformation. works_demo2 fills both
     * resource slots.
     */
    public static void loadRoundedWorksImage(Context context,int radius, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(radius)))
                .b(R.mipmap.works_demo2)
                .e(R.mipmap.works_demo2);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Uses jiazaishibai and tupianmoren in the two slots, the same pair as loadDefaultImage and
     * loadFallbackImage, plus rounding.
     */
    public static void loadRoundedImageWithFallback(Context context,int radius, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2().a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(radius)))
                .b(R.mipmap.jiazaishibai)
                .e(R.mipmap.tupianmoren);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadAvatar(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.morentouxiang)
                .e(R.mipmap.morentouxiang);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Same options as loadFallbackImage.
     */
    public static void loadDefaultImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.jiazaishibai)
                .e(R.mipmap.tupianmoren);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadPlaceholderImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.zwf)
                .e(R.mipmap.zwf);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Same trailing options as loadImageNoCache, but without the student_space_bg resources.
     */
    public static void loadImageNoPlaceholder(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(true)
                .a(i_2.b);
        f_2.f(context).a(source).a(options).a(view);
    }
    /**
     * Radius is fixed at 5 here, unlike the radius parameter of loadRoundedWorksImage.
     */
    public static void loadHomeRoundedImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(5)))
                .b(R.mipmap.home_open_zhanwei)
                .e(R.mipmap.home_open_zhanwei)
                .f()
                .b(true)
                .a(i_2.d);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadHomePlaceholder(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.home_open_zhanwei)
                .e(R.mipmap.home_open_zhanwei);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Like loadRoundedDefaultImage with an extra i_2.d option.
     */
    public static void loadRoundedFallbackImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(5)))
                .b(R.mipmap.jiazaishibai)
                .e(R.mipmap.tupianmoren)
                .a(i_2.d);
        f_2.f(context).a(source).a(options).a(view);
    }


    public static void loadRoundedDefaultImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(5)))
                .b(R.mipmap.jiazaishibai)
                .e(R.mipmap.tupianmoren);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadMessageRoundedImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(5)))
                .b(R.mipmap.xiaoxitubg)
                .e(R.mipmap.xiaoxitubg);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadJsImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(5)))
                .b(R.mipmap.js)
                .e(R.mipmap.js);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * 消息背景
     */
    public static void loadMessageBackground(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.xiaoxitubg)
                .e(R.mipmap.xiaoxitubg);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Default options with no resources set. Whatever the view showed before stays until the load
     * replaces it.
     */
    public static void loadImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2();
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadFallbackImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.jiazaishibai)
                .e(R.mipmap.tupianmoren);
        f_2.f(context).a(source).a(options).a(view);
    }


    public static void loadHonorImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.honor_m)
                .e(R.mipmap.honor_m)
                .b(true)
                .a(i_2.b);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadBannerImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.bannerzhanwei)
                .e(R.mipmap.bannerzhanwei);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadLecturePlaceholder(Context context, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .b(R.mipmap.jiangtangzhanwei)
                .e(R.mipmap.jiangtangzhanwei);
        f_2.f(context).a(source).a(options).a(view);
    }

    public static void loadRoundedBannerImage(Context context, int radius, Object source, ImageView view) {
        com.bumptech.glide.u.g_2 options = new com.bumptech.glide.u.g_2()
                .a(com.bumptech.glide.u.g_2.c(new RoundedCornersTransformation(radius)))
                .b(R.mipmap.bannerzhanwei)
                .e(R.mipmap.bannerzhanwei);
        f_2.f(context).a(source).a(options).a(view);
    }

    /**
     * Relative urls are made absolute through StringUtils.toAbsoluteUrl before viewing.
     */
    public static void previewImage(Context context, ImageView view, String url) {
        new com.lxj.xpopup.b.a(context)
                .a(view, StringUtils.toAbsoluteUrl(url),new GlideImageLoader()).x();
    }

    /**
     * pos indexes into urls. The converted list keeps the same order, so pos still points at the
     * same image.
     */
    public static void previewImages(Context context, ImageView view, List<String> urls, int pos) {
        ArrayList<Object> srcViewList = new ArrayList<>();
        for (String url : urls) {
            srcViewList.add(StringUtils.toAbsoluteUrl(url));
        }
        new com.lxj.xpopup.b.a(context)
                .a(view, pos, srcViewList,new com.lxj.xpopup.e.g_2() {
                    @Override
                    public void a(ImageViewerPopupView popupView, int position) {
                    }
                },new GlideImageLoader())
                .x();
    }
}
