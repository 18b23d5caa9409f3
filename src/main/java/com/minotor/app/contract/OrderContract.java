/*
 * Defines the roles for order lists and order deletion. Three Model loads share one signature, an
 * entry String, an int type and OrderRemote.OrderListCallback. loadOrderE takes rules and a body
 * instead and reports through DeleteOrderCallback. requestOrderA, requestOrderB and requestOrderC
 * all take the same mType and Context pair.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.OrderRemote;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.MyOrderAllBean;

public interface OrderContract {

    interface View2 extends BaseView{

        void showOrderError(String msg);

        void showOrderWarning(String msg);

        void showOrderAll(MyOrderAllBean data);

        void showOrderErrorY(String msg);
    }

    interface Presenter {

        void requestOrderC(int mType, Context context);

        void requestOrderB(int mType, Context context);

        void requestOrderA(int mType, Context context);

        /**
         * Takes the Context first, the reverse of the mType-then-Context order in the three
         * requests above.
         */
        void requestOrderH(Context context, String loadData);

        /**
         * Passes body before orderRules, while loadOrderE takes rulesEntry before copyBody, so the
         * order flips between the layers.
         */
        void requestOrderD(String body, String orderRules);
    }

    interface Model {
        void loadOrderF(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderFCount(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderFAlt(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderE(String rulesEntry, String copyBody, OrderRemote.DeleteOrderCallback callback);
    }

}
