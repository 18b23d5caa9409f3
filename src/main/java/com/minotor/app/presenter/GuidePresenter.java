/*
 * Fills an XBanner with four bundled guide images and tells it how to draw each page, with no
 * network or repository involved.
 */
package com.minotor.app.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.minotor.app.R;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.BannerContract;
import com.minotor.app.util.ImageLoadUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;

import java.util.ArrayList;
import java.util.List;

public class GuidePresenter extends BasePresenter<BannerContract.View2> implements BannerContract.Presenter{
    @Override
    public void initBanner(final Context context, XBanner xBanner) {
        // The order of the adds sets the page order of the banner.
        List<LocalImageInfo> ls = new ArrayList<LocalImageInfo>();
        ls.add(new LocalImageInfo(R.mipmap.guide1));
        ls.add(new LocalImageInfo(R.mipmap.guide2));
        ls.add(new LocalImageInfo(R.mipmap.guide3));
        ls.add(new LocalImageInfo(R.mipmap.guide4));
        // A null banner leaves the list unused, and the method returns with nothing drawn.
        if (xBanner != null) {
            xBanner.setHandLoop(false);
            xBanner.setBannerData(ls);
            xBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Each model is one of the LocalImageInfo entries set above, so the cast
                    // holds. Its image reference is loaded into the page view, which must be an
                    // ImageView for the second cast to succeed.
                    LocalImageInfo url = (LocalImageInfo) model;
                    ImageLoadUtils.loadDefaultImage(context,url.getXBannerUrl(), (ImageView) view);
                }
            });
        }
    }
}
