/*
 * Backs an article list screen with two asynchronous loads: refresh fetches the category list as
 * ArticleListHomeBean entries, and loadArticleList fetches one page of articles for a category.
 * Both forward the result to showArticleList or showArticle, or the error text to showError, and
 * drop it if the view is gone by then. No state is kept between calls, since each call builds a
 * fresh API object.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ArticleListHomeBean;
import com.minotor.app.contract.ArticleListContract;

import java.util.List;

public class ArticleListPresenter extends BasePresenter<ArticleListContract.View2> implements ArticleListContract.Presenter {

    @Override
    public void refresh() {
        // A new ArticleCategoryApi per call means overlapping refreshes share no instance.
        new com.minotor.app.api2.ArticleCategoryApi().requestArticleList(
                new com.minotor.app.api2.ArticleCategoryApi.ArticleCategoryCallback() {
                    @Override
                    public void onSuccess(List<ArticleListHomeBean> data) {
                        // The list is passed to the view exactly as the API delivered it, with no
                        // filtering or sorting here.
                        if (getView() != null) {
                            getView().showArticleList(data);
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

    @Override
    public void loadArticleList(int page, String categoryId) {
        // This is the same page request as ArticleDetailPresenter, but it uses a throwaway
        // ArticleListApi rather than a kept field, and the caller supplies both page and
        // categoryId each time.
        new com.minotor.app.api2.ArticleListApi().requestArticlePage(
                page,
                categoryId,
                new com.minotor.app.api2.ArticleListApi.ArticleListCallback() {
                    @Override
                    public void onArticles(ArticleBean data) {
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
