/*
 * Loads a page of questions through a single QuestionsApi instance and passes either the page or
 * the failure message to the view.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.QuestionsApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.QuestionsListPageBean;
import com.minotor.app.contract.QuestionsListContract;

public class QuestionsPresenter extends BasePresenter<QuestionsListContract.View2> implements QuestionsListContract.Presenter {
    QuestionsApi questionModel = new QuestionsApi();

    @Override
    public void loadQuestions(
            int flag,
            String workId,
            String type
    ) {
        // flag, workId and type pass through unchanged. The callback's showQuestions and showError
        // map to onQuestionsLoaded and onRequestFailed, and both are dropped if the view has
        // detached.
        questionModel.loadQuestions(flag, workId,type,new QuestionsApi.QuestionsCallback() {
            @Override
            public void showQuestions(QuestionsListPageBean data) {
                if (null != getView()) {

                    getView().onQuestionsLoaded(data);
                }
            }

            @Override
            public void showError(String msg) {
                if (null != getView()) {
                    getView().onRequestFailed(msg);
                }
            }
        });
    }
}
