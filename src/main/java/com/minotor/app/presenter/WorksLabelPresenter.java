/*
 * Fetches works label data through WorksLabelRepository on refresh and hands the WorksLabelBean to
 * showWorksLabel, or the error text to showError. The callback checks getView() because the reply
 * can arrive after the view detaches.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.WorksLabelBean;
import com.minotor.app.contract.WorksLabelContract;

public class WorksLabelPresenter extends BasePresenter<WorksLabelContract.View2> implements WorksLabelContract.Presenter {

    /**
     * Kept for the presenter's lifetime and reused by every refresh.
     */
    com.minotor.app.api2.WorksLabelRepository worksLabelModel = new com.minotor.app.api2.WorksLabelRepository();

    @Override
    public void refresh() {
        worksLabelModel.requestWorksLabel(
                new com.minotor.app.api2.WorksLabelRepository.WorksLabelCallback() {
                    @Override
                    public void onLabelsLoaded(WorksLabelBean data) {
                        if (getView() != null) {
                            getView().showWorksLabel(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
