/*
 * Groups the view, model and presenter interfaces for a screen that shows AwaitBean items. The
 * model answers through an AwaitCallback rather than a return value.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.api2.AwaitRepository.AwaitCallback;

import java.util.List;

/**
 * @Description 待审表
 */
public interface AwaitContract {

    interface View2 extends BaseView {
        void showAwaitList(List<AwaitBean> awaitBeans);
        void showError(String error);
    }

    interface Model {
        void requestAwait(AwaitCallback awaitCallback);
    }

    interface Presenter {
        void getData();
    }
}
