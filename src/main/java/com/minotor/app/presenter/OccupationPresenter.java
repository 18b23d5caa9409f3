/*
 * Runs an occupation questionnaire over QuestionRepository. loadOccupationSubjects fetches the
 * questions for a record, and submitOccupationAnswers sends the answers for that record and gets a
 * report back. Both report failures through showError on the attached View2.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.QuestionRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.OccupationSubjectListBean;
import com.minotor.app.contract.OccupationContract;

import java.util.List;
import java.util.Map;

public class OccupationPresenter extends BasePresenter<OccupationContract.View2> implements OccupationContract.Presenter {

    QuestionRepository occupationModel = new QuestionRepository();

    @Override
    public void submitOccupationAnswers(String recordId, Map<String, List<String>> finalAnswers) {
        // finalAnswers maps each key to a list of values, so one key can carry several answers.
        // The map goes to the repository as given, with no empty or null check here.
        occupationModel.submitSubanswer(recordId, finalAnswers, new QuestionRepository.SubanswerCallback() {
            @Override
            public void onSuccess(OccuaptionSubanswerBean response) {
                if (getView() != null) {
                    getView().showReport(response);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadOccupationSubjects(String recordId, boolean isRequest) {
        // isRequest is forwarded untouched; loadSubjects decides what it changes.
        occupationModel.loadSubjects(recordId, isRequest, new QuestionRepository.QuestionListCallback() {
            @Override
            public void onSuccess(OccupationSubjectListBean response) {
                if (getView() != null) {
                    getView().showSubjects(response);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
