/*
 * Groups the view, model and presenter interfaces for loading open curriculum entries. The view's
 * onSuccess takes a list of the nested HomeOpenCurriculumBean.DataBean, and the model reports
 * through OpenCurriculumCallback.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.api2.OpenCurriculumRemote.OpenCurriculumCallback;

import java.util.List;

public interface OpenCurriculumContract {

    interface View2 extends BaseView {
        void onSuccess(List<HomeOpenCurriculumBean.DataBean> dataBeans);
        void showError(String errorMsg);
    }

    interface Model {
        void requestCurriculum(OpenCurriculumCallback callback);
    }

    interface Presenter {
        void loadCurriculum();
    }
}
