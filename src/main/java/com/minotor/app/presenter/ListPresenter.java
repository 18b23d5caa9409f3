/*
 * Loads a collection list through CollectionDataSource and sends selections through CourseApi's
 * tab-page request, forwarding each outcome to the view. The two calls are independent and share
 * no state.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CollectionDataSource;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ListDataBean;
import com.minotor.app.contract.ListDataContract;

public class ListPresenter extends BasePresenter<ListDataContract.View2> implements ListDataContract.Presenter {
    CollectionDataSource listModel = new CollectionDataSource();

    @Override
    public void loadList(int flag) {
        // The first argument is the fixed "2", and flag is passed on unchanged.
        listModel.loadCollections("2", flag, new CollectionDataSource.CollectionCallback() {
            @Override
            public void onLoaded(ListDataBean data) {
                if (null != getView()) {
                    getView().onListLoaded(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });

    }

    @Override
    public void submitSelection(int titlePostion, String id, String title) {
        // id and title become requestTabPage's two arguments. On success the view receives
        // onRemoveFailed with the captured titlePostion and the raw response. Both success and
        // errors reach the view, but through different methods.
        new CourseApi().requestTabPage(id, title, new CourseApi.CourseCollectionCallback() {

            @Override
            public void onFailure(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (null != getView()) {
                    getView().onRemoveFailed(titlePostion, data);
                }
            }

            @Override
            public void onError(String msg) {
                if (null != getView()) {
                    getView().showError(msg);
                }
            }
        });
    }
}
