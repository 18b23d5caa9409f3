/*
 * Fetches VIP history through one CourseHistoryRepository. getData loads the history list, and
 * loadVipHistoryPage loads the detail beans for one entry. Failures from both requests go to
 * handleTokenError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseHistoryRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.contract.VipHistoryListContract;

import java.util.List;

public class VipHistoryPresenter2 extends BasePresenter<VipHistoryListContract.View2> implements VipHistoryListContract.Presenter {

    /**
     * Shared by both methods for the life of the presenter.
     */
    CourseHistoryRepository model = new CourseHistoryRepository();

    @Override
    public void loadVipHistoryPage(int position, String sCoding) {
        // Only sCoding is sent. position is captured by the callback and returned with the beans,
        // so showHistoryDetail can tell which entry they belong to; for example, position 4 gives
        // showHistoryDetail(4, beans).
        model.loadHistoryDetail(sCoding, new CourseHistoryRepository.CourseHistoryDetailCallback() {
            @Override
            public void onSuccess(List<CourseVipHistoryBean> beans) {
                if (getView() != null) {
                    getView().showHistoryDetail(position, beans);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().handleTokenError(error);
                }
            }
        });
    }

    @Override
    public void getData() {
        model.loadHistory(new CourseHistoryRepository.CourseHistoryCallback() {
            @Override
            public void onSuccess(List<CourseVipHistoryListBean> beans) {
                if (getView() != null) {
                    getView().showHistoryList(beans);
                }
            }

            // Errors from both loads go to the same handleTokenError, so the view cannot tell from
            // the call alone which request failed.
            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().handleTokenError(error);
                }
            }
        });
    }

}
