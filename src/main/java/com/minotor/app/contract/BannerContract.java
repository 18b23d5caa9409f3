/*
 * Declares roles for banner setup: only the presenter has a method, which takes the context and
 * the XBanner widget, while view and model declare nothing of their own.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.stx.xhb.xbanner.XBanner;

public interface BannerContract {

    /**
     * View 层接口
     */
    interface View2 extends BaseView {
    }

    /**
     * Presenter 层接口
     */
    interface Presenter {
        void initBanner(Context context, XBanner xBanner);
    }

    /**
     * Model 层接口
     */
    interface Model {
    }
}
