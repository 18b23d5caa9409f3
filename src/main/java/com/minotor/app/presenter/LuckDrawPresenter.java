/*
 * Serves the prize draw screens through one shared PrizeRepository: the full prize list, the
 * user's own draws, a status string keyed by orderGoodsId, and a single prize item. Each method
 * passes a new callback. Its success result goes to a view method of its own, and its failure
 * message goes to showError. Results are dropped while getView() returns null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.PrizeRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.bean.MyLuckDrawListPageBean;
import com.minotor.app.contract.LuckDrawContract;

import java.util.List;

/**
 * 抽奖 presenter 实现类
 */
public class LuckDrawPresenter extends BasePresenter<LuckDrawContract.View2> implements LuckDrawContract.Presenter {

    /**
     * Package-private and shared by all four methods.
     */
    PrizeRepository luckDrawModel = new PrizeRepository();

    /**
     * Loads the full prize list. The callback method names onPrizeList and onFailure must match
     * PrizeRepository.PrizeListCallback.
     */
    @Override
    public void loadLuckDraw() {

        luckDrawModel.requestLuckDrawList(new PrizeRepository.PrizeListCallback() {
            @Override
            public void onPrizeList(LuckDrawListBean luckDrawListBean) {

                if (getView() != null){
                    getView().showLuckDrawList(luckDrawListBean);
                }

            }

            // Failure arrives through onFailure here, while the StringCallback path below uses
            // onError; both end in showError.
            @Override
            public void onFailure(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    @Override
    public void loadLuckDrawList() {

        // Success delivers a list of MyLuckDrawListPageBean.MyLuckDrawListBean items, which is
        // passed to showMyLuckDraws unchanged.
        luckDrawModel.requestLuckDraw(new PrizeRepository.MyPrizeCallback() {
            @Override
            public void onSuccess(List<MyLuckDrawListPageBean.MyLuckDrawListBean> myLuckDrawListBeanList) {

                if (getView() != null){
                    getView().showMyLuckDraws(myLuckDrawListBeanList);
                }

            }

            @Override
            public void onFailure(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

    @Override
    public void loadLuckDrawByKey(String orderGoodsId) {

        // Uses the repository's changeAddress call with the generic StringCallback; its onSuccess
        // string is shown through showLuckDrawStatus.
        luckDrawModel.changeAddress(orderGoodsId, new StringCallback() {
            @Override
            public void onSuccess(String idString) {

                if (getView() != null){
                    getView().showLuckDrawStatus(idString);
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

    @Override
    public void refreshLuckDraw() {

        // Takes no argument and sends none; the single LuckDrawListBean.LuckDrawList item returned
        // goes to showLuckDrawItem.
        luckDrawModel.requestLuckDrawDetail( new PrizeRepository.PrizeDetailCallback() {
            @Override
            public void onPrize(LuckDrawListBean.LuckDrawList luckDrawListItems) {

                if (getView() != null){
                    getView().showLuckDrawItem(luckDrawListItems);
                }

            }

            @Override
            public void onFailure(String msg) {

                if (getView() != null){
                    getView().showError(msg);
                }

            }

        });

    }

}
