/*
 * Presenter for honors that loads the honor list and one honor's detail through a shared HonorApi.
 * Each outcome is forwarded to the HonorContract.View2 when it is attached. Errors from both
 * requests reach the view as warnings through showWarning.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.HonorApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.MyHonorBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.HonorContract;

import java.util.List;

public class HonorPresenter extends BasePresenter<HonorContract.View2> implements HonorContract.Presenter {

    HonorApi repository = new HonorApi();

    @Override
    public void requestHonors() {
        repository.loadHonorList(new HonorApi.HonorCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showWarning(msg);
                }
            }

            @Override
            public void onSuccess(List<MyHonorBean> bean) {
                if (getView() != null) {
                    // The list of MyHonorBean reaches the view as received.
                    getView().onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void requestHonorDetail(String code, String honorId) {
        // The code and honorId pair selects the detail, and the result comes back as a raw String.
        repository.loadHonorDetail(code, honorId, new StringCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showWarning(msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showHonorError(result);
                }
            }
        });
    }
}
