/*
 * Contract for keyword search and popular searches. The Model searches by url and loads hot
 * searches with no arguments, each through its own SearchRepository callback. View2 shows the
 * result list, the popular list, or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.SearchRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.PopularSearchBean;
import com.minotor.app.bean.SearchBean;

import java.util.List;

public interface SearchContract {



    interface Model  {//搜索

        void search(String url, SearchRepository.SearchResultCallback callback);//搜索

        void loadHotSearch(SearchRepository.HotSearchCallback callback);//热搜

    }

    interface View2  extends BaseView {

        void showSearchResult(List<SearchBean> result);//搜索结果

        void showPopularSearch(List<PopularSearchBean> result);//热搜结果

        public void showError(String ex);
    }

    interface Presenter  {

        void search(String key);//搜索

        void loadPopularSearches();//加载热搜
    }

}
