/*
 * Presenter that loads a page of recommended tasks or sends a share request, and passes the result
 * to the view. Each method makes its own repository object, so no state is kept between calls.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.ShareModel;
import com.minotor.app.api2.WorkListApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.RecommendedTaskPageBean;
import com.minotor.app.bean.ShareSuccessBean;
import com.minotor.app.contract.ShareResultContract;

public class TaskPresenter4 extends BasePresenter<ShareResultContract.View2> implements ShareResultContract.Presenter{
    @Override
    public void loadResult(int pageNo) {
        // pageNo is passed through as given, and the page bean goes to showTaskPage.
        WorkListApi dataModel = new WorkListApi();
        dataModel.requestTaskPage(pageNo, new WorkListApi.WorkListCallback() {
            @Override
            public void onSuccess(RecommendedTaskPageBean result) {
                if(getView() != null){
                    getView().showTaskPage(result);
                }
            }

            @Override
            public void onError(String error) {
                if(getView() != null){
                    getView().showError(error);
                }
            }
        });
    }

    @Override
    public void loadResultByKey(String key,String token) {
        ShareModel dataModel = new ShareModel();
        // key and the caller's token are sent together. This method does not check the token.
        dataModel.loadShareTask(key,token, new ShareModel.ShareCallback() {
            @Override
            public void onSuccess(ShareSuccessBean shareSuccessEntity) {
                if(getView() != null){
                    getView().showShareSuccess(shareSuccessEntity);
                }
            }

            @Override
            public void onFailure(String error) {
                if(getView() != null){
                    getView().showError(error);
                }
            }
        });
    }

}
