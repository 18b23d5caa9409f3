/*
 * Extends the JzvdStd player to report control visibility. Dismissing the controls or entering the
 * playing state calls onHide, and updating the start image calls onShow.
 */
package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JiaoZiVideoPlayer extends JzvdStd {
    public interface ShowCallBack {
        void onHide();

        void onShow();
    }



    ShowCallBack showCallBack;


    public JiaoZiVideoPlayer(Context context) {
        super(context);
    }

    public JiaoZiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Each hook calls the callback directly, so setShowCallBack must run before the player shows
     * or hides its controls.
     */
    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        showCallBack.onHide();
    }
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        showCallBack.onShow();
    }
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        showCallBack.onHide();
    }


    public void setShowCallBack(ShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }





}
