/*
 * Sends a submission for a task key and state through a shared NotSubmittedApi and shows the
 * returned NotSubmittedBean. Separately, it fetches a list of ZKBean through a new
 * CheckStatusRequest. Both paths report errors through showError and skip the view when getView()
 * returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CheckStatusRequest;
import com.minotor.app.api2.NotSubmittedApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.NotSubmittedBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.SubmitContract;

import java.util.List;

/**
 * NotSubmittedPresenter 提交 presenter 实现类
 */
public class NotSubmittedPresenter extends BasePresenter<SubmitContract.View2> implements SubmitContract.Presenter {

    /**
     * Used only by submitSubmission; validateSubmission builds its own CheckStatusRequest on each
     * call.
     */
    NotSubmittedApi notSubmittedModel = new NotSubmittedApi();

    @Override
    public void submitSubmission(String taskKey, int submissionState) {

        // taskKey and submissionState are passed through unchanged, and the result comes back in
        // onLoaded rather than onSuccess.
        notSubmittedModel.requestSubmission(taskKey, submissionState, new NotSubmittedApi.NotSubmittedCallback() {
            @Override
            public void onLoaded(NotSubmittedBean submission) {

                if (getView() != null){
                    getView().showNotSubmitted(submission);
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

    @Override
    public void validateSubmission() {

        // Takes no input; the whole list goes to showZkList.
        new CheckStatusRequest().requestZKList(new CheckStatusRequest.BanCheckCallback() {
            @Override
            public void onSuccess(List<ZKBean> list) {

                if (getView() != null){
                    getView().showZkList(list);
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
