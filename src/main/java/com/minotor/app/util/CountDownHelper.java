package com.minotor.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down on the main thread, for the "resend code in N S" buttons. start ticks the full count
 * at once, then one step less every interval seconds, and calls onFinish at zero; stop and cancel
 * end it without onFinish. Each factory method gives a new helper.
 */
public class CountDownHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1;
    private long total = 60;
    private long left;
    private CountDownListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            left -= interval;
            if (left <= 0) {
                left = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                if (listener != null) {
                    listener.onTick(left);
                }
                handler.postDelayed(this, interval * 1000);
            }
        }
    };

    public static CountDownHelper create() {
        return new CountDownHelper();
    }

    public static CountDownHelper getInstance() {
        return new CountDownHelper();
    }

    public static CountDownHelper newInstance() {
        return new CountDownHelper();
    }

    /** Seconds between two ticks. */
    public CountDownHelper setInterval(long seconds) {
        interval = Math.max(1, seconds);
        return this;
    }

    /** The step in seconds, as setInterval. */
    public CountDownHelper setType(int seconds) {
        return setInterval(seconds);
    }

    /** Seconds to count down from. */
    public CountDownHelper setDuration(long seconds) {
        total = seconds;
        return this;
    }

    public CountDownHelper setCount(long seconds) {
        return setDuration(seconds);
    }

    public CountDownHelper setTotal(long seconds) {
        return setDuration(seconds);
    }

    public CountDownHelper setListener(CountDownListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts over from the full count. */
    public void start() {
        handler.removeCallbacks(step);
        left = total;
        if (listener != null) {
            listener.onTick(left);
        }
        handler.postDelayed(step, interval * 1000);
    }

    public void stop() {
        handler.removeCallbacks(step);
    }

    public void cancel() {
        stop();
    }

    public interface CountDownListener {
        void onTick(long secondsLeft);

        void onFinish();
    }
}
