/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then redraws
 * it with rounded corners. transform feeds the crop into roundCorners, which paints it through a
 * bitmap shader onto a bitmap taken from the pool.
 */
package com.minotor.app.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角图片变换
 */


public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in pixels, converted once from dp in the constructor.
     */
    private float radius =0f;

    /**
     * @param radius corners为dp尺寸
     */
    public RoundedCornersTransformation(int radius) {
        // Uses the system display density, so a radius of 5 on a density-2.0 screen gives 10
        // pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool paramBitmapPool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(paramBitmapPool, com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(paramBitmapPool, toTransform, outWidth, outHeight));
    }


    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The pooled bitmap matches the cropped source's size and uses ARGB_8888, so the areas
        // outside the rounded rect can hold transparency.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // CLAMP is used on both axes. Because the rect below matches the source size, the shader
        // maps the source pixel for pixel.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // The radius is rounded, so radii of 10.4 and 9.6 pixels both produce the suffix 10.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }
}
