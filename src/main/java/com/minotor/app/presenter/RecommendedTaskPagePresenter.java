/*
 * Loads one page of recommended tasks by page number through a shared WorkListApi. It passes the
 * RecommendedTaskPageBean to showTaskPage, or the message to showError, unless getView() returns
 * null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.WorkListApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.contract.TaskPageContract;

/**
 * 推荐任务分页 presenter 实现类
 */
public class RecommendedTaskPagePresenter extends BasePresenter<TaskPageContract.View2> implements TaskPageContract.Presenter {

    WorkListApi recommendedTaskPageModel = new WorkListApi();

    @Override
    public void loadTaskPage(int page) {
        // The page value goes to the API unchanged, with no range check in this method.
        recommendedTaskPageModel.requestTaskPage(page, new WorkListApi.WorkListCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean taskPage) {

                if (getView() != null){
                    getView().showTaskPage(taskPage);
                }

            }

            @Override
            public void onError(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });
    }

}
