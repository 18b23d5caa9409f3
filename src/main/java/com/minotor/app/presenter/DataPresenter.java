/*
 * Wraps two LoginRemote requests. share sends an id and shows a successful response as a notice.
 * loadShareInfo sends a code, recipients and a channel and reports success through the view's
 * onSuccess, while both its error and network error paths end in showError. Each callback checks
 * getView() first because the response can arrive after the view is gone.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.contract.ShareContract;

public class DataPresenter extends BasePresenter<ShareContract.View2> implements ShareContract.Presenter {

    /**
     * One LoginRemote is shared by both methods, and neither method keeps any other state.
     */
    com.minotor.app.api2.LoginRemote dataModel = new com.minotor.app.api2.LoginRemote();

    @Override
    public void share(Context context, String codeInfoId) {
        dataModel.requestShareInfo(
                codeInfoId,
                new com.minotor.app.api2.LoginRemote.ResetCodeCallback() {
                    @Override
                    public void onSuccess(String message) {
                        if (getView() != null) {
                            getView().showNotice(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showShareResult(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadShareInfo(String codeValue, String recipients, String channel) {
        // All three values are passed unchanged in this order. No local checks are made, so empty
        // recipients or an empty channel reach the model as given.
        dataModel.requestShare(
                codeValue,
                recipients,
                channel,
                new com.minotor.app.api2.LoginRemote.ResetPasswordCallback() {
                    @Override
                    public void onSuccess(String message) {
                        if (getView() != null) {
                            getView().onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    // Network failures get no separate handling, so the view sees them the same as
                    // server errors.
                    @Override
                    public void onNetworkError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
