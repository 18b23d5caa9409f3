/*
 * Groups the home view, presenter and model interfaces inside a class rather than an interface.
 * For that reason each nested interface is declared public explicitly.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.api2.UserSession.ResultCallback;

public class HomeContract3 {

    public interface View2 extends BaseView {
        void showLoading();
        void showGreeting(String text);
        void showNotice(String msg);
    }

    public interface Presenter {
        void init();
        void load();
        void release();
    }

    public interface Model {
        void attachModel(ResultCallback callback);
        void start();
        void stop();
    }
}
