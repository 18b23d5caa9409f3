/*
 * Groups the view, model and presenter interfaces for purchased items: listing them by key or by
 * clsId, and submitting a purchase. Listing calls report through PurchasedListCallback and the
 * purchase reports through TransferCallback. The view has separate show methods for items and for
 * a list, both taking List<PurchasedBean>.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.api2.PurchasedModel.PurchasedListCallback;
import com.minotor.app.api2.PurchasedModel.TransferCallback;

import java.util.List;

public interface PurchasedContract {

    interface View2 extends BaseView {
        void showPurchasedItems(List<PurchasedBean> purchasedBean);

        void showPurchasedList(List<PurchasedBean> purchasedBean);

        void showSuccess(String msg);

        void showError(String errorMsg);
    }

    interface Model {
        void requestPurchasedByKey(String courseId, String key, PurchasedListCallback callback);

        void requestPurchased(String clsId, PurchasedListCallback callback);

        /**
         * requestPurchase takes a sign, which submitPurchase does not; submitPurchase takes a
         * clsKey instead.
         */
        void requestPurchase(String clsId, String courseId, String title, String price, String sign, TransferCallback callback);
    }

    interface Presenter {
        void loadPurchasedByKey(Context context, String courseId);

        void loadPurchased(Context context);

        void submitPurchase(Context context, String clsId, String clsKey, String title, String price);
    }
}
