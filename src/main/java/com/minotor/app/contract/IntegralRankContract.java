/*
 * Groups the view, model and presenter interfaces for a paged integral rank list. loadRank and
 * requestRank take the same page and size arguments, and the model adds an IntegralRankCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.IntegralRankBean;
import com.minotor.app.api2.IntegralRankApi.IntegralRankCallback;

public interface IntegralRankContract {

    interface View2 extends BaseView {
        void showRank(IntegralRankBean rank);
        void showError(String errorMsg);
    }

    interface Model {
        void requestRank(int page, int size, IntegralRankCallback callback);
    }

    interface Presenter {
        void loadRank(int page, int size);
    }
}
