package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.OrderRemote;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.MyOrderAllBean;

/**
 * Order contract. A Context is passed with most requests.
 */
public interface OrderContract {

    interface View2 extends BaseView{

        void showOrderError(String msg);

        void showOrderWarning(String msg);

        void showOrderAll(MyOrderAllBean data);

        void showOrderFailure(String msg);
    }

    interface Presenter {

        void requestOrderList(int mType, Context context);

        void requestOrderCount(int mType, Context context);

        void requestOrderListAlt(int mType, Context context);

        void requestOrderWithContext(Context context, String loadData);

        /**
         * body precedes orderRules here, while loadOrderDelete takes the rules string before the
         * body.
         */
        void requestOrderDelete(String body, String orderRules);
    }

    interface Model {
        /**
         * loadOrderList, loadOrderCount and loadOrderListAlt share one signature and
         * OrderRemote.OrderListCallback, so one callback can serve all three.
         */
        void loadOrderList(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderCount(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderListAlt(String allEntrance, int type, OrderRemote.OrderListCallback callback);

        void loadOrderDelete(String rulesEntry, String copyBody, OrderRemote.DeleteOrderCallback callback);
    }

}
