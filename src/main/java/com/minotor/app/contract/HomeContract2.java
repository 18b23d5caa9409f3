/*
 * Defines the view, model and presenter roles for a home screen built from many sections. The
 * Model has one load method per section, each reporting through its own callback type nested in
 * HomeRepository. View2 has a matching show method for each result, plus hideLoading, showEmpty,
 * showWarningText and showFailure for outcomes without data. bindTabSegment and bindBanner take
 * the widgets themselves, a QMUITabSegment and an XBanner, so widget objects cross into the
 * presenter, and for tabs into Model.loadTabs as well. Every method is void.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTeacherShow;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.SchoolSizeBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public interface HomeContract2 {

    interface View2 extends BaseView {

        void showSchoolSizes(List<SchoolSizeBean> items);

        void hideLoading();

        /**
         * Delivers its data as a raw String with type and max ints, unlike the typed show methods
         * around it.
         */
        void showPageResult(int type, int max, String data);

        /**
         * Pairs the sign result with a position index.
         */
        void showSignSuccess(int position, SignSuccessBean2 item);

        void showTrialCourses(List<HomeTrialCurriculumBean.DataBean> courses);

        void showTeacher(HomeTeacher teacherBean);

        void showTeacherDetail(HomeTeacherShow.DataBean dataBean);

        void showTrial(TrialShowBean teacherBean);

        void showArticles(List<ArticleBean.ArticleDataBean> items);

        void showWarningText(String msg);

        void showEmpty(String msg);

        void showVipCourses(List<HomeVipCurriculumBean.DataBean> courses);

        void showTeacherWorks(List<TeacherWorksBean> courses);

        /**
         * Takes the same HomeOpenCurriculumBean.DataBean list type as showOpenCourses.
         */
        void showOpenCourseList(List<HomeOpenCurriculumBean.DataBean> lectures);

        void showMessages(List<MessageBean> messages);

        void showSignList(List<SignListBean> items);

        void showBanners(List<BannerBean> items);

        void showOpenCourses(List<HomeOpenCurriculumBean.DataBean> courses);

        void showFailure(String err);
    }

    interface Model {

        /**
         * Takes its grade id as an int, while sign and loadMessages take gradeId as a String.
         */
        void loadTeacherShow(int mGradeId, HomeRepository.TeacherShowCallback callback);

        /**
         * The tab widget is passed all the way down to the model, not only to the presenter.
         */
        void loadTabs(QMUITabSegment segment, HomeRepository.TabCallback callback);

        void sign(String suitId, String stageId, String gradeId, HomeRepository.SignCallback callback);

        void loadMessages(String gradeId, HomeRepository.MessageCallback callback);

        void loadSectionWByKey(String grade, HomeRepository.LiveCallback callback);

        /**
         * From here to the end of Model, each load takes only its callback and no filter argument.
         */
        void loadTrial(HomeRepository.TrialCallback callback);

        void loadVipCourses(HomeRepository.VipCallback callback);

        void loadSchoolList(HomeRepository.SchoolListCallback callback);

        void loadArticles(HomeRepository.ArticleCallback callback);
        void loadBanners(HomeRepository.BannerCallback callback);
        void loadBigLectures(HomeRepository.BigLectureCallback callback);
        void loadTeachers(HomeRepository.TeacherCallback callback);
        void loadSignList(HomeRepository.SignListCallback callback);
        void loadTeacherWorks(HomeRepository.TeacherWorksCallback callback);
        void loadOpenCourses(HomeRepository.OpenCallback callback);
    }

    interface Presenter {
        /**
         * requestPagedList and requestTabContent both take type, page and grade. Only
         * requestPagedList adds a key, and type is an int here but a String in requestTabContent.
         */
        void requestPagedList(int type, int page, String grade, String key);

        void bindTabSegment(QMUITabSegment v);

        void requestByType(String type);

        void requestBanners();

        /**
         * Needs a Context along with the XBanner, unlike bindTabSegment.
         */
        void bindBanner(Context context, XBanner v);

        void requestHomeData();

        void requestMessages();

        void requestSignList();

        void requestTabContent(String type, int page, String grade);
        void requestTeachers();
        void requestCourses();
        void requestWorks();
        /**
         * requestWorks takes no argument, while this variant adds a page number.
         */
        void requestWorksPage(int page);
        void requestSearch(String search);

        void requestArticles();
        void requestVipCourses();
    }

}
