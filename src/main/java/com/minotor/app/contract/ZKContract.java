/*
 * Declares view, presenter and model roles for ZK lists: refresh and a phone-keyed loadZK in the
 * presenter, and in the model a list request and a phone-keyed details request, both reporting
 * through CheckStatusRequest callbacks, with separate list and details views.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CheckStatusRequest;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ZKBean;

import java.util.List;

public interface ZKContract {

    interface View2 extends BaseView {
        void showZKList(List<ZKBean> zkBeans);
        void showZKDetails(List<ZKBean> zkBeans);
        void showError(String message);
    }

    interface Presenter {
        void refresh();
        void loadZK(String phone);
    }


    interface Model {
        void requestZKList(CheckStatusRequest.BanCheckCallback callback);
        void requestZKDetails(String phone, CheckStatusRequest.JieCheckCallback callback);

    }
}
