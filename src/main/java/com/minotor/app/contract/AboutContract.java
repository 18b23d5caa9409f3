/*
 * Splits loading about-page data into three roles: the Presenter starts with a Context, the Model
 * answers only through an AboutModel.AboutCallback, and View2 shows the data or an error message.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.AboutModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.AboutBean;

public interface AboutContract {



    interface Model  {

        void requestAbout(String iden, AboutModel.AboutCallback callback);
    }

    interface View2  extends BaseView {

        void showAbout(AboutBean.Data about);


        void showError(String message);
    }

    interface Presenter  {

        void loadAbout(Context context);
    }

}
