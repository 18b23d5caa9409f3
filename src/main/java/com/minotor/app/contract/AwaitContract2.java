/*
 * Groups the calls for a list of AwaitBean items. The presenter's getData takes no arguments, the
 * data side answers through an AwaitCourseRepository callback, and the view gets the list or a
 * failure message.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.AwaitBean;
import com.minotor.app.api2.AwaitCourseRepository;

import java.util.List;

public interface AwaitContract2 {

    interface Presenter {

        void getData();

    }

    interface Callback {

        void requestAwaitCourses(AwaitCourseRepository.AwaitCallback courseHistoryCallback);

    }


    interface View2 extends BaseView {

        void showAwaitList(List<AwaitBean> responseBean);

        void showLoadFailed(String message);

    }
}
