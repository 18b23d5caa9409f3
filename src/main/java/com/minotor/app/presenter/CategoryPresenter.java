/*
 * Fetches the category list and passes it to the view, or passes the failure message if the
 * request fails. Nothing is cached, so each loadCategories call issues a new request.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.contract.CategoryContract;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryContract.View2> implements CategoryContract.Presenter {
    /**
     * The model type shares this class's simple name but lives in the api2 package, so it must be
     * written fully qualified.
     */
    com.minotor.app.api2.CategoryPresenter categoryModel = new com.minotor.app.api2.CategoryPresenter();

    @Override
    public void loadCategories() {
        categoryModel.loadCategories(new com.minotor.app.api2.CategoryPresenter.CategoryCallback() {
            @Override
            public void onSuccess(List<GetCateBean> categories) {
                if (getView() != null) {
                    getView().showCateList(categories);
                }
            }

            @Override
            public void onFailure(String error) {
                if (getView() != null) {
                    getView().showError(error);
                }
            }
        });
    }
}
