/*
 * Declares empty Model and Presenter roles and a View2 that only extends BaseView.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;

public interface BlankContract {



    interface Model  {


    }

    interface View2  extends BaseView {


    }

    interface Presenter  {


    }

}
