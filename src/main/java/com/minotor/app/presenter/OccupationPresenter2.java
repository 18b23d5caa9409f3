/*
 * Fetches an occupation sub-answer by child key through an OccupationModel created in the
 * constructor, and passes either the loaded bean or an error message to the view.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.OccupationModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.OccuaptionSubanswerBean;
import com.minotor.app.contract.OccupationContract2;

public class OccupationPresenter2 extends BasePresenter<OccupationContract2.View2> implements OccupationContract2.Presenter {

    OccupationModel occupationModel;

    public OccupationPresenter2(){

        occupationModel = new OccupationModel();

    }

    @Override
    public void requestOccupationAnswer(String parentKey, boolean needPayCurriculum) {

    }

    /**
     * The loaded OccuaptionSubanswerBean goes to showOccupationSubanswer and failures go to
     * showOccupationError; both are skipped when getView() returns null.
     */
    @Override
    public void requestOccupationWrite(String childKey) {
        occupationModel.loadOccupation(childKey, new OccupationModel.ReportCallback() {
            @Override
            public void onSuccess(OccuaptionSubanswerBean subanswerBean) {
                if(getView()!=null)
                    getView().showOccupationSubanswer(subanswerBean);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showOccupationError(msg);
            }
        });
    }

}
