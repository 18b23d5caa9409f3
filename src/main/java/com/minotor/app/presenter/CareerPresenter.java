/*
 * Validates one text value, submits it through HeadUploadRequest, and reports the server's message
 * through the view's onSuccess or an error through showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SetCarreerBean;
import com.minotor.app.contract.SuccessContract;
import com.minotor.app.util.StringUtils;

public class CareerPresenter extends BasePresenter<SuccessContract.View2> implements SuccessContract.Presenter {

    com.minotor.app.api2.HeadUploadRequest careerModel = new com.minotor.app.api2.HeadUploadRequest();

    @Override
    public void loadItem(String content) {
        // Empty input is rejected locally with a fixed message and returns before any request, so
        // the model never receives it.
        if (StringUtils.isEmpty(content)) {
            if (getView() != null) {
                getView().showError("不能为空");
            }
            return;
        }

        careerModel.requestItem(
                content,
                new com.minotor.app.api2.HeadUploadRequest.HeadCallback() {
                    @Override
                    public void onCareerLoaded(SetCarreerBean data) {
                        if (getView() != null) {
                            // Only the message text of SetCarreerBean reaches the view. The rest
                            // of the bean is dropped.
                            getView().onSuccess(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
