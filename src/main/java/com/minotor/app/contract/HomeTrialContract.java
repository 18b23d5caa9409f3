/*
 * Defines the view, presenter and model roles for a trial-centred home section. Each Model load
 * takes a single where String and a callback type borrowed from HomeRepository, the same callback
 * types HomeContract2.Model uses, so results arrive in the same callback shapes in both contracts.
 * Presenter requests take plain strings such as a grade or recommend_bar. The view receives typed
 * lists or beans, or a warning or error message.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;

import java.util.List;

public interface HomeTrialContract {

    interface View2 extends BaseView{

        void showTrialWarning(String msg);

        /**
         * Lists page before type, while requestTrialPage lists type before page, so arguments must
         * not be passed across in positional order.
         */
        void showTrialResult(int page,int type, String data);

        void showTrialArticles(List<ArticleBean.ArticleDataBean> data);

        void showTrialDetail(TrialShowBean data);

        void showTrialCourses(List<HomeTrialCurriculumBean.DataBean> courses);

        void showTrialError(String msg);

        void showTrialVip(List<HomeVipCurriculumBean.DataBean> data);

        void showTrialTeacher(HomeTeacher data);

        void showOpenClass(List<HomeOpenCurriculumBean.DataBean> data);

        void showTrialWorks(List<TeacherWorksBean> data);
    }

    interface Presenter {
        void requestTrialByKey(String key);
        void requestTrialCourses(String grade);

        /**
         * Only this request carries a page, an int type and a key; no Model load here accepts a
         * page.
         */
        void requestTrialPage(int type,int page, String clazzgrade, String key);

        void requestOpenCourses(String grade);

        void requestVipCourses(String recommend_bar);
        void requestTeacher(String recommend_inf);

        void requestTeacherWorks(String recommend_bar);
        void requestArticles(String recommend_bar);
    }

    /**
     * where is the only filter each load accepts.
     */
    interface Model {
        void loadArticles(String where, HomeRepository.ArticleCallback callback);

        void loadTrial(String where, HomeRepository.TrialCallback callback);

        void loadTeacher(String where, HomeRepository.TeacherCallback callback);

        void loadTeacherWorks(String where, HomeRepository.TeacherWorksCallback callback);

        void loadOpen(String where, HomeRepository.OpenCallback callback);

        void loadVip(String where, HomeRepository.VipCallback callback);

    }

}
