/*
 * Declares the roles for occupation answers. The model loads by a String index through
 * OccupationModel.ReportCallback, and the view receives an OccuaptionSubanswerBean or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.OccupationModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.OccuaptionSubanswerBean;

public interface OccupationContract2 {

    interface View2 extends BaseView{

        void showOccupationError(String msg);

        void showOccupationSubanswer(OccuaptionSubanswerBean data);

    }

    interface Presenter {
        void requestOccupationWrite(String id);

        /**
         * Takes an isNext flag that loadOccupation has no parameter for.
         */
        void requestOccupationAnswer(String index, boolean isNext);
    }

    interface Model {

        void loadOccupation(String index, OccupationModel.ReportCallback callback);

    }

}
