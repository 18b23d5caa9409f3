package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker's PictureSelectionModel: the options of one pick. forResult hands
 * the offered files back through the activity's onActivityResult: cropping keeps the whole picture
 * (cut path = path), and compression writes a JPEG copy into the picker's cache folder for files
 * above the minimum size.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9, quality = 90, minimumCompressSizeKb = 100;
    private boolean compress, crop;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    /**
     * The library applies this quality when it saves a cropped picture; this stub makes no crop
     * and uses it as the JPEG quality of the compressed copy.
     */
    public PictureSelectionModel cropCompressQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSizeKb = kb;
        return this;
    }

    /** The camera button, GIFs and the crop frame's looks: nothing shows here. */
    public PictureSelectionModel isCamera(boolean show) {
        return this;
    }

    public PictureSelectionModel isGif(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean drag) {
        return this;
    }

    /** The files already chosen; the offered files replace them as the result. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    /** Ends the pick: the activity's onActivityResult gets requestCode with the offered files, or a cancel. */
    public void forResult(final int requestCode) {
        final Activity activity = selector.activity;
        ArrayList<LocalMedia> picked = PictureSelector.takeOffered(maxSelectNum);
        for (LocalMedia media : picked) {
            if (crop) {
                media.setCutPath(media.getPath());
            }
            if (compress) {
                media.setCompressPath(compressed(activity, media.getPath()));
                media.setCompressed(true);
            }
        }
        final Intent data = picked.isEmpty() ? null : new Intent().putExtra(PictureSelector.EXTRA_RESULT, picked);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    // Invoking onActivityResult directly on a later main-thread turn stands in for
                    // the result of the library's picker screen. The activity is not paused and
                    // resumed around it, as it would be when that screen closes.
                    result.invoke(activity, requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private String compressed(Activity activity, String path) {
        File source = new File(path);
        if (source.length() <= minimumCompressSizeKb * 1024L) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(activity.getCacheDir(), "picture_cache");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return out.getAbsolutePath();
        } catch (java.io.IOException e) {
            return path;
        }
    }
}
