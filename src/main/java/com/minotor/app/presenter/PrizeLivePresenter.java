/*
 * Presenter that asks PrizeCenterRepository for prize-live entries by an int key and sends the
 * list or the error to the view.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.PrizeCenterRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.MyPrizeLiveBean;
import com.minotor.app.contract.PrizeLiveContract;

import java.util.List;

public class PrizeLivePresenter extends BasePresenter<PrizeLiveContract.View2> implements PrizeLiveContract.Presenter {
    PrizeCenterRepository dataModel = new PrizeCenterRepository();
    @Override
    public void loadPrizeLive(int key) {
        // key is sent with the request and is also held by the callback for use below.
        dataModel.requestPrizeLive(key,new PrizeCenterRepository.PrizeCallback() {

            @Override
            public void onSuccess(List<MyPrizeLiveBean> useful) {
                if (getView() != null) {
                    // key is passed back with the list, so the view receives the same key it asked
                    // for.
                    getView().showPrizeLives(key, useful);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
}
