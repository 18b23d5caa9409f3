/*
 * Plays a sequence of drawable resources as a frame animation on an ImageView. getInstance hands
 * out the single manager, whose createFrameAnimation builds a FrameAnimation for a view and a
 * resource array. start posts a self-rescheduling Runnable on the FrameAnimation's Handler. Each
 * run advances frameIndex through nextFrameId and shows that frame in the view. The running flag,
 * cleared by stop, reset or reaching the end of the frames, ends the cycle on the following run.
 * Events go out through FrameAnimationListener.
 */
package com.minotor.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class FrameAnimationManager {
    private static final FrameAnimationManager INSTANCE = new FrameAnimationManager();

    private FrameAnimationManager() {
    }

    public static FrameAnimationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 创建帧动画
     *
     * @param image  显示帧动画的ImageView
     * @param frames 帧动画的资源id
     * @return 返回创建的帧动画对象
     */
    public FrameAnimation createFrameAnimation(ImageView image, int[] frames) {
        return new FrameAnimation(image, frames);
    }

    /**
     * 帧动画
     */
    public class FrameAnimation {

        /**
         * 是否在动画
         */
        private boolean running;
        /**
         * 帧动画播放结束后是否回到第一帧。
         * 否则停留在最后一帧
         */
        private boolean restartOnFinish = true;
        // 是否循环
        private boolean loop = false;
        // 是否开始了post动作
        private boolean posted;
        private BitmapFactory.Options decodeOptions;
        private Bitmap reusableBitmap = null;
        /**
         * new Handler() binds to the Looper of the thread that builds the FrameAnimation, so it
         * must be built on a thread that has a Looper, and every frame is then shown from that
         * thread.
         */
        private Handler handler = new Handler();
        /**
         * Default interval per frame: 3600d / 62 is about 58.06, which the cast truncates to 58
         * ms.
         */
        private long frameDuration = (long) (3600d / 62);
        private int frameIndex;
        /**
         * 帧动画的资源id
         */
        private int[] frames;
        /**
         * Held softly so the animation does not keep the view alive; once the reference is
         * cleared, the posted Runnable stops rescheduling itself.
         */
        private SoftReference<ImageView> imageRef;
        private FrameAnimationListener listener;

        public FrameAnimation(ImageView image, int[] frames) {
            this.frames = frames;
            frameIndex = -1;
            imageRef = new SoftReference<>(image);
            running = false;
            posted = false;
            // frames must hold at least one id, or this indexing throws.
            image.setImageResource(this.frames[0]);
            if (Build.VERSION.SDK_INT >= 11) {
                // The first frame must be a bitmap resource, since its drawable is cast to
                // BitmapDrawable. Its width, height and config size the buffer that later frames
                // are decoded into through inBitmap, so decoding reuses that memory instead of
                // allocating a bitmap per frame.
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                reusableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                decodeOptions = new BitmapFactory.Options();
                // 首先从缓存中获取相同大小的Bitmap
                decodeOptions.inBitmap = reusableBitmap;
                // 设置解码数据改变
                decodeOptions.inMutable = true;
                // 无压缩
                decodeOptions.inSampleSize = 1;
            }
        }

        /**
         * 停止动画，并且发出停止动画的事件
         */
        private synchronized void finish() {
            // onFinish fires only if the animation was still running when the last frame was
            // passed.
            if (!running) return;
            running = false;
            if (listener != null)
                listener.onFinish(this);
        }

        /**
         * 下一帧
         *
         * @return 下一帧的图片资源id
         */
        private int nextFrameId() {
            // Trace with three frames, no loop and restartOnFinish true: index 2 becomes 3,
            // finish() fires onFinish and clears running, and frames[0] is returned, so the first
            // frame is shown last. With restartOnFinish false, -1 comes back, the caller shows
            // nothing and the last frame stays.
            frameIndex = frameIndex + 1;
            if (frameIndex < frames.length) {
                return frames[frameIndex];
            } else if (frameIndex >= frames.length && loop) {
                frameIndex = 0;
                return frames[frameIndex];
            }else if (restartOnFinish) {
                finish();
                frameIndex = 0;
                return frames[frameIndex];
            } else {
                finish();
                frameIndex = -1;
                return -1;
            }
        }

        /**
         * 设置总播放时间，总播放时间和每帧播放时间必须设置一个
         *
         * @param duration 播放时间
         * @return 本对象
         */
        public FrameAnimation setTotalDuration(long duration) {
            if (frames.length == 0) {
                throw new IllegalArgumentException("Animation frame length == 0");
            }
            if (duration >= 0) {
                // Integer division: 1000 ms over 8 frames gives 125 ms per frame, and 10 ms over 3
                // frames gives 3 ms.
                frameDuration = duration / frames.length;
                return this;
            } else {
                throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
            }
        }

        // 开始
        public synchronized void start() {
            running = true;
            // If a Runnable is still posted (for example after stop then start before its next
            // run), setting running again lets it carry on without posting a second loop or firing
            // onStart.
            if (posted) return;
            Runnable runnable = new Runnable() {
                public void run() {
                    ImageView imageView = imageRef.get();
                    if (!running || imageView == null) {
                        posted = false;
                        return;
                    }
                    posted = true;
                    // The next run is scheduled before the frame is shown, so a frame that ends
                    // the animation still leaves one run queued; that run sees running false,
                    // clears posted and stops.
                    handler.postDelayed(this, frameDuration);
                    // While the view is hidden the loop keeps ticking, but frameIndex does not
                    // advance.
                    if (imageView.isShown()) {
                        int id = nextFrameId();
                        if (id == -1) return;

                        if (reusableBitmap != null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), id, decodeOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If decoding into the reused buffer throws or returns null, the frame
                            // is set as a resource and the reusable buffer is dropped, so every
                            // later frame takes the plain setImageResource path.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(id);
                                reusableBitmap.recycle();
                                reusableBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(id);
                        }
                    }
                }
            };
            handler.post(runnable);
            if (listener != null)
                listener.onStart(this);
        }

        // 停止
        public synchronized void stop() {
            if (!running) return;
            running = false;
            if (listener != null)
                listener.onStop(this);
        }

        // 每帧播放的时间间隔
        public FrameAnimation setFrameDuration(long time) {
            if (time >= 0) {
                frameDuration = time;
                return this;
            } else {
                throw new IllegalArgumentException("Animators cannot have negative duration: " + time);
            }
        }

        // 动画结束后是否回到第一帧，false则停留在最后一帧
        public synchronized FrameAnimation setRestartOnFinish(boolean finish) {
            restartOnFinish = finish;
            return this;
        }

        // 是否循环播放，循环时不会出现动画结束的事件
        public synchronized FrameAnimation setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        // 重置帧动画，停止后需要再次开启动画。
        public synchronized void reset() {
            // Acts only while running. nextFrameId increments before reading, so after a restart
            // the first frame shown is frames[0].
            if (!running) return;
            running = false;
            frameIndex = -1;
            if (listener != null) {
                listener.onStop(this);
            }
        }

        // 显示第一帧的图片
        public synchronized void showFirstFrame() {
            if (frames.length == 0) {
                throw new IllegalArgumentException("Animation frame length == 0");
            }
            // Because nextFrameId increments before reading, a start after this shows frames[1]
            // first.
            frameIndex = 0;
            imageRef.get().setImageResource(frames[frameIndex]);
        }

        public FrameAnimation setListener(FrameAnimationListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * onStop comes from stop and reset, and onFinish only when a non-looping animation runs past
     * its last frame.
     */
    public interface FrameAnimationListener {

        // 开始
        void onStart(FrameAnimation t);

        // 停止
        void onStop(FrameAnimation t);

        // 动画结束播放
        void onFinish(FrameAnimation t);
    }
}
