/*
 * Defines the roles for a works list and its ask data. The Model loads a page of works by section,
 * list_id and page through WorkRequest.WorkListCallback, and the ask data by section and list_id
 * through WorkAskCallback. The view receives the page bean, a positioned RecommendedWorksBean, a
 * requirements bean, the ask bean, or one of several kinds of message.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.WorkRequest;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OperationalRequirementsBean;
import com.minotor.app.bean.RecommendedWorksBean;
import com.minotor.app.bean.RecommendedWorksPageBean;
import com.minotor.app.bean.WorksAskBean;

public interface WorksContract {

    interface View2 extends BaseView{

        void showWorksEmpty(String msg);

        void showWorksError(String msg);

        void showWorksPage(RecommendedWorksPageBean data);

        void showWorksNotice(String msg);

        void showWorksWarning(String msg);

        void showWorksRequirements( OperationalRequirementsBean data);

        void showWorksAsk(WorksAskBean data);

        void showWorksItem(int position, RecommendedWorksBean data);
    }

    interface Presenter {

        /**
         * requestWorksWithContext and requestWorksAlt share section, list_id and a Context.
         */
        void requestWorksWithContext(String section, String list_id, Context context);

        /**
         * Only this request carries the page number that loadWorksList takes.
         */
        void requestWorksPaged(String section, String list_id, int page);

        /**
         * Takes the same section and list_id pair as loadWorksAsk.
         */
        void requestWorksCount(String section, String list_id);

        void requestWorksAlt(String section, String list_id, Context context);

        void requestWorksById(int id, String list_id);

        /**
         * Takes its id as a String, while requestWorksById takes an int id.
         */
        void requestWorksFeedback(String id, String content);
    }

    interface Model {
        void loadWorksList(String section, String list_id, int page, WorkRequest.WorkListCallback callback);

        void loadWorksAsk(String section, String list_id, WorkRequest.WorkAskCallback callback);
    }

}
