/*
 * Draws a row of equal-width vertical bars spread across the padded width, all rising from a
 * shared bottom line, and animates their heights while playing. Each layout pass seeds every bar
 * with a random height. A background BarAnimator thread then rewrites all heights from a sine wave
 * while holding a lock on the shared columns list. It posts to refreshHandler, whose handleMessage
 * invalidates the view so onDraw paints the new heights. startAnimation and stopAnimation set
 * playing and own the thread; detaching stops the thread and attaching restarts it while playing
 * stays set.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.minotor.app.R;
import com.minotor.app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 录音音量指示器
 */
public class AudioColumnView extends View {

    private int columnCount; //竖条个数
    private int columnColor = Color.WHITE; //竖条颜色
    private float columnWidth; //单个竖条宽度(px)
    private float columnSpacing;//各个竖条之间间隔(px)
    private float offsetX;//绘图起始点
    private float bottomY;//底部Y坐标

    private boolean playing = false;

    private int animDelay;//动画刷新间隔
    private List<Column> columns;//条柱
    private Paint paint;
    private Thread animThread;

    /**
     * A Handler made without a looper argument is bound to the thread that builds the view, so
     * messages sent from the animator thread run invalidate on that thread.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AudioColumnView.this.invalidate();
        }
    };

    public AudioColumnView(Context context) {
        super(context);
        init();
    }

    public AudioColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices are positions in the styleable array: 0 is the bar colour (default white), 1 the
        // bar count (3), 3 the bar width in dp (2) and 2 the frame delay in ms (40).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        columnColor = ta.getColor(0,columnColor);
        columnCount = ta.getInt(1,3);
        columnWidth = DisplayUtils.dpToPx(getContext(),ta.getFloat(3,2));
        animDelay = ta.getInt(2,40);
        ta.recycle();
        init();
    }

    public AudioColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        columnColor = ta.getColor(0,columnColor);
        columnCount = ta.getInt(1,3);
        columnWidth = DisplayUtils.dpToPx(getContext(),ta.getFloat(3,2));
        animDelay = ta.getInt(2,40);
        ta.recycle();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every draw so the first bar starts at the left padding; each later bar moves
        // right by one width plus one spacing.
        offsetX = getPaddingLeft() + 0f; //竖条左上角x坐标
        for (int i = 0; i < columns.size(); i++) {
            canvas.drawRect(offsetX,bottomY - columns.get(i).getHeight(),offsetX + columnWidth,bottomY,paint);
            offsetX += columnWidth + columnSpacing;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass throws away the current bars and rebuilds columnCount new ones.
        bottomY = getHeight() - getPaddingBottom();
        Random random = new Random();
        synchronized (columns) {
            if (columns != null){
                columns.clear();
            }
            for (int i = 0; i < columnCount; i++) {
                // A start height is 0.1 to 1.0 of the content height, because nextInt(10) gives 0
                // to 9; a draw of 4 gives 0.5 times the content height.
                columns.add(new Column((float) (0.1*(random.nextInt(10) + 1) * (getHeight() - getPaddingBottom() - getPaddingTop()))));
            }
        }
        // The width left over after the bars is shared among the gaps between them. For example, a
        // 100 px view with no padding and 3 bars of 6 px gives (100 - 18) / 2 = 41 px.
        columnSpacing = ((getWidth() - getPaddingLeft() - getPaddingRight()) - columnWidth * columnCount)  / (columnCount - 1);
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(columnColor);
        columns = new ArrayList<>();
    }

    public boolean isPlaying(){
        return playing;
    }

    /**
     * The thread is created on start and ends when stopAnimation interrupts it or the view is
     * detached; a later start creates a new one.
     */
    public void startAnimation(){
        // A repeated start while already playing does nothing, and a new thread is created only
        // when none exists.
        if (!playing){
            if (animThread == null){
                animThread = new Thread(new BarAnimator());
                animThread.start();
            }
            playing = true;
        }
    }

    public void stopAnimation(){
        playing = false;
        if (animThread != null){
            // The interrupt wakes the thread from its sleep, and the thread then returns. The
            // final invalidate redraws the bars at their last heights.
            animThread.interrupt();
            animThread = null;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing && animThread == null){
            animThread = new Thread(new BarAnimator());
            animThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the thread is stopped here and playing keeps its value, so onAttachedToWindow
        // restarts the animation for a view that was playing.
        if (animThread != null){
            animThread.interrupt();
            animThread = null;
        }
        super.onDetachedFromWindow();
    }

    public class BarAnimator implements Runnable{

        @Override
        public void run() {
            // Wave phase, advanced by 0.1 after each frame that is posted.
            float i = 0;
            while (i < Integer.MAX_VALUE) {
                try {
                    synchronized (columns) {
                        for (int j = 0; j < columns.size(); j++) {
                            // Neighbouring bars are one radian apart in phase. At i = 0, bar 0 is
                            // flat and bar 1 stands at |sin 1|, about 0.84 of the content height.
                            float sin = (float) Math.abs(Math.sin(i + j));
                            if (columns.get(j) !=  null){
                                columns.get(j).setHeight(sin*(bottomY - getPaddingTop()));
                            }
                        }
                    }
                    // The sleep sets the frame rate, about 25 frames per second at the default 40
                    // ms. An interrupt that arrives before or during the sleep makes it throw,
                    // which ends the thread.
                    Thread.sleep(animDelay);
                    // 暂停时不推进相位
                    if (!playing)
                        continue;
                    refreshHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    // An interrupt ends the animator thread.
                    return;
                }
                i += 1*0.1;
            }
        }
    }

    /**
     * 条柱实体
     */
    public class Column {

        public Column(float height){
            this.height = height;
        }

        /**
         * Height in px, measured upward from bottomY.
         */
        private float height; //当前高度

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
