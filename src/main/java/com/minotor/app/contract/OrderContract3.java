/*
 * Groups order payment and creation. The data side submits through
 * PayRepairRepository.PayCallback, and the view gets an OrderBean, pay parameters or error text.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.api2.PayRepairRepository;

import java.util.List;

public interface OrderContract3 {

    interface Presenter {

        /**
         * payOrder takes nid, price, uid, while createOrder takes nid, uid, price. All are
         * Strings, so a swap still compiles.
         */
        void payOrder(String nid, String price, String uid);

        void createOrder(String nid, String uid, String price, List<String> oid);

    }

    interface Callback {

        /**
         * Keeps the Presenter's nid, uid, price order. The result returns through
         * PayRepairRepository.PayCallback.
         */
        void submitRepair(String nid, String uid, String price, PayRepairRepository.PayCallback repairRepository);

    }

    interface View2 extends BaseView {

        void onOrderCreated(OrderBean orderBean);

        void onTokenOrError(String message);

        void onPayParamsReceived(String message);

        void onLoadError(String message);

    }

}
