/*
 * Presenter for the answers screen: three requests each hand a callback to a data source and pass
 * the outcome to the AnswerContract.View2 when one is attached. Two of them go through the shared
 * AnswerDataSource field, while refresh builds a new CategoryPresenter on every call. Errors from
 * all three paths end in showError, so that call alone does not tell the view which request
 * failed.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.AnswerDataSource;
import com.minotor.app.api2.CategoryPresenter;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.bean.MyAnswerPageBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.contract.AnswerContract;

import java.util.List;

public class AnswerPresenter extends BasePresenter<AnswerContract.View2> implements AnswerContract.Presenter {

    AnswerDataSource repository = new AnswerDataSource();

    @Override
    public void loadAnswers(String cid, String pid, int page) {
        // cid, pid and page are passed through unchanged, and the whole page comes back as one
        // MyAnswerPageBean for showMyAnswers.
        repository.requestCategories(cid, pid, page, new AnswerDataSource.AnswerCallback() {
            @Override
            public void onLoaded(MyAnswerPageBean bean) {
                if (getView() != null) {
                    getView().showMyAnswers(bean);
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // This CategoryPresenter is created per call and not kept, so it shares nothing with the
        // repository field.
        new CategoryPresenter().loadCategories(new CategoryPresenter.CategoryCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onSuccess(List<GetCateBean> ls) {
                if (getView() != null) {
                    getView().showCategories(ls);
                }
            }
        });
    }

    @Override
    public void loadCategories() {
        // This path yields a raw String, which reaches the view's onSuccess unparsed.
        repository.requestAnswerPage(new StringCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onSuccess(result);
                }
            }
        });
    }


}
