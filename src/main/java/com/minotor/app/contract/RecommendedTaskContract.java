package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.MyWorkRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.RecommendedTaskBean;
import com.minotor.app.bean.RecommendedTaskPageBean;

public interface RecommendedTaskContract {



    interface Model {

        public void loadRecommendedTasks(String url, int page, MyWorkRepository.RecommendedTaskCallback callback);


        /**
         * taskStr, url, format and param are all Strings, so the compiler does not catch a swapped
         * argument.
         */
        public void collectTask(String taskStr, String url, String format, String param, MyWorkRepository.CollectionCallback callback);

        public void praiseTask(String taskStr, String url1, String url, String param, MyWorkRepository.PraiseCallback dataCallback);

    }

    interface View2 extends BaseView {


        public void showTaskPage(RecommendedTaskPageBean result);

        public void showError(String msg);



        void showCollectResult(String mmsg);

        void showTask(int i, RecommendedTaskBean bean);

        void showPraiseResult(String str);

        void showPraiseError(String str);
    }

    interface Presenter {

        public void loadRecommendedTasks(int i, String url);

        /**
         * The final here does not bind implementations; Java does not carry parameter modifiers
         * into overrides.
         */
        public void collectTask(int i, String taskStr, String url, final Context context);

        public void praiseTask(String taskStr, String url1, Context context);

        /**
         * Same parameter list as praiseTask, so calling the wrong one of the two still compiles.
         */
        public void cancelPraise(String taskStr, String url1, Context context);
    }

}
