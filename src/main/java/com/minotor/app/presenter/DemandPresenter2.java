/*
 * Loads demand data for the logged-in user: it reads the stored token and either requests the data
 * or reports an error at once. A result or error reaches the view only while one is attached.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.DemandRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.DemandBean;
import com.minotor.app.contract.DemandContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class DemandPresenter2 extends BasePresenter<DemandContract.View2> implements DemandContract.Presenter {

    @Override
    public void loadDemand(Context context) {
        String token= AppHelper.getToken(context);
        // Without a token no request is made, and the view is given a fixed message through
        // showError instead.
        if (StringUtils.isNotEmpty(token)) {
            new DemandRepository().requestDemand(token, new DemandRepository.DemandCallback() {
                @Override
                public void onDemandLoaded(DemandBean bean) {
                    if (getView()!=null) {
                        getView().showDemand(bean);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (getView()!=null) {
                        getView().showError(errorMessage);
                    }
                }
            });
        }else{
            if (getView()!=null) {
                getView().showError("请先登录");
            }
        }
    }

}
