/*
 * Declares view, presenter and model roles for an answer list with categories. Every method
 * returns void, so results reach the view only through its show, error and success methods, and
 * reach model callers only through the callback argument.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.AnswerDataSource;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.GetCateBean;
import com.minotor.app.bean.MyAnswerPageBean;

import java.util.List;

public interface AnswerContract {

    interface View2 extends BaseView {
        //main答疑答复
        void showMyAnswers(MyAnswerPageBean myAnswerPageBean);
        void showCategories(List<GetCateBean> getCateBean);
        void showError(String message);
        void onSuccess(String message);
    }

    interface Presenter {
        void refresh();
        void loadAnswers(String search, String currentAnally, int page);

        void loadCategories();
    }

    interface Model {
        void requestAnswerPage(StringCallback callback);
        /**
         * Reports through a data-source callback type, not the StringCallback that
         * requestAnswerPage takes.
         */
        void requestCategories(String courseIds, String userId, int page, AnswerDataSource.AnswerCallback callback);
    }

}
