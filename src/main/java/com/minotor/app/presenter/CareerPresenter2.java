/*
 * Presenter that asks an AvatarDataSource for a plan item by integer id and reports to the
 * LearningPlanContract.View2. On success only the message string of the returned SetCarreerBean
 * reaches the view, and on error the message goes to showPlanError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.AvatarDataSource;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.LearningPlanContract;

public class CareerPresenter2 extends BasePresenter<LearningPlanContract.View2> implements LearningPlanContract.Presenter {


    AvatarDataSource repository = new AvatarDataSource();

    @Override
    public void requestPlanItem(int parseInt) {
        repository.loadPlan(parseInt, new AvatarDataSource.AvatarCallback() {
            @Override
            public void onLoaded(SetCarreerBean bean) {
                if (getView() != null) {
                    getView().onSuccess(bean.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showPlanError(msg);
                }
            }
        });
    }
}
