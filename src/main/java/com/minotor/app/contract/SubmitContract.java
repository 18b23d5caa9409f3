/*
 * Groups the view, model and presenter interfaces for unsubmitted work; clsId is an int here.
 * submitSubmission takes the same courseId and clsId as requestSubmission, which reports through
 * NotSubmittedCallback, while validateSubmission takes no arguments.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.NotSubmittedBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.api2.NotSubmittedApi.NotSubmittedCallback;

import java.util.List;

/**
 * @Description 未提交作业需求
 */
public interface SubmitContract {

    interface View2 extends BaseView {
        void showNotSubmitted(NotSubmittedBean notSubmittedBean);
        void showZkList(List<ZKBean> zkLists);
        void showError(String error);
    }

    interface Model {
        void requestSubmission(String courseId, int clsId, NotSubmittedCallback callback);
    }

    interface Presenter {
        void submitSubmission(String courseId, int clsId);
        void validateSubmission();
    }
}
