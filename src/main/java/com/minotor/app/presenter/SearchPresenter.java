/*
 * Backs a search screen with SearchRepository: one call fetches popular search terms, and the
 * other runs a search for a word. When a view is attached, every outcome reaches it through
 * showPopularSearch, showSearchResult or showError, including the empty-word case.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.SearchRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.PopularSearchBean;
import com.minotor.app.bean.SearchBean;
import com.minotor.app.contract.SearchContract;
import com.minotor.app.util.StringUtils;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View2> implements SearchContract.Presenter {

    SearchRepository searchModel = new SearchRepository();

    @Override
    public void loadPopularSearches() {
        // Takes no input; the list of popular terms is passed to the view as returned.
        searchModel.loadHotSearch(new SearchRepository.HotSearchCallback() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(List<PopularSearchBean> data) {
                if (getView() != null) {
                    getView().showPopularSearch(data);
                }
            }
        });
    }

    @Override
    public void search(String searchWord) {
        // An empty search word sends no request. Instead, the view gets a fixed message saying the
        // search text cannot be empty, through the same showError used for network errors.
        if (StringUtils.isNotEmpty(searchWord)) {
            searchModel.search(searchWord, new SearchRepository.SearchResultCallback() {
                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().showError(message);
                    }
                }

                @Override
                public void onSuccess(List<SearchBean> data) {
                    if (getView() != null) {
                        getView().showSearchResult(data);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showError("搜索内容不能为空");
            }
        }
    }
}
