/*
 * Presenter for information screens: pages, single items and headers come from a shared
 * MessageApi. A trial section is loaded through a new HomeRepository, but only when a login token
 * is stored. The int type passed to the item and header requests is not sent on. The callbacks
 * capture it and hand it back to the view with the raw String result, so the view knows which
 * entry the reply belongs to. Every callback checks that getView() is not null first.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.MessageApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.InformationPageBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.InformationContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class InformationPresenter extends BasePresenter<InformationContract.View2> implements InformationContract.Presenter {

    MessageApi repository = new MessageApi();

    @Override
    public void requestInformationPage(int page, int size) {
        // page and size go straight to loadInformationD, and the whole page arrives as one
        // InformationPageBean.
        repository.loadInformationD(page, size, new MessageApi.MessageListCallback() {
            @Override
            public void onSuccess(InformationPageBean bean) {
                if (getView() != null) {
                    getView().showInformationPage(bean);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().showInformationError(msg);
                }
            }
        });
    }

    @Override
    public void requestInformationDetail(int type, String tag) {
        // Only tag is sent; type rides along in the callback to showInformationItem.
        repository.loadInformationEByTag(tag, new MessageApi.MessageActionCallback() {
            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().showInformationError(msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showInformationItem(type, result);
                }
            }
        });
    }

    @Override
    public void requestInformationList(int type, String id) {
        // Same shape as requestInformationDetail, but it looks up by id through loadInformationE,
        // and the result goes to showInformationHeader.
        repository.loadInformationE(id, new MessageApi.MessageActionCallback() {
            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().showInformationError(msg);
                }

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showInformationHeader(type, result);
                }

            }
        });
    }

    @Override
    public void requestInformationByContext(Context context, String id) {
        // only a logged-in user (non-empty token) may load the trial
        if (StringUtils.isNotEmpty(AppHelper.getToken(context))) {
            // Trial failures use showInformationErrorV, kept apart from the showInformationError
            // used by the MessageApi paths; a need-to-pay outcome goes to showInformationWarning.
            new HomeRepository().loadSectionWByKey(id, new HomeRepository.LiveCallback() {
                @Override
                public void onSuccess(TrialShowBean part) {
                    if (getView() != null) {
                        getView().showInformationTrial(part);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (getView() != null) {
                        getView().showInformationErrorV(msg);
                    }
                }

                @Override
                public void onNeedPay(String msg) {
                    if (getView() != null) {
                        getView().showInformationWarning(msg);
                    }
                }
            });
        } else {
            // Without a token no request is made, and the view gets a fixed prompt through the
            // same showInformationErrorV used for trial failures.
            if (getView() != null) {
                getView().showInformationErrorV("请先登录");
            }
        }
    }
}
