/*
 * Groups the view, model and presenter interfaces for a purchased list and for buying a course.
 * Presenter methods take a Context but no key, while both model calls take a key string, each with
 * its own PurchaseApi callback.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.PurchasedBean;
import com.minotor.app.api2.PurchaseApi.PurchaseListCallback;
import com.minotor.app.api2.PurchaseApi.PurchaseResultCallback;

import java.util.List;

public interface PurchasedListContract {

    interface View2 extends BaseView {
        void showPurchasedList(List<PurchasedBean> purchasedBean);
        void showSuccess(String msg);
        void showError(String errorMsg);
    }

    interface Model {
        void requestPurchased(String key, PurchaseListCallback callback);
        void requestPurchase(String courseId, String title, String price, String type, String key, PurchaseResultCallback callback);
    }

    interface Presenter {
        void loadPurchased(Context context);
        void submitPurchase(Context context, String courseId, String title, String price, String type);
    }
}
