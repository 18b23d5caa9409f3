/*
 * Fetches demand data with the context's login token through a shared DemandRepository and
 * forwards it to the view. loadWorksLabels shows a login prompt instead of sending a request when
 * the token is empty.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.DemandRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.DemandBean;
import com.minotor.app.contract.DemandContract2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

/**
 * 需求 presenter 实现类
 */
public class DemandPresenter extends BasePresenter<DemandContract2.View2> implements DemandContract2.Presenter {

    private DemandRepository demandModel = new DemandRepository();

    @Override
    public void loadWorksLabels(Context context) {

        String token = AppHelper.getToken(context);

        // With an empty token no request is made, and the view gets the 请先登录 prompt.
        if (StringUtils.isNotEmpty(token)){

            demandModel.requestDemand(token, new DemandRepository.DemandCallback() {

                // The loaded DemandBean is passed whole to showDemand, and errors carry the
                // repository's message to showError.
                @Override
                public void onDemandLoaded(DemandBean demand) {

                    if (getView() != null){
                        getView().showDemand(demand);
                    }

                }

                @Override
                public void onError(String msg) {

                    if (getView() != null){
                        getView().showError(msg);
                    }

                }

            });

        }else {

            if (getView() != null){
                getView().showError("请先登录");
            }

        }

    }

    @Override
    public void loadDemands(Context context) {

        AppHelper.getToken(context);

    }

}
