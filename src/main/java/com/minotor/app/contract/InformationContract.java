/*
 * Defines the roles for an information list and its details. The model loads report through
 * callbacks nested in MessageApi: a list callback for the paged load and an action callback for
 * the loads keyed by course_id. The view receives a whole InformationPageBean, a TrialShowBean, or
 * position-indexed strings for headers and items.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.MessageApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.TrialShowBean;

public interface InformationContract {

    interface View2 extends BaseView{
        void showInformationWarning(String msg);

        void showInformationError(String msg);

        void showInformationPage(InformationPageBean bean);

        void showInformationTrial(TrialShowBean bean);

        void showInformationHeader(int position, String head);

        void showInformationItem(int position, String data);

        void showInformationErrorV(String msg);

    }

    interface Presenter {
        /**
         * Takes page and type in the same order as loadInformationD.
         */
        void requestInformationPage(int page, int type);

        void requestInformationList(int page, String course_id);

        /**
         * Carries a position that the model loads do not take.
         */
        void requestInformationDetail(int position, String course_id);

        void requestInformationByContext(Context context, String tag);
    }

    interface Model {
        void loadInformationD(int page, int type, MessageApi.MessageListCallback callback);

        /**
         * Both loads take a course_id and share MessageActionCallback, so the signatures differ
         * only by method name.
         */
        void loadInformationE(String course_id, MessageApi.MessageActionCallback callback);
        void loadInformationEByTag(String course_id, MessageApi.MessageActionCallback callback);
    }

}
