/*
 * Declares a detail screen's view and presenter. Model declares no methods, so this contract fixes
 * no data path. The view gets separate String results for marking all as read and for deleting
 * all.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.InformationPageBean;

public interface InformationDetailContract {

    interface View2 extends BaseView{
        void onMarkAllReadResult(String msg);

        void showDetailError(String msg);

        void showDetailPage(InformationPageBean bean);

        void onDeleteAllResult(String msg);

    }

    interface Presenter {

        void requestDetailD(String course_id);

        void requestDetailPage(int page, int type);

        void requestDetailE(String course_id);
    }

    interface Model {

    }

}
