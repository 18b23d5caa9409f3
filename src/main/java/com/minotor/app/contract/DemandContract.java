/*
 * Contract for loading demand data: the Model declares no methods, the Presenter loads with a
 * Context, and View2 gets a DemandBean or an error message.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.DemandBean;

public interface DemandContract {



    interface Model  {


    }

    interface View2  extends BaseView {

        void showDemand(DemandBean ddata);


        void showError(String message);
    }

    interface Presenter  {

        void loadDemand(Context context);
    }

}
