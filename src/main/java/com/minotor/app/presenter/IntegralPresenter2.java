/*
 * Loads one page of integral detail records through the imported IntegralPresenter model and shows
 * either the bean or the error message on the attached view. The page number passes through
 * unchanged, and nothing is shown when getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.IntegralPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.IntegralDetailedBean;
import com.minotor.app.contract.IntegralDetailContract;

public class IntegralPresenter2 extends BasePresenter<IntegralDetailContract.View2> implements IntegralDetailContract.Presenter {
    /**
     * Created with this presenter and reused for every page request.
     */
    IntegralPresenter integralModel = new IntegralPresenter();

    @Override
    public void requestIntegralDetail(int page) {
        integralModel.loadIntegralDetail(page, new IntegralPresenter.IntegralCallback() {
            @Override
            public void onIntegralLoaded(IntegralDetailedBean result) {
                if (getView() != null) {
                    getView().showIntegralDetail(result);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showIntegralDetailError(error);
                }
            }
        });
    }
}
