/*
 * Declares view, presenter and model roles for search results across works, curricula and
 * articles. A single presenter call, reportResult, takes keyword, page and type. The model has one
 * request per result kind, each taking those same three arguments and reporting through its own
 * SearchApi callback.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.SearchApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.ResultCurriculumBean;
import com.minotor.app.bean.ResultWorksBean;

public interface WorksCurriculumContract {

    interface View2 extends BaseView {
        void showWorks(ResultWorksBean resultWorksBean);
        void showCurriculum(ResultCurriculumBean resultCurriculumBean);
        void showArticle(ArticleBean resultCurriculumBean);
        void showError(String message);
    }

    interface Presenter {
        void reportResult(String keyword, int page, String type);
    }

    interface Model {
        void requestWorks(String keyword, int page, String type, SearchApi.WorksSearchCallback callback);
        void requestArticle(String keyword, int page, String type, SearchApi.ArticleSearchCallback callback);
        void requestCurriculum(String keyword, int page, String type, SearchApi.CurriculumSearchCallback callback);

    }
}
