/*
 * Static wrappers that load an image source into an ImageView with Glide. Each one pairs a
 * placeholder and error drawable with an optional rounded-corner transform and a caching policy.
 * Each request is tied to the given context through Glide.with, and the source can be anything
 * Glide accepts, such as a URL, file or resource id. Methods with the same options behave
 * identically, for example loadDefaultImage and loadFallbackImage. The last two methods open
 * XPopup's full-screen viewer with GlideImageLoader.
 */
package com.minotor.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.minotor.app.R;
import com.minotor.app.widget.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class ImageLoadUtils {


    public static void loadImageNoCache(Context context, Object source, ImageView view){
        // Skipping both the memory and disk caches makes every call fetch and decode the source
        // again, so a changed image at the same URL shows up; one drawable covers both loading and
        // failure.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().error(R.mipmap.student_space_bg)
                .placeholder(R.mipmap.student_space_bg)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadRoundedWorksImage(Context context,int radius, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius)))
                .error(R.mipmap.works_demo2)
                .placeholder(R.mipmap.works_demo2);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadRoundedImageWithFallback(Context context,int radius, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius)))
                .error(R.mipmap.jiazaishibai)
                .placeholder(R.mipmap.tupianmoren);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadAvatar(Context context, Object source, ImageView view) {
        // Avatars use one default drawable for both loading and failure, with Glide's default
        // caching.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.morentouxiang)
                .placeholder(R.mipmap.morentouxiang);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadDefaultImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.jiazaishibai)
                .placeholder(R.mipmap.tupianmoren);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadPlaceholderImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.zwf)
                .placeholder(R.mipmap.zwf);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadImageNoPlaceholder(Context context, Object source, ImageView view) {
        // With no placeholder or error drawable the view shows nothing while loading or after a
        // failure; both caches are skipped, as in loadImageNoCache.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(source).apply(options).into(view);
    }
    public static void loadHomeRoundedImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .error(R.mipmap.home_open_zhanwei)
                .placeholder(R.mipmap.home_open_zhanwei)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadHomePlaceholder(Context context, Object source, ImageView view) {
        // Uses the same drawable as loadHomeRoundedImage for loading and failure, without rounding
        // or cache overrides.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.home_open_zhanwei)
                .placeholder(R.mipmap.home_open_zhanwei);
        Glide.with(context).load(source).apply(options).into(view);
    }

    /**
     * Like loadRoundedDefaultImage with an extra DiskCacheStrategy.RESOURCE option.
     */
    public static void loadRoundedFallbackImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .error(R.mipmap.jiazaishibai)
                .placeholder(R.mipmap.tupianmoren)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(source).apply(options).into(view);
    }


    public static void loadRoundedDefaultImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .error(R.mipmap.jiazaishibai)
                .placeholder(R.mipmap.tupianmoren);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadMessageRoundedImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .error(R.mipmap.xiaoxitubg)
                .placeholder(R.mipmap.xiaoxitubg);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadJsImage(Context context, Object source, ImageView view) {
        // Same rounding as loadMessageRoundedImage, with the js drawable for loading and failure.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(5)))
                .error(R.mipmap.js)
                .placeholder(R.mipmap.js);
        Glide.with(context).load(source).apply(options).into(view);
    }

    /**
     * 消息背景
     */
    public static void loadMessageBackground(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.xiaoxitubg)
                .placeholder(R.mipmap.xiaoxitubg);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadImage(Context context, Object source, ImageView view) {
        // Empty options give Glide's defaults: no placeholder or error drawable, and default
        // caching.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadImageRes(Context context, Object source, ImageView view) {
        // Delegates unchanged, so resource ids and URLs take the same path.
        loadImage(context, source, view);
    }

    public static void loadFallbackImage(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.jiazaishibai)
                .placeholder(R.mipmap.tupianmoren);
        Glide.with(context).load(source).apply(options).into(view);
    }


    public static void loadHonorImage(Context context, Object source, ImageView view) {
        // Both caches are skipped, so each call loads the honor image anew; the honor_m drawable
        // covers loading and failure.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.honor_m)
                .placeholder(R.mipmap.honor_m)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadBannerImage(Context context, Object source, ImageView view) {
        // The banner drawable covers loading and failure with default caching;
        // loadRoundedBannerImage adds rounding with the caller's radius.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.bannerzhanwei)
                .placeholder(R.mipmap.bannerzhanwei);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadLecturePlaceholder(Context context, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .error(R.mipmap.jiangtangzhanwei)
                .placeholder(R.mipmap.jiangtangzhanwei);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void loadRoundedBannerImage(Context context, int radius, Object source, ImageView view) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius)))
                .error(R.mipmap.bannerzhanwei)
                .placeholder(R.mipmap.bannerzhanwei);
        Glide.with(context).load(source).apply(options).into(view);
    }

    public static void previewImage(Context context, ImageView view, String url) {
        // The URL is made absolute through StringUtils.toAbsoluteUrl before the viewer opens, and
        // view is passed as the viewer's source view.
        new com.lxj.xpopup.XPopup.Builder(context)
                .asImageViewer(view, StringUtils.toAbsoluteUrl(url),new GlideImageLoader()).show();
    }

    public static void previewImages(Context context, ImageView view, List<String> urls, int pos) {
        // Every URL is converted in list order, so pos still indexes the image to open first.
        ArrayList<Object> srcViewList = new ArrayList<>();
        for (String url : urls) {
            srcViewList.add(StringUtils.toAbsoluteUrl(url));
        }
        new com.lxj.xpopup.XPopup.Builder(context)
                .asImageViewer(view, pos, srcViewList,new com.lxj.xpopup.interfaces.OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                    }
                },new GlideImageLoader())
                .show();
    }
}
