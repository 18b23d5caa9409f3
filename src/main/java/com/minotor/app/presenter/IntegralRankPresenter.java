/*
 * Presenter that loads one page of the integral ranking through IntegralRankApi and sends the bean
 * or the error text to the view. No token or argument check is done here.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.IntegralRankApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.IntegralRankBean;
import com.minotor.app.contract.IntegralRankContract;

public class IntegralRankPresenter extends BasePresenter<IntegralRankContract.View2> implements IntegralRankContract.Presenter {
    IntegralRankApi dataModel = new IntegralRankApi();
    @Override
    public void loadRank(int rankSize, int pageNo) {
        // rankSize and pageNo go to the API as given, so paging is up to the caller.
        dataModel.requestRank(rankSize, pageNo,new IntegralRankApi.IntegralRankCallback() {
            @Override
            public void onLoaded(IntegralRankBean integralRankEntity) {
                if (getView() != null) {
                    getView().showRank(integralRankEntity);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
}
