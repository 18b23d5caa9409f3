/*
 * Declares a VIP share view and presenter. The view gets a ListVipBean, a ShareSuccessBean or an
 * error, and Model declares no methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.bean.ShareSuccessBean;

public interface ShareVipContract {

    interface View2 extends BaseView{

        void showShareVipError(String msg);

        void showShareVipList(ListVipBean data);

        void showShareVipSuccess(ShareSuccessBean body);
    }

    interface Presenter {

        /**
         * Takes a type and key pair, the same shape as requestShareListRecord.
         */
        void requestShareVipRecord(String type, String key);

        void requestShareVipFinish(int id);
    }

    interface Model {

    }

}
