/*
 * Serves a VIP screen. loadVip fetches a page of VIP entries through VipDataSource. loadVipDetail
 * sends one request for a course and type through a new CourseApi, following the same pattern as
 * the task screen. Failures go to showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.VipDataSource;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListVipBean;
import com.minotor.app.contract.VipContract;

public class VipPresenter extends BasePresenter<VipContract.View2> implements VipContract.Presenter {
    VipDataSource vipModel = new VipDataSource();

    @Override
    public void loadVip(int page) {
        // The list kind is the fixed string "3"; only page changes between calls.
        vipModel.getVipList("3", page, new VipDataSource.VipListCallback() {
            @Override
            public void onLoaded(ListVipBean response) {
                if (getView() != null) {
                    getView().showVipList(response);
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
    public void loadVipDetail(int id, String courseId, String typeid) {
        CourseApi model = new CourseApi();
        // onError and onFailure both end in showError. The success body is passed, together with
        // the captured id, to onLoadFailed.
        model.requestTabPage(courseId, typeid, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (getView() != null) {
                    getView().onLoadFailed(id, body);
                }
            }
        });
    }
}
