package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image picker's PictureSelector. A device here has no gallery or camera to open:
 * the picker opens nothing and returns, as the activity's result for the request code (read back
 * with obtainMultipleResult), the local files put in front of it with offer. With nothing offered
 * the pick ends as cancelled. The preview opens nothing either.
 */
public class PictureSelector {
    static final String EXTRA_RESULT = "extra_result_media";
    private static final List<LocalMedia> offered = new ArrayList<>();
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Puts local files in front of the picker: the next pick returns them. */
    public static void offer(List<LocalMedia> media) {
        offered.clear();
        offered.addAll(media);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    public PictureSelector themeStyle(int styleId) {
        return this;
    }

    /** Would show the pictures full screen from position; a device here shows nothing. */
    public void openExternalPreview(int position, List<LocalMedia> media) {
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null && data.getSerializableExtra(EXTRA_RESULT) instanceof ArrayList) {
            for (Object o : (ArrayList<?>) data.getSerializableExtra(EXTRA_RESULT)) {
                result.add((LocalMedia) o);
            }
        }
        return result;
    }

    /** Takes the offered files, up to max. */
    static ArrayList<LocalMedia> takeOffered(int max) {
        ArrayList<LocalMedia> picked = new ArrayList<>(offered.subList(0, Math.min(max, offered.size())));
        offered.clear();
        return picked;
    }
}
