/*
 * Contract for paging question banks: the Presenter and the Model take the same page, sort and
 * data arguments, the Model answers through QuestionsApi.QuestionsCallback, and View2 gets a page
 * bean or a failure string.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.QuestionsApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.QuestionsListPageBean;

public interface QuestionsListContract {



    interface Model {//题库

        void loadQuestions(int page, String sort, String data, QuestionsApi.QuestionsCallback callback);

    }

    interface View2 extends BaseView {

        void onQuestionsLoaded(QuestionsListPageBean result);//加周更多题库
        public void onRequestFailed(String ex);
    }

    interface Presenter {

        public void loadQuestions(int page, String sort, String data);//加载更多题

    }

}
