/*
 * Declares view, presenter and model roles for a home screen that combines banners, articles,
 * messages, teachers, trial, open and VIP courses, and category tabs. The presenter has loaders
 * for each part plus loadHomeData, refresh and stop. The model offers one request per part, each
 * taking a callback nested in HomePresenter. Every method returns void, so data reaches the view
 * only through its show methods.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.HomePresenter;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTeacherShow;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public interface HomeContract {

    interface View2 extends BaseView {
        void showBanners(List<BannerBean> banners);
        void showArticles(List<ArticleBean.ArticleDataBean> articles);
        void showMessages(List<MessageBean> messages);
        void showTeacher(HomeTeacher teacher);
        void showLoginExpired(String message);
        void showCourseList(int pageIndex, int pageSize, String totalCount);

        void showError(String message);
        void hideLoading();
        void showTrialList(TrialShowBean trial);
        /**
         * Overloads showTrialList: the other form takes a single TrialShowBean, while this one
         * takes a list of trial curriculum entries.
         */
        void showTrialList(List<HomeTrialCurriculumBean.DataBean> dataBeans);  //试听列表
        void showArticleList(List<ArticleBean.ArticleDataBean> articles);  //文章列表
        void showOpenCurriculumList(List<HomeOpenCurriculumBean.DataBean> dataBeans);  //公开课列表
        void showOpenCurriculum(List<HomeOpenCurriculumBean.DataBean> dataBeans); //显示公开课
        void showTeacherWorks(List<TeacherWorksBean> teacherWorksBeans);
        void showVipCurriculum(List<HomeVipCurriculumBean.DataBean> dataBeans);
        void showTeacherShow(HomeTeacherShow.DataBean dataBean);
        void showNotice(String str);

    }


    interface Presenter {
        void refresh();
        void loadBanners();
        void loadArticles();
        void loadMessages();
        void loadCourseList(int pageSize, int currentPage, String userId, String type);
        void loadTrial();   //试听
        void loadTeacher(String categoryId);
        void loadTeachers();
        void stop();
        void loadHomeData();
        void loadPageAt(int position);
        void loadCourseByName(String name);
        /**
         * Receives the QMUI tab widget itself, and the model's requestTabs takes the same widget,
         * so tab building hands the view component down to the model.
         */
        void setupTabs(QMUITabSegment mTabSegment);
        /**
         * Same signature as BannerContract.Presenter.initBanner: it takes the context and the
         * XBanner to populate.
         */
        void initBanner(Context context, XBanner xBanner);

    }


    /**
     * Each request's callback type is fixed by its signature; for example, requestBanner takes
     * ArticleCallback and requestTeacher takes BannerCallback, so implementations must deliver
     * results through exactly the type listed.
     */
    interface Model {
        void requestBanner(HomePresenter.ArticleCallback callback);
        void requestBannerAgain(HomePresenter.ArticleCallback callback);
        /**
         * Takes the course type as an int, unlike the presenter's loadCourseList, which takes page
         * size, current page, user id and a string type.
         */
        void requestCourseList(int courseType, HomePresenter.TeacherShowCallback callback);
        void requestArticles(HomePresenter.VipCurriculumCallback callback);
        void requestMessages(HomePresenter.TrialCallback callback);
        void requestTrial(HomePresenter.TeacherCallback callback);
        void requestCourseByName(String name, HomePresenter.TrialShowCallback callback);
        void requestTeacher(HomePresenter.BannerCallback callback);
        void requestTeacherWorks(String categoryId, HomePresenter.MessageCallback callback);
        void requestOpenCurriculum(HomePresenter.OpenCallback callback);
        void requestTeacherShow(HomePresenter.OpenCurriculumCallback callback);
        void requestTabs(QMUITabSegment mTabSegment, HomePresenter.TabCallback callback);
        void requestVipCurriculum(HomePresenter.TeacherWorksCallback callback);


    }
}
