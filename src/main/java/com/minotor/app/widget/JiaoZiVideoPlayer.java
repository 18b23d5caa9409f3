package com.minotor.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Extends JzvdStd so a ShowCallBack hears onShow or onHide after each overridden step runs.
 */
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


    @Override
    public void V() {
        super.V();
        // showCallBack is used without a null check, so setShowCallBack must be called before
        // these methods can run.
        showCallBack.onHide();
    }
    @Override
    public void b0() {
        super.b0();
        showCallBack.onShow();
    }
    @Override
    public void w() {
        super.w();
        showCallBack.onHide();
    }


    public void setShowCallBack(ShowCallBack showCallBack) {
        this.showCallBack = showCallBack;
    }





}
