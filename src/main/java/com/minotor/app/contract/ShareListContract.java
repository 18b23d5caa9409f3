/*
 * Declares a share list view and presenter. The view receives a ListDataBean, a ShareSuccessBean
 * or an error, and Model declares no methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.bean.ShareSuccessBean;

public interface ShareListContract {

    interface View2 extends BaseView{

        void showShareListData(ListDataBean data);

        void showShareListSuccess(ShareSuccessBean data);

        void showShareListError(String msg);

    }

    interface Presenter {

        void requestShareListPage(int data);

        /**
         * Takes a type and key pair, the same shape as requestShareVipRecord.
         */
        void requestShareListRecord(String type, String key);
    }

    interface Model {
    }

}
