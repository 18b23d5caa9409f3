/*
 * Presenter for audition orders that loads an audition's detail, a single order and the audition
 * list through one shared FreeOrderPresenter. Each result or error is passed to the
 * AuditionOrderContract.View2 if one is attached. Order and list errors share showError, while the
 * audition-detail request reports through showNotice and showNoticeError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.FreeOrderPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.AuditionListBean;
import com.minotor.app.bean.OrderBean;
import com.minotor.app.contract.AuditionOrderContract;

public class OrderPresenter extends BasePresenter<AuditionOrderContract.View2> implements AuditionOrderContract.Presenter {

    FreeOrderPresenter repository = new FreeOrderPresenter();

    @Override
    public void loadAudition(String id, String type) {
        // id and type are passed through unchanged, and the outcome returns through a pay-result
        // callback whose success and error each carry only a message string.
        repository.requestAuditionDetail(id, type, new FreeOrderPresenter.PayResultCallback() {
            @Override
            public void onPaySuccess(String msg) {
                if (getView() != null) {
                    getView().showNotice(msg);
                }
            }

            @Override
            public void onPayError(String msg) {
                if (getView() != null) {
                    getView().showNoticeError(msg);
                }
            }
        });
    }

    @Override
    public void loadOrder(String oid) {
        repository.requestOrder(oid, new FreeOrderPresenter.FreeOrderCallback() {
            @Override
            public void onOrderLoaded(OrderBean bean) {
                if (getView() != null) {
                    getView().showOrder(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // refresh takes no arguments, and the whole AuditionListBean goes to showAuditionList.
        repository.requestAudition(new FreeOrderPresenter.AuditionCallback() {
            @Override
            public void onAuditionLoaded(AuditionListBean bean) {
                if (getView() != null) {
                    getView().showAuditionList(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }
}
