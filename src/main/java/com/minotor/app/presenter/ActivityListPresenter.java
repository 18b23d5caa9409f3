/*
 * Connects an activities list screen to ActivityApi2. One method requests a page of activities
 * filtered by a key, and the other requests the list of available keys. Both forward either the
 * result or an error message to the View2, but only while one is attached.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ActivityApi2;
import com.minotor.app.callback.ListCallback;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ActivitiesListBean;
import com.minotor.app.contract.ActivitiesListContract;

import java.util.List;

public class ActivityListPresenter extends BasePresenter<ActivitiesListContract.View2> implements ActivitiesListContract.Presenter {

    ActivityApi2 activityModel = new ActivityApi2();

    @Override
    public void loadActivities(int page, int pageSize, String key) {
        // page, pageSize and key go to the data source unchanged, with no range or empty check
        // here.
        activityModel.loadActivities(page, pageSize, key, new ActivityApi2.ActivitiesCallback() {
            @Override
            public void onActivitiesLoaded(ActivitiesListBean response) {
                if (getView() != null) {
                    getView().showActivities(response);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void getType() {
        // Errors from the key request reach the same showError as list errors, so the view cannot
        // tell from the callback alone which request failed.
        activityModel.loadActivityKeys(new ListCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(List<String> contents) {
                if (getView() != null) {
                    getView().showTypes(contents);
                }
            }
        });
    }
}
