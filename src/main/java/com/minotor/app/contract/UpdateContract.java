/*
 * Declares roles for an update check: a no-argument checkUpdate, a view that shows the update bean
 * or an error, and an empty model.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.UpdateBean;

public interface UpdateContract {

    interface View2 extends BaseView {
        void showUpdate(UpdateBean update);
        void showError(String error);
    }

    interface Presenter {
        void checkUpdate();
    }


    interface Model {

    }
}
