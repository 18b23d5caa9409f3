/*
 * Loads the about-page data for the current user and passes it to the attached view, but only when
 * a stored token is present. With no token it reports an error and sends no request. Results come
 * back through a callback and are dropped if the view has detached by then.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.AboutModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.AboutBean;
import com.minotor.app.contract.AboutContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class AboutPresenter extends BasePresenter<AboutContract.View2> implements AboutContract.Presenter {
    /**
     * One model instance per presenter, and every loadAbout call reuses it.
     */
    AboutModel aboutModel = new AboutModel();

    @Override
    public void loadAbout(Context context) {
        String token = AppHelper.getToken(context);
        // An empty or missing token skips the network call entirely and goes to the else branch.
        if (StringUtils.isNotEmpty(token)) {
            aboutModel.requestAbout(token, new AboutModel.AboutCallback() {
                @Override
                public void onDataLoaded(AboutBean.Data data) {
                    if (getView() != null) {
                        getView().showAbout(data);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showError(error);
                    }
                }
            });
        } else if (getView() != null) {
            getView().showError("请先登录");
        }
    }
}
