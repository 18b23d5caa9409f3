/*
 * Contract for loading course categories: the Presenter's loadCategories takes no arguments, the
 * Model answers through CategoryPresenter.CategoryCallback, and View2 gets the category list or an
 * error string.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.CategoryPresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetCateBean;

import java.util.List;

public interface CategoryContract {



    interface Model {//课程

        void loadCategories( CategoryPresenter.CategoryCallback callback);//课程分类

    }

    interface View2 extends BaseView {

        void showCateList(List<GetCateBean> result);//回调分类列表

        public void showError(String ex);
    }

    interface Presenter  {

        void loadCategories();//加载课程分类

    }

}
