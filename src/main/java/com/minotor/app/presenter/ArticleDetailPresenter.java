/*
 * Fetches one page of articles for a category and hands the resulting ArticleBean, or an error
 * message, to the attached view. The request is asynchronous, so each callback checks getView()
 * first, and a view that detaches before the response arrives receives nothing.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.contract.ArticleContract;

public class ArticleDetailPresenter extends BasePresenter<ArticleContract.View2> implements ArticleContract.Presenter {

    /**
     * One ArticleListApi is created with the presenter and reused for every page request.
     */
    com.minotor.app.api2.ArticleListApi articleDetailModel = new com.minotor.app.api2.ArticleListApi();

    @Override
    public void loadArticlePage(int page, String categoryId) {
        articleDetailModel.requestArticlePage(
                page,
                categoryId,
                new com.minotor.app.api2.ArticleListApi.ArticleListCallback() {
                    @Override
                    public void onArticles(ArticleBean data) {
                        // The view is checked inside the callback, not before the request, because
                        // it can detach while the request is pending.
                        if (getView() != null) {
                            getView().showArticle(data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

}
