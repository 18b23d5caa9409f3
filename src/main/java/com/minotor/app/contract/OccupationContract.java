/*
 * Contract for an occupation question set and its answers. The Model loads subjects through
 * QuestionRepository.QuestionListCallback and submits answers through SubanswerCallback. View2
 * shows the subjects, a report bean returned for the answers, or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.QuestionRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.bean.OccupationSubjectListBean;

import java.util.List;
import java.util.Map;

public interface OccupationContract {



    interface Model  {

        void loadSubjects(String url, boolean isFirst, QuestionRepository.QuestionListCallback callback);

        /**
         * selectedMap maps each key to its list of selected strings; the Presenter passes a map of
         * the same type.
         */
        void submitSubanswer(String url, Map<String, List<String>> selectedMap, QuestionRepository.SubanswerCallback callback);//加载回调答案

    }

    interface View2  extends BaseView {

        void showSubjects(OccupationSubjectListBean res);


        void showReport(OccuaptionSubanswerBean data);

        public void showError(String ex);
    }

    interface Presenter  {

        void submitOccupationAnswers(String questionsId, Map<String, List<String>> selectedMap);//加载答案


        void loadOccupationSubjects(String params, boolean isFrist);//加载题库
    }

}
