/*
 * Loads VIP course history at two levels through one shared model. getData fetches the top-level
 * list for showList, and loadHistoryDetail fetches the entries for a given date for showSubList.
 * Both report failures through showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseHistoryPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.contract.VipHistoryContract;

import java.util.List;

public class VipHistoryPresenter extends BasePresenter<VipHistoryContract.View2>
        implements VipHistoryContract.Presenter {
    /**
     * The api2 CourseHistoryPresenter serves as the data source here and is shared by both loads.
     */
    CourseHistoryPresenter historyModel = new CourseHistoryPresenter();

    @Override
    public void loadHistoryDetail(final int which_day, String date) {
        // Only date is sent. which_day is captured by the callback so the sub-list is paired with
        // the day it was requested for.
        historyModel.loadHistoryInfo(date, new CourseHistoryPresenter.HistoryInfoCallback() {
            @Override
            public void onSuccess(List<CourseVipHistoryBean> list) {
                if (getView() != null) {
                    getView().showSubList(which_day, list);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void getData() {
        // This call takes no arguments and feeds the outer list, whose items correspond to the
        // detail requests made by loadHistoryDetail.
        historyModel.loadHistory(new CourseHistoryPresenter.HistoryCallback() {
            @Override
            public void onSuccess(List<CourseVipHistoryListBean> list) {
                if (getView() != null) {
                    getView().showList(list);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
