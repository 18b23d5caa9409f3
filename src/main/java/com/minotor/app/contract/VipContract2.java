/*
 * Declares view, presenter and model roles for a VIP list and VIP orders. The presenter takes an
 * int id, but the model takes a string courseId, and both model requests report through callbacks
 * nested in CollectionRequest. Order outcomes reach the view as a code with a message.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CollectionRequest;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListVipBean;

public interface VipContract2 {

    interface View2 extends BaseView {
        void showVipList(ListVipBean listVipBean);
        void showOrderResult(int code, String message);
        void showError(String msg);
    }

    interface Presenter {
        void loadVipOrder(int id, String phone, String type);
        void loadVipPage(int pageSize);
    }


    interface Model {
        void requestVipOrder(String courseId , String phone,CollectionRequest.DelVipCallback callback);
        void requestVipPage(String courseId ,int pageSize ,CollectionRequest.CollectionListCallback callback);

    }
}
