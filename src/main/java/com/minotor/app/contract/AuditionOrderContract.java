/*
 * Declares view, presenter and model roles for audition listings and orders. The view splits
 * errors between showError for the main requests and showNoticeError for notices, and every model
 * request reports through a callback type nested in FreeOrderPresenter.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.FreeOrderPresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.AuditionListBean;
import com.minotor.app.bean.OrderBean;

public interface AuditionOrderContract {

    interface View2 extends BaseView {
        void showAuditionList(AuditionListBean auditionList);
        void showOrder(OrderBean order);
        void showError(String msg);
        void showNotice(String sms);
        void showNoticeError(String msg);
    }

    interface Presenter {
        void refresh();

        void loadOrder(String title);

        void loadAudition(String title, String phone);
    }


    interface Model {
        void requestAudition(FreeOrderPresenter.AuditionCallback callback);
        /**
         * Takes a curriculum object id and a phone number, and reports through a pay-result
         * callback.
         */
        void requestAuditionDetail(String curriculumObjectId, String phone, FreeOrderPresenter.PayResultCallback callback);
        void requestOrder(String courseName, FreeOrderPresenter.FreeOrderCallback callback);
    }
}
