package com.minotor.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Static image helper. init must run before displayImage or any cache call, because memoryCache
 * stays null until then. Saved files go under an "mkb" folder in external storage.
 */
public class BitmapLoader {

    static Context appContext;

    static LruCache<String, Bitmap> memoryCache;
    /**
     * This uses the no-argument constructor, so it posts to the looper of whichever thread first
     * loads this class. setImageBitmap must run on the UI thread, so the class should first be
     * touched there.
     */
    static Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ImageRequest request = (ImageRequest) msg.obj;
            // A result is dropped when the view's tag has since been set to another path, as
            // happens when a recycled list view is rebound before the message arrives.
            // displayImage always sets the tag before sending, so getTag() is not null here.
            if (request != null && request.getView().getTag().equals(request.getPath())) {
                // The cache holds the unrotated bitmap, so EXIF is read and the rotation redone on
                // every display.
                Bitmap rotated = BitmapLoader.rotateBitmap(request.getPath(), request.getBitmap());
                request.getView().setImageBitmap(rotated);
            }
        }
    };

    public static void init(Context appContext) {
        // Set the app context
        BitmapLoader.appContext = appContext;
        // Initialize the memory cache with a quarter of available memory
        final int MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;
        // Both the limit and sizeOf count bytes. A 256 MB heap gives a 64 MB cache, of which one
        // 1000x1000 ARGB_8888 bitmap takes 4,000,000.
        memoryCache = new LruCache<String, Bitmap>(MEMORY_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Cache size will be measured in bytes rather than number of items
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Null bitmaps are never stored, so a path that fails to decode is decoded again on each
     * request. An existing entry is kept, not replaced.
     */
    static void cacheBitmap(String filePath, Bitmap bitmap) {
        // If bitmap is not already cached and is not null (file could not be resolved) then save it to the memory cache
        if (getCachedBitmap(filePath) == null && bitmap != null) memoryCache.put(filePath, bitmap);
    }

    /**
     * Simple LruCache lookup
     */
    static Bitmap lookupCache(String filePath) {
        return memoryCache.get(filePath);
    }

    static Bitmap getCachedBitmap(String filePath) {
        return memoryCache.get(filePath);
    }

    /**
     * Asks the media scanner to scan the given file so that it shows up in the media content provider
     **/
    public static void scanMediaFile(Context context, String path) {

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + path);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);

    }


    /**
     * Creates an image file for storage in an external directory
     *
     * @return The image file
     */
    public static File createImageFile() {

        // The path file name utilizes a timestamp to ensure uniqueness
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String imageFileName = "mkb";
        File storageDir = new File(Environment.getExternalStorageDirectory(), imageFileName);
        String filePath = Environment.getExternalStorageDirectory() + File.separator + imageFileName;
        // Only the folder is created here; the image file itself is left for the caller to write.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second return the same
        // File.
        imageFileName = "mkb" + "_" + timeStamp + ".jpg";
        File image = new File(storageDir, imageFileName);
        return image;
    }


    /**
     * Decoding runs synchronously on the calling thread; only setting the bitmap goes through
     * mainHandler. On a miss the bitmap is sized to the view, cached, and then read back from the
     * cache.
     */
    public static void displayImage(String filePath, ImageView iv) {
        // Put the file path as the view's tag; the handler only sets the bitmap
        // while the tag still matches, so a re-used view gets the correct image.
        iv.setTag(filePath);
        // Attempt cache lookup in memoryCache
        Bitmap bitmap = lookupCache(filePath);
        // Initialize the request object

        ImageRequest imageRequest = new ImageRequest();
        // bitmap is not null if the lookup is successful
        if (bitmap != null) {
            imageRequest.setPath(filePath);
            imageRequest.setView(iv);
            imageRequest.setBitmap(bitmap);
            // Send the message to the main thread
            Message msg = new Message();
            msg.obj = imageRequest;
            mainHandler.sendMessage(msg);
        } else {
            // Size the target
            TargetSize target = measureTarget(iv);
            // The cache lookup failed, so we'll decode the bitmap from disk
            // and register a new cache entry.
            cacheBitmap(filePath, decodeSampledFile(filePath, target.width, target.height));
            // Initialize the request object
            ImageRequest imageRequestFresh = new ImageRequest();
            // If decoding failed nothing was cached, so the request carries null and the handler
            // clears the view's image.
            imageRequestFresh.setBitmap(getCachedBitmap(filePath));
            imageRequestFresh.setView(iv);
            imageRequestFresh.setPath(filePath);
            // Send the message to the main thread
            Message bitmapMessage = Message.obtain();
            bitmapMessage.obj = imageRequestFresh;
            mainHandler.sendMessage(bitmapMessage);
        }
    }


    /**
     * Decode a downsampled bitmap for display
     *
     * @param filePath     path to the file
     * @return A newly decoded bitmap
     */
    private static Bitmap decodeSampledFile(String filePath, int targetWidth, int targetHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize to more closely match the target view/request size
        options.inSampleSize = calculateSampleSize(options, targetWidth, targetHeight);
        // Keep the sample size calculated for the target
        int finalSampleSize = options.inSampleSize;
        // Ensure a sane sample size
        options.inSampleSize = finalSampleSize > 0 ? finalSampleSize : 1;
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The sample size used is the calculateSampleSize value. The decoder may round this down
        // to a power of two, so the result can be larger than the target. An unreadable file
        // returns null.
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * Decode a bitmap downsampled according to a max dimension, prior to saving it to disk
     *
     * @param filePath     The absolute path to the file
     * @param maxDimension the max dimension, multiplied by 1000 to get pixels
     * @return The newly scaled bitmap
     */
    public static Bitmap decodeResized(String filePath, int maxDimension) {

        // maxDimension is in thousands of pixels, so 2 means 2000 px.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Decode just the boundaries
        bitmapOptions.inJustDecodeBounds = true;

        File f = new File(filePath);
        // A missing file leaves outWidth and outHeight at 0. The float division below then yields
        // NaN, no branch matches, the sample size stays 1, and the final decode returns null.
        if (f.exists()) BitmapFactory.decodeFile(filePath, bitmapOptions);
        // Get the file's width and height
        int inWidth = bitmapOptions.outWidth;
        int inHeight = bitmapOptions.outHeight;
        bitmapOptions.inJustDecodeBounds = false;
        // Get the inSampleSize value based on the specified max dimension
        // sampleSize -> newScale
        // 2 -> 50%
        // 3 -> 33%
        // 4 -> 25%
        int reducedWidth = inWidth;
        int reducedHeight = inHeight;
        int sampleSize = 1;
        float maxDimensionPixels = maxDimension * 1000f;
        // Landscape example: 4000x3000 with maxDimension 2 gives 4000/2000 = sample size 2.
        float reducedMaxDimensionPixels = maxDimensionPixels;
        if (inWidth >= inHeight && reducedWidth > reducedMaxDimensionPixels) {
            sampleSize = (int) (inWidth / reducedMaxDimensionPixels);
        } else if (inWidth < inHeight && reducedHeight > maxDimensionPixels) {
            // Portrait example: 3000x4000 with maxDimension 2 gives 4000/2000 = 2. Square images
            // take the first branch.
            sampleSize = (int) (bitmapOptions.outHeight / maxDimensionPixels);
        }
        // Truncation can give 0; 1 means no sampling.
        bitmapOptions.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        // Additional options for performance
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(filePath, bitmapOptions);
    }

    /**
     * Decoding and saving run off the UI thread. The listener is called on the UI thread with the
     * saved path, or "" if decoding or saving failed. Each call creates a new cached thread pool.
     */
    public static void saveResizedAsync(final String filePath, final int maxDimension, final OnPathLoadedListener loadedListener) {
        AsyncTask<Integer, Integer, String> asyncSaveResize = new AsyncTask<Integer, Integer, String>() {
            @Override
            protected String doInBackground(Integer... voids) {
                Bitmap resized = decodeResized(filePath, maxDimension);
                String outPath = "";
                if (resized != null) {
                    File outFile = saveBitmapToFile(resized);
                    if (outFile != null && outFile.exists()) outPath = outFile.getAbsolutePath();
                    // The resized bitmap is recycled once compressed; it never leaves this task.
                    resized.recycle();
                }

                return outPath;
            }

            @Override
            protected void onPostExecute(String path) {
                loadedListener.onPathLoaded(path);
            }
        };
        asyncSaveResize.executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * Output order follows input order, but failed files are left out, so outPaths can be shorter
     * than inPaths and indexes need not line up. An empty input gives an empty list.
     */
    public static void saveListAsync(final ArrayList<String> inPaths, final int maxDimension, final OnListSavedListener savedListener) {
        AsyncTask<Integer, Integer, ArrayList<String>> asyncSaveList = new AsyncTask<Integer, Integer, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Integer... voids) {
                ArrayList<String> outPaths = new ArrayList<>();
                for (String f : inPaths) {
                    Bitmap resized = decodeResized(f, maxDimension);
                    if (resized != null) {
                        File outFile = saveBitmapToFile(resized);
                        if (outFile != null && outFile.exists()) outPaths.add(outFile.getAbsolutePath());
                        resized.recycle();
                    }
                }
                return outPaths;
            }

            @Override
            protected void onPostExecute(ArrayList<String> outPaths) {
                savedListener.onListSaved(outPaths);
            }
        };
        asyncSaveList.executeOnExecutor(Executors.newCachedThreadPool());
    }


    /**
     * Save a bitmap as a PNG with a random name in the external "mkb" directory
     *
     * @param inImage The image to save
     * @return a {@link File} describing the image, or null if external storage is not mounted
     */
    public static File saveBitmapToFile(Bitmap inImage) {
        // When writing fails the file is deleted, so callers check exists(). The UUID name
        // keeps concurrent saves from colliding. The folder is created before the mounted check.
        File image = null;
        String uuid = UUID.randomUUID().toString();

        String path = Environment.getExternalStorageDirectory().toString() + "/" + "mkb";
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        String outPath = path + "/" + uuid + ".png";
        // When storage is not mounted, a toast is shown and null returned. This can run on a
        // worker thread, since the async savers call it.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            com.hjq.toast.ToastUtils.show("内存卡未加载");
            return null;
        } else {
            try {
                image = new File(outPath);
                // If the file exists for whatever reason, delete it
                if (image.exists()) image.delete();
                FileOutputStream fos = new FileOutputStream(image);
                try {
                    // PNG is lossless, so the quality value 50 has no effect.
                    if (!inImage.compress(Bitmap.CompressFormat.PNG, 50, fos)) throw new IOException("compress failed");
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                image.delete();
            }
        }
        return image;
    }


    /**
     * Returns "" when the file does not exist.
     */
    public static String filePath(File path) {
        String outpath = "";
        if (path.exists()) {
            outpath = path.getAbsolutePath();
        }
        return outpath;
    }

    /**
     * Save a bitmap to disk in the background (does NOT resize the image) and recycle it
     *
     * @param sourceBitmap  The source image to process
     * @param savedListener receives the absolute path to the saved file, or "" on failure
     */
    public static void saveBitmapAsync(final Bitmap sourceBitmap, final OnBitmapSavedListener savedListener) {
        // sourceBitmap is recycled after saving, so the caller must not draw or reuse it
        // afterwards, including a bitmap held in memoryCache.
        AsyncTask<Integer, Integer, String> asyncSaveResize = new AsyncTask<Integer, Integer, String>() {
            @Override
            protected String doInBackground(Integer... voids) {
                String outPath = "";
                if (sourceBitmap != null) {
                    File outFile = saveBitmapToFile(sourceBitmap);
                    if (outFile != null && outFile.exists()) outPath = outFile.getAbsolutePath();
                    sourceBitmap.recycle();
                }
                return outPath;
            }

            @Override
            protected void onPostExecute(String path) {
                savedListener.onBitmapSaved(path);
            }
        };
        asyncSaveResize.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        // Raw height and width of image
        final int imgWidth = options.outWidth;
        final int imgHeight = options.outHeight;
        int inSampleSize = 1;

        if (imgWidth > targetWidth && imgHeight > targetHeight) {
            inSampleSize = Math.max(Math.round(imgWidth / (float) targetWidth), Math.round(imgWidth / (float) targetWidth));
        }
        return inSampleSize;
    }


    /**
     * Reads the rotation in degrees from the EXIF orientation of the image
     */
    public static int readExifRotation(String path) {
        // An unreadable file leaves exif null and gives rotation 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ex) {
            String exMsg = ex.toString();
        }
        int orientation = 0;

        if (exif != null)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        int rotate = 0;
        // Only the three pure rotations map to degrees. Undefined, normal and the flip or
        // transpose orientations all give 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
        }

        return rotate;
    }

    /**
     * Rotate a given {@link Bitmap}, if necessary, based on the EXIF data within the image
     *
     * @param fullFilePath The absolute path to the file
     * @param inputBitmap  The bitmap to rotate
     * @return The rotated bitmap, or null if the bitmap is null or recycled
     */
    public static Bitmap rotateBitmap(String fullFilePath, Bitmap inputBitmap) {
        // EXIF is read before the null check, so a null bitmap still costs a file read.
        int degreesToRotate = readExifRotation(fullFilePath);
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            if (degreesToRotate != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degreesToRotate);
                // createBitmap returns a new bitmap and the input is not recycled, which matters
                // because the input may be the cached one.
                inputBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), matrix, true);
            }
            return inputBitmap;
        } else
            return null;
    }


    /**
     * Carries a decoded bitmap to mainHandler, together with the view and path used for the
     * stale-tag check.
     */
    static class ImageRequest {

        ImageView view;
        Bitmap bitmap;
        String path;

        public void setView(ImageView view) {
            this.view = view;
        }

        public ImageView getView() {
            return view;
        }

        public String getPath() {
            return path;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    private static class TargetSize {
        int width;
        int height;
    }

    /**
     * Each side falls back in order: laid-out size (skipped for WRAP_CONTENT), a positive layout
     * param, the reflected max size, then the screen size. MATCH_PARENT is -1, so an unmeasured
     * match_parent view ends up at the screen size.
     */
    private static TargetSize measureTarget(ImageView img) {
        TargetSize outTarget = new TargetSize();
        int width = 0;
        int height = 0;
        DisplayMetrics metrics = img.getContext().getResources().getDisplayMetrics();
        // Attempt to work out the view's max size
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : img.getWidth();
        // Check if the width has been set on the container
        width = width <= 0 ? layoutParams.width : width;
        // Check for max-width values
        width = width <= 0 ? getReflectedMaxSize(img, "mMaxWidth") : width;
        // Set to screen width
        width = width <= 0 ? metrics.widthPixels : width;
        height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : img.getHeight();
        // Check if the height has been set on the container
        height = height <= 0 ? layoutParams.height : height;
        // Check for max-height values
        height = height <= 0 ? getReflectedMaxSize(img, "mMaxHeight") : height;
        // Set to screen height
        height = height <= 0 ? metrics.heightPixels : height;

        outTarget.width = width;
        outTarget.height = height;
        return outTarget;
    }


    /**
     * Attempt to reflectively read the current value of the field supplied
     *
     * @param obj       the target object
     * @param fieldName case-sensitive string signifying the field to read
     * @return the field's value if it is a usable max size, else 0
     */
    private static int getReflectedMaxSize(Object obj, String fieldName) {

        int result = 0;
        try {
            // Reads ImageView's private field by name. If the field is absent or inaccessible, the
            // exception is swallowed and 0 sends measureTarget on to the screen-size fallback.
            final Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);

            int fieldValue = (Integer) field.get(obj);

            // Only return a valid field value if it is positive and not MAX_VALUE, which indicates that no max size has been set.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                result = fieldValue;
            }
        } catch (Exception e) {
            // do nothing
        }

        return result;
    }

    public interface OnBitmapSavedListener {
        void onBitmapSaved(String outPath);
    }

    public interface OnPathLoadedListener {
        void onPathLoaded(String outPath);
    }

    public interface OnListSavedListener {
        void onListSaved(ArrayList<String> outPath);
    }

    /**
     * A view with zero width or height makes createBitmap throw. The white fill means transparent
     * parts of the view come out white.
     */
    public static Bitmap captureView(View view) {
        // 创建与视图大小相同的Bitmap对象
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        // 布局视图并将其绘制到Bitmap中
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // The view keeps its current position and size; draw() paints from the view's own
        // top-left, so it lands in the bitmap's top-left corner.
        view.draw(canvas);

        return bitmap;
    }
}
