/*
 * Wraps a float ValueAnimator. The setters store start, end, duration and interpolator, and start
 * builds a fresh animator from them. Each animated value goes to OnValueUpdateListener, and the
 * end of the run goes to OnAnimatorEndListener. The defaults animate from 0 to 1 over 1000 ms,
 * linearly.
 */
package com.minotor.app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 值动画辅助类
 */
public class ValueAnimationHelper {
    private ValueAnimator animator;
    private Interpolator interpolator = new LinearInterpolator();
    private long duration = 1000;
    private float startValue = 0;
    private float endValue = 1;
    private OnValueUpdateListener updateListener;
    private OnAnimatorEndListener endListener;

    public ValueAnimationHelper() {
        this.interpolator = new LinearInterpolator();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置参数
     * @param startValue 初始值
     * @param endValue 结束值
     * @param duration 时长
     */
    public void setValues(float startValue,float endValue,long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    /**
     * 设置插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 开始动画
     */
    public void start() {
        // Listeners are removed before cancel, since ValueAnimator.cancel() also calls
        // onAnimationEnd; without this, a restart would report the old run as ended.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        this.animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // The listener fields are read at each callback, so listeners set after start still take
        // effect; the other settings apply only from the next start.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener == null) {
                    return;
                }
                // For an ofFloat animator, getAnimatedValue returns a boxed Float, which is
                // unboxed here.
                float value = (float) animation.getAnimatedValue();
                updateListener.onValueUpdate(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener == null) {
                    return;
                }
                endListener.onAnimatorEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public interface OnValueUpdateListener {
        void onValueUpdate(float value);
    }

    public void setUpdateListener(OnValueUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setEndListener(OnAnimatorEndListener endListener) {
        this.endListener = endListener;
    }

    public interface OnAnimatorEndListener {
        void onAnimatorEnd(Animator animation);
    }
}
