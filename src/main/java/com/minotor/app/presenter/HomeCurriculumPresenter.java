/*
 * Loads the home page open-course list through a shared OpenCurriculumRemote. It passes the list
 * of HomeOpenCurriculumBean.DataBean items to the view's onSuccess, or the error message to
 * showError. Nothing is forwarded while getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.OpenCurriculumRemote;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.contract.OpenCurriculumContract;

import java.util.List;

/**
 * 首页公开课 presenter 实现类
 */
public class HomeCurriculumPresenter extends BasePresenter<OpenCurriculumContract.View2> implements OpenCurriculumContract.Presenter {

    OpenCurriculumRemote homeCurriculumModel = new OpenCurriculumRemote();

    @Override
    public void loadCurriculum() {

        // No arguments are sent, so each call asks for the same list, and each call gets its own
        // callback.
        homeCurriculumModel.requestCurriculum(new OpenCurriculumRemote.OpenCurriculumCallback() {

            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> hocList) {

                if (getView() != null){
                    getView().onSuccess(hocList);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

}
