/*
 * Presenter that sends its three contract calls straight to one UserSession: load calls start,
 * init calls stop, and release attaches a result callback. Results reach the view only through the
 * callback attached in release.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.UserSession;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.HomeContract3;

public class LessonPresenter2 extends BasePresenter<HomeContract3.View2> implements HomeContract3.Presenter {
    private UserSession dataModel = new UserSession();
    @Override
    public void load() {
        dataModel.start();
    }
    @Override
    public void init() {
        dataModel.stop();
    }
    @Override
    public void release() {
        // The success value goes to showNotice, and the failure text goes to showGreeting, not to
        // an error method.
        dataModel.attachModel(new UserSession.ResultCallback() {
            @Override
            public void onSuccess(String useful) {
                if (getView() != null) {
                    getView().showNotice(useful);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showGreeting(error);
                }
            }
        });
    }
}
