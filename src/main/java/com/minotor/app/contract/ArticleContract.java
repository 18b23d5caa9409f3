/*
 * Declares view, presenter and model roles for one page of articles; the model answers through an
 * article-list callback, and the view shows either the article bean or an error message.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ArticleListApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;

public interface ArticleContract {

    interface View2 extends BaseView {
        void showArticle(ArticleBean articleBean);
        void showError(String msg);
    }

    interface Presenter {
        void loadArticlePage(int pageSize, String currentPage);
    }


    interface Model {
        void requestArticlePage(int pageSize, String currentPage, ArticleListApi.ArticleListCallback callback);
    }
}
