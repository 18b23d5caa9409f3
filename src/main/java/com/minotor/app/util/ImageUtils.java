/*
 * Builds looping frame animations over fixed lists of drawable ids, and saves bitmaps as JPEG
 * files, plain or with an image or two-line text watermark, into one app directory under external
 * storage. The id arrays are built on first use and cached in static fields. Each build method
 * hands an array to FrameAnimationManager with its own frame duration, and the create, start and
 * stop wrappers delegate to those methods. Both watermark methods compose a new bitmap and pass it
 * to saveBitmap, which writes to the same directory that clearCache empties of files.
 */
package com.minotor.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.widget.ImageView;

import com.minotor.app.MyApplication;
import com.minotor.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Null until the matching getter first runs, after which that getter returns this same array
     * instance on every call.
     */
    private static int[] placeholderIdsA;
    private static int[] placeholderIdsB;
    private static int[] placeholderIdsC;


    private static int[] loginImageIds;
    /**
     * Loops the seven login frames at a frame duration of 150, so one cycle lasts 7 * 150 = 1050
     * in that unit.
     */
    public static FrameAnimationManager.FrameAnimation buildLoginOptions(ImageView imageView) {
        FrameAnimationManager manager = FrameAnimationManager.getInstance();
        FrameAnimationManager.FrameAnimation animation = manager.createFrameAnimation(imageView, getLoginImageIds());
        animation.setFrameDuration(150); // 设置帧时长
        animation.setRestartOnFinish(true); // 动画播放完成后重新开始
        animation.setLoop(true);
        return animation;
    }

    public static int[]  getLoginImageIds() {
        // Reading the static into a local keeps the null check and the returned value on one
        // reference; the cache is filled only on the first call.
        int[] imageIds = loginImageIds;
        if(imageIds == null){
            imageIds = new int[]{
                    R.mipmap.home_login1,
                    R.mipmap.home_login2,
                    R.mipmap.home_login3,
                    R.mipmap.home_login4,
                    R.mipmap.home_login5,
                    R.mipmap.home_login6,
                    R.mipmap.home_login7,
            };
            loginImageIds = imageIds;
        }
        return imageIds;
    }


    public static int[] getPlaceholderIdsB() {
        int[] placeholderIds = placeholderIdsB;
        if(placeholderIds == null){
            placeholderIds = new int[]{
                    // the frames of the login animation: the only frame pictures that the app names
                    R.mipmap.home_login1, R.mipmap.home_login2, R.mipmap.home_login3, R.mipmap.home_login4,
                    R.mipmap.home_login5, R.mipmap.home_login6, R.mipmap.home_login7,
            };
            placeholderIdsB = placeholderIds;
        }
        return placeholderIds;
    }

    public static int[] getPlaceholderIdsA() {
        int[] placeholderIds = placeholderIdsA;
        if(placeholderIds == null){
            placeholderIds = new int[]{
                    R.mipmap.home_login1, R.mipmap.home_login2, R.mipmap.home_login3, R.mipmap.home_login4,
                    R.mipmap.home_login5, R.mipmap.home_login6, R.mipmap.home_login7,
            };
            placeholderIdsA = placeholderIds;
        }
        return placeholderIds;
    }

    public static int[] getAnimationLoginIds() {
        // Unlike the cached getters, this reads the AnimationLogin array resource again on every
        // call.
        TypedArray ta = MyApplication.getInstance().getResources().obtainTypedArray(R.array.AnimationLogin);
        int resLength = ta.length();
        int[] nums = new int[resLength];
        for (int i = 0; i < nums.length; i++) {
            // An entry that is not a resource reference yields -1 rather than throwing.
            nums[i] = ta.getResourceId(i, -1);
        }
        // Recycling returns the TypedArray to the framework pool, so it must come after the last
        // read.
        ta.recycle();
        return nums;
    }

    public static int[] getPlaceholderIdsC() {
        int[] placeholderIds = placeholderIdsC;
        if(placeholderIds == null){
            placeholderIds = new int[]{
                    R.mipmap.home_login1, R.mipmap.home_login2, R.mipmap.home_login3, R.mipmap.home_login4,
                    R.mipmap.home_login5, R.mipmap.home_login6, R.mipmap.home_login7,
            };
            placeholderIdsC = placeholderIds;
        }
        return placeholderIds;
    }

    public static FrameAnimationManager.FrameAnimation buildQuickOptionsB(ImageView imageView) {
        FrameAnimationManager manager = FrameAnimationManager.getInstance();
        FrameAnimationManager.FrameAnimation animation = manager.createFrameAnimation(imageView, getPlaceholderIdsB());
        // A duration of 30 gives a cycle of 7 * 30 = 210, five times faster than the login
        // animation.
        animation.setFrameDuration(30); // 设置帧时长
        animation.setRestartOnFinish(true); // 动画播放完成后重新开始
        animation.setLoop(true);
        return animation;
    }

    public static FrameAnimationManager.FrameAnimation buildQuickOptionsA(ImageView imageView) {
        FrameAnimationManager manager = FrameAnimationManager.getInstance();
        FrameAnimationManager.FrameAnimation animation = manager.createFrameAnimation(imageView, getPlaceholderIdsA());
        // Same frames and timing as set B, but built from the separately cached array A.
        animation.setFrameDuration(30); // 设置帧时长
        animation.setRestartOnFinish(true); // 动画播放完成后重新开始
        animation.setLoop(true);
        return animation;
    }


    public static FrameAnimationManager.FrameAnimation buildSlowOptions(ImageView imageView) {
        FrameAnimationManager manager = FrameAnimationManager.getInstance();
        FrameAnimationManager.FrameAnimation animation = manager.createFrameAnimation(imageView, getPlaceholderIdsC());
        // A duration of 200 gives a cycle of 7 * 200 = 1400.
        animation.setFrameDuration(200); // 设置帧时长
        animation.setRestartOnFinish(true); // 动画播放完成后重新开始
        animation.setLoop(true);
        return animation;
    }


    /**
     * Either argument may be null. Each non-null animation is reset and then set to its first
     * frame, so the view rests on frame one and not where playback stopped.
     */
    public static void releaseDisplays(FrameAnimationManager.FrameAnimation animationB, FrameAnimationManager.FrameAnimation animationA) {
        if (animationB != null) {
            animationB.reset();
            animationB.showFirstFrame();
        }

        if (animationA != null) {
            animationA.reset();
            animationA.showFirstFrame();
        }
    }

    public static void cancelDisplay(FrameAnimationManager.FrameAnimation animation) {
        // Starts playback. There is no null check here, so a null animation throws
        // NullPointerException.
        animation.start();
    }



    public static FrameAnimationManager.FrameAnimation createRefreshAnimation(ImageView imageView) {
        // Refresh uses array A and loading uses array B, both at duration 30.
        return buildQuickOptionsA(imageView);
    }

    public static FrameAnimationManager.FrameAnimation createLoadingAnimation(ImageView imageView) {
        return buildQuickOptionsB(imageView);
    }

    public static void startAnimation(FrameAnimationManager.FrameAnimation animation) {
        cancelDisplay(animation);
    }

    public static void stopAnimations(FrameAnimationManager.FrameAnimation animationB, FrameAnimationManager.FrameAnimation animationA) {
        releaseDisplays(animationB, animationA);
    }

    /**
     * The file is named with the current time in milliseconds, so two saves in the same
     * millisecond target the same file. Failures are only printed, and the File is returned
     * whether or not anything was written.
     */
    public static File saveBitmap(Bitmap mBitmap) {

        String filepath="";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.minotor.app/";
        // An empty child name makes this File denote the directory itself.
        File filed = new File(path, filepath);
        if (!filed.exists()) {
            // The mkdirs result is ignored; if the directory is missing, opening the stream below
            // throws FileNotFoundException, which is caught.
            filed.mkdirs();
        }
        String bmpName = System.currentTimeMillis()+".jpg";
        File file = new File(filed, bmpName);
        FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting, so the output is as large as the format
                // allows for this bitmap.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both the success path and the
                // exception paths.
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        return file;
    }


    public static void releaseDisplay(FrameAnimationManager.FrameAnimation animation) {
        if (animation != null) {
            animation.reset();
            animation.showFirstFrame();
        }
    }


    /**
     * Returns null for a null bitmap, but the mark resource is decoded first even in that case.
     */
    public static File addWatermark(Bitmap bitmap) {

        Resources mResources=MyApplication.getInstance().getResources();

        Bitmap markBitmap= BitmapFactory.decodeResource(
                mResources, R.mipmap.shuiyin);

        if (bitmap==null) return null;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int markBitmapWHidth = markBitmap.getWidth();
        int markBitmapHeight = markBitmap.getHeight();

        // These offsets align the mark's bottom-right corner with the image's: a 1080x1920 image
        // with a 200x80 mark puts it at (880, 1840). If the mark is larger than the image, an
        // offset goes negative and the mark is clipped.
        int startWidth = bitmapWidth - markBitmapWHidth;
        int startHeight = bitmapHeight - markBitmapHeight;


        // Drawing onto a new ARGB_8888 bitmap leaves the caller's bitmap untouched.
        Bitmap tarBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tarBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawBitmap(markBitmap, startWidth, startHeight, null);

        canvas.save();
        canvas.restore();

        return saveBitmap(tarBitmap);
    }

    /**
     * marginBottom is read as the text size in dp. marginLeft sets the horizontal offset and
     * marginRight the vertical one. All three are scaled from screen width to image width.
     */
    public static File saveWithTextWatermark(Context context,Bitmap b,String s1,String s2,int marginBottom,int color,int marginLeft,int marginRight){


        Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        //目标尺寸
        int targetTextSize = DisplayUtils.dpToPx(context, marginBottom);
        //原图缩放比
        float changeZoom = (b.getWidth() / (float)DisplayUtils.getScreenWidth(context));
        // changeZoom is image width over screen width: a 2160 px image on a 1080 px screen gives
        // 2.0, which doubles the margins and text size so they keep their on-screen proportion.
        marginLeft = (int)(marginLeft * changeZoom);
        marginRight = (int)(marginRight * changeZoom);

        //编码的文字尺寸
        int textSize = (int)(targetTextSize * changeZoom);

        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        // The measured widths right-align each line, and s1's height sets the gap between the two
        // lines.
        paint.getTextBounds(s2, 0, s2.length(), bounds);
        int s2Width = bounds.width();

        Paint paint1 =new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(color);
        paint1.setTextSize(textSize);
        Rect bounds1 = new Rect();
        paint1.getTextBounds(s1, 0, s1.length(), bounds1);
        int s1Width = bounds1.width();



        // Each x right-aligns its own string: image width minus that string's width minus the
        // margin, e.g. 2160 - 400 - 60 = 1700. The margin was already scaled above and goes
        // through dpToPx again here.
        int width_s1=b.getWidth() - s2Width - DisplayUtils.dpToPx(context, marginLeft);
        int width_s2=b.getWidth() - s1Width - DisplayUtils.dpToPx(context, marginLeft);

        // The s2 line sits above the s1 line: its baseline is raised by s1's height plus one and a
        // half margins, while s1's baseline is one margin above the bottom edge.
        int height_s1= b.getHeight() -bounds1.height() -DisplayUtils.dpToPx(context, marginRight)-DisplayUtils.dpToPx(context, marginRight)/2;
        int height_s2= b.getHeight() -DisplayUtils.dpToPx(context, marginRight);

        // s2 and s1 are passed in swapped order, so drawTexts draws the caller's s2 with paint at
        // (width_s1, height_s1) and the caller's s1 with paint1 at (width_s2, height_s2).
        return saveBitmap(drawTexts(context,b,s2,s1,paint,paint1,bounds, width_s1, width_s2,height_s1,height_s2,marginRight));
    }




    /**
     * Draws onto a mutable copy of b, so b stays unchanged, and returns the copy.
     */
    private  static Bitmap drawTexts(Context context,Bitmap b,String s1,String s2,Paint paint,Paint paint1,Rect bounds1,int width_s1,int width_s2,int height_s1,int height_s2,int shadowSize){

        Bitmap.Config config = b.getConfig();
        int w = b.getWidth();
        float scale = (float)w / DisplayUtils.getScreenWidth(context);

              /* 设置水印信息*/

        paint.setDither(true);
        paint.setFilterBitmap(true);
        int aColor =context.getResources().getColor(R.color.gray99);

        paint.setShadowLayer(1.0f, 3f, 3f, aColor);
        // setAlpha must follow setColor, because setColor replaces the alpha; 140 of 255 makes the
        // text about 55% opaque, over a gray shadow offset 3 px down and right.
        paint.setAlpha(140);

        paint1.setDither(true);
        paint1.setFilterBitmap(true);
        paint1.setShadowLayer(1.0f, 3f, 3f, aColor);
        paint1.setAlpha(140);
        // getConfig returns null for bitmaps whose format has no public config, and copy needs
        // one, so ARGB_8888 is the fallback.
        if(config == null)
        {
            config = Bitmap.Config.ARGB_8888;
        }
                /* 创建可操作的图片*/
        Bitmap bitmap = b.copy(config, true);
                /* 新建Canvas以bitmap为背景*/
        Canvas canvas = new Canvas(bitmap);
                /* 将水印写到图片的右下角*/
        canvas.drawText(s1, width_s1, height_s1, paint);
        canvas.drawText(s2, width_s2, height_s2, paint1);
        return bitmap ;
    }


    /**
     * Removes only plain files from the saveBitmap directory; subdirectories are left in place.
     * Creating the directory first means the existence check below passes whenever mkdirs
     * succeeds.
     */
    public static void clearCache(){
        String filepath="";
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.minotor.app/";
        File filed = new File(path, filepath);
        if (!filed.exists()) {
            filed.mkdirs();
        }
        if(filed.exists()&&filed.isDirectory()){
            File files[]=filed.listFiles();
            for(File file:files){
                if(file.isFile()){
                    file.delete();
                }
            }
        }
    }

}
