/*
 * Runs a search for the results view. reportResult picks one SearchApi request by the tag string,
 * sends key, page and the tag itself, and passes the typed result to the matching view method.
 * Errors from all three requests go to showError, and each callback skips the view when getView()
 * is null. A new SearchApi is created for each call, so nothing is kept between searches.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.SearchApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ResultCurriculumBean;
import com.minotor.app.bean.ResultWorksBean;
import com.minotor.app.contract.WorksCurriculumContract;

public class ResultPresenter extends BasePresenter<WorksCurriculumContract.View2> implements WorksCurriculumContract.Presenter {
    @Override
    public void reportResult(String key, int page, String tag) {
        // Tags are compared as exact strings: "1" matches but "01" or " 1" do not. Any tag other
        // than "1", "2" or "3" sends no request and the view receives nothing. tag must be
        // non-null because equals is called on it.
        if (tag.equals("1")) {
            // "1" goes through requestCurriculum and returns a ResultCurriculumBean for showCurriculum.
            new SearchApi().requestCurriculum(key, page, tag, new SearchApi.CurriculumSearchCallback() {
                @Override
                public void showResult(ResultCurriculumBean resultCurriculumBean) {
                    if (getView() != null) {
                        getView().showCurriculum(resultCurriculumBean);
                    }
                }

                @Override
                public void showError(String errorMessage) {
                    if (getView() != null) {
                        getView().showError(errorMessage);
                    }
                }
            });
        } else if (tag.equals("2")) {
            // "2" goes through requestWorks and returns a ResultWorksBean for showWorks.
            new SearchApi().requestWorks(key, page, tag, new SearchApi.WorksSearchCallback() {
                @Override
                public void showResult(ResultWorksBean resultWorksBean) {
                    if (getView() != null) {
                        getView().showWorks(resultWorksBean);
                    }
                }

                @Override
                public void showError(String errorMessage) {
                    if (getView() != null) {
                        getView().showError(errorMessage);
                    }
                }
            });
        } else if (tag.equals("3")) {
            // "3" goes through requestArticle and returns an ArticleBean for showArticle.
            new SearchApi().requestArticle(key, page, tag, new SearchApi.ArticleSearchCallback() {
                @Override
                public void showResult(ArticleBean articleBean) {
                    if (getView() != null) {
                        getView().showArticle(articleBean);
                    }
                }

                @Override
                public void showError(String errorMessage) {
                    if (getView() != null) {
                        getView().showError(errorMessage);
                    }
                }
            });
        }
    }
}
