/*
 * Sends message requests to MessageApi and hands the outcomes to the detail view. Two id-based
 * actions share the infoModel field and report a plain result string. Paging uses a fresh
 * MessageApi per call and returns an InformationPageBean. Every failure, from any of the three
 * requests, ends in showDetailError, and nothing is delivered once getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.MessageApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.contract.InformationDetailContract;

public class InformationPresenter2 extends BasePresenter<InformationDetailContract.View2> implements InformationDetailContract.Presenter {
    /**
     * Shared by requestDetailD and requestDetailE only; requestDetailPage builds its own instance.
     */
    MessageApi infoModel = new MessageApi();

    @Override
    public void requestDetailD(String id) {
        // Success arrives as a raw string and is passed to onMarkAllReadResult without parsing.
        infoModel.loadInformationEByTag(id, new MessageApi.MessageActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onMarkAllReadResult(result);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showDetailError(error);
                }
            }
        });
    }

    @Override
    public void requestDetailPage(int page, int type) {
        MessageApi model = new MessageApi();
        model.loadInformationD(page, type, new MessageApi.MessageListCallback() {
            @Override
            public void onSuccess(InformationPageBean result) {
                if (getView() != null) {
                    getView().showDetailPage(result);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showDetailError(error);
                }
            }
        });
    }

    @Override
    public void requestDetailE(String id) {
        // Differs from requestDetailD only in calling loadInformationE and reporting through
        // onDeleteAllResult.
        infoModel.loadInformationE(id, new MessageApi.MessageActionCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onDeleteAllResult(result);
                }
            }

            @Override
            public void fail(String error) {
                if (getView() != null) {
                    getView().showDetailError(error);
                }
            }
        });
    }
}
