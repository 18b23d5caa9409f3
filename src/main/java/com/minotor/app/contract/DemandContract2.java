/*
 * Groups the view, model and presenter interfaces for a demand screen that shows a DemandBean and
 * works labels. The presenter takes a Context, while the model call takes a course id and reports
 * through DemandCallback.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.DemandBean;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.api2.DemandRepository.DemandCallback;

/**
 * @Description 课程需求
 */
public interface DemandContract2 {

    interface View2 extends BaseView {
        void showDemand(DemandBean demandBean);

        void showWorksLabels(WorksLabelBean labels);

        void showError(String error);
    }

    interface Model {
        void requestDemand(String courseId, DemandCallback callback);
    }

    interface Presenter {
        void loadDemands(Context context);
        void loadWorksLabels(Context context);
    }
}
