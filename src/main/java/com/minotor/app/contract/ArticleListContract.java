/*
 * Declares view, presenter and model roles for an article list filtered by category. The view can
 * receive a list of home entries as well as a single article bean, while the model's only request
 * takes no filter arguments, just a category callback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.ArticleCategoryApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ArticleListHomeBean;

import java.util.List;

public interface ArticleListContract {

    interface View2 extends BaseView {
        void showArticleList(List<ArticleListHomeBean> dataBeans);
        void showArticle(ArticleBean articleBean);
        void showError(String msg);
    }

    interface Presenter {
        void refresh();
        void loadArticleList(int articleCategoryId, String ordinary);
    }


    interface Model {
        void requestArticleList(ArticleCategoryApi.ArticleCategoryCallback callback);
    }
}
