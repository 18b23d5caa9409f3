/*
 * Fetches one activity's details by id through an ActivityApi and hands the outcome to the
 * attached View2: the parsed bean on success, or the message text on failure.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ActivityApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ActivitiesDetailsBean;
import com.minotor.app.contract.ActivitiesDetailsContract;

public class ActivityDetailPresenter2 extends BasePresenter<ActivitiesDetailsContract.View2> implements ActivitiesDetailsContract.Presenter {

    ActivityApi activityDetailModel = new ActivityApi();

    @Override
    public void loadActivityDetail(String id) {
        activityDetailModel.getActivityInfo(id, new ActivityApi.ActivityDetailCallback() {
            @Override
            public void onSuccess(ActivitiesDetailsBean response) {
                // Each callback reads getView() again and skips the call when it is null, so a
                // reply that arrives after the view is gone is dropped.
                if (getView() != null) {
                    getView().onDetailsLoaded(response);
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
