/*
 * Groups the view, model and presenter interfaces for prize lives. The model call and
 * showPrizeLives both carry an int type, while loadPrizeLive takes an int userId.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.MyPrizeLiveBean;
import com.minotor.app.api2.PrizeCenterRepository.PrizeCallback;

import java.util.List;

public interface PrizeLiveContract {

    interface View2 extends BaseView {
        void showPrizeLives(int type, List<MyPrizeLiveBean> prizeLives);

        void showError(String errorMsg);
    }

    interface Model {
        void requestPrizeLive(int type, PrizeCallback callback);
    }

    interface Presenter {
        void loadPrizeLive(int userId);
    }
}
