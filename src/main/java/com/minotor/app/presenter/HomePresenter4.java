/*
 * Loads the home screen's sections through one shared HomeRepository and hands each result to a
 * matching view method. Every request returns at once and finishes in a callback, and each
 * callback checks getView() for null so a result that arrives with no view is dropped. Failures
 * from all repository calls go to showFailure, while a few extra outcomes (onOut, onNeedPay, and
 * CourseApi's onFailure) map to showFailure, showEmpty and showWarningText. Two methods also act
 * on widgets directly: the banner image adapter and the tab segment the repository fills.
 */
package com.minotor.app.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.BannerBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.MessageBean;
import com.minotor.app.bean.SchoolSizeBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.HomeContract2;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class HomePresenter4 extends BasePresenter<HomeContract2.View2> implements HomeContract2.Presenter {

    /**
     * Built once in the constructor and reused by every request except requestPagedList, which
     * creates its own CourseApi.
     */
    private HomeRepository homeModel;

    public HomePresenter4(){
        homeModel =new HomeRepository();
    }

    /**
     * Fetches the school-size list and passes it unchanged to showSchoolSizes.
     */
    @Override
    public void requestHomeData() {
        homeModel.loadSchoolList(new HomeRepository.SchoolListCallback() {
            @Override
            public void onSuccess(List<SchoolSizeBean> sizeList) {
                if(getView()!=null)
                    getView().showSchoolSizes(sizeList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });

    }


    /**
     * Installs an image adapter on the XBanner only after the banner list arrives; on failure no
     * adapter is set here and only showFailure runs.
     */
    @Override
    public void bindBanner(final Context context, final XBanner xBanner) {

        homeModel.loadBanners(new HomeRepository.BannerCallback() {
            @Override
            public void onSuccess(List<BannerBean> bannerList) {
                // The adapter closes over bannerList and indexes it by position, so whatever data
                // the banner is given must line up with bannerList by position; a position at or
                // past bannerList.size() would throw IndexOutOfBoundsException.
                xBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Each photo path is turned into an absolute URL and loaded with a corner
                        // radius of 10 into the item view XBanner supplies, which must be an
                        // ImageView for the cast to succeed.
                        ImageLoadUtils.loadRoundedBannerImage(context,10,StringUtils.toAbsoluteUrl(bannerList.get(position).getPhotopath()),(ImageView) view);
                    }
                });
                // The view receives the same list the adapter reads, and only after the adapter
                // has been set.
                if(getView()!=null)
                    getView().showBanners(bannerList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });


    }

    /**
     * The repository fills tabSegment itself; TabCallback as used here has only onSuccess, so this
     * presenter hides the loading indicator only on that path.
     */
    @Override
    public void bindTabSegment(QMUITabSegment tabSegment) {
        homeModel.loadTabs(tabSegment, new HomeRepository.TabCallback() {
            @Override
            public void onSuccess() {
                if(getView()!=null)
                    getView().hideLoading();
            }
        });
    }

    /**
     * Loads the open-course list and shows it via showOpenCourseList.
     */
    @Override
    public void requestTeachers() {
        homeModel.loadOpenCourses(new HomeRepository.OpenCallback() {
            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> openList) {
                if(getView()!=null)
                    getView().showOpenCourseList(openList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Loads a single HomeTeacher object, not a list, and passes it to showTeacher.
     */
    @Override
    public void requestCourses() {
        homeModel.loadTeachers(new HomeRepository.TeacherCallback() {
            @Override
            public void onTeacherLoaded(HomeTeacher teacherBean) {
                if(getView()!=null)
                    getView().showTeacher(teacherBean);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Loads teacher works and shows them via showTeacherWorks.
     */
    @Override
    public void requestWorks() {
        homeModel.loadTeacherWorks(new HomeRepository.TeacherWorksCallback() {
            @Override
            public void onSuccess(List<TeacherWorksBean> worksList) {
                if(getView()!=null)
                    getView().showTeacherWorks(worksList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Loads trial courses and shows them via showTrialCourses.
     */
    @Override
    public void requestSignList() {
        homeModel.loadTrial(new HomeRepository.TrialCallback() {
            @Override
            public void onSuccess(List<HomeTrialCurriculumBean.DataBean> trialList) {
                if(getView()!=null)
                    getView().showTrialCourses(trialList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Sends searchKey to loadMessages; onFailure and onOut both go to showFailure, so the view
     * cannot tell the two outcomes apart.
     */
    @Override
    public void requestSearch(String searchKey) {
        homeModel.loadMessages(searchKey, new HomeRepository.MessageCallback() {
            @Override
            public void onSuccess(List<MessageBean> messageList) {
                if(getView()!=null)
                    getView().showMessages(messageList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }

            @Override
            public void onOut(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Loads VIP courses and shows them via showVipCourses.
     */
    @Override
    public void requestMessages() {
        homeModel.loadVipCourses(new HomeRepository.VipCallback() {
            @Override
            public void onSuccess(List<HomeVipCurriculumBean.DataBean> vipLists) {
                if(getView()!=null)
                    getView().showVipCourses(vipLists);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Big-lecture data arrives as the same HomeOpenCurriculumBean.DataBean type as the open
     * courses, but is shown through showOpenCourses rather than showOpenCourseList.
     */
    @Override
    public void requestBanners() {
        homeModel.loadBigLectures(new HomeRepository.BigLectureCallback() {
            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> openLists) {
                if(getView()!=null)
                    getView().showOpenCourses(openLists);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    @Override
    public void requestArticles() {
        homeModel.loadArticles(new HomeRepository.ArticleCallback() {
            @Override
            public void onSuccess(List<ArticleBean.ArticleDataBean> articleLists) {
                if(getView()!=null)
                    getView().showArticles(articleLists);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    @Override
    public void requestWorksPage(int pageNum) {

    }

    /**
     * Loads the sign-in list for showSignList; TaskPresenter2.requestIntegralPage calls the same
     * repository method.
     */
    @Override
    public void requestVipCourses() {
        homeModel.loadSignList(new HomeRepository.SignListCallback() {
            @Override
            public void onSuccess(List<SignListBean> signList) {
                if(getView()!=null)
                    getView().showSignList(signList);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Looks up a trial by searchKey; onNeedPay's message is shown through showEmpty, apart from
     * ordinary failures.
     */
    @Override
    public void requestByType(String searchKey) {
        homeModel.loadSectionWByKey(searchKey, new HomeRepository.LiveCallback() {
            @Override
            public void onSuccess(TrialShowBean trialBean) {
                if(getView()!=null)
                    getView().showTrial(trialBean);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }

            @Override
            public void onNeedPay(String msg) {
                if(getView()!=null)
                    getView().showEmpty(msg);
            }
        });
    }

    /**
     * Sends key, id as a decimal string (id 7 becomes "7") and title to sign; id is final so the
     * callback can hand the same int back to showSignSuccess, letting the view match the result to
     * the item it asked about.
     */
    @Override
    public void requestTabContent(String key, final int id, String title) {
        homeModel.sign(key, String.valueOf(id),title, new HomeRepository.SignCallback() {
            @Override
            public void onSignSuccess(SignSuccessBean2 signBean) {
                if(getView()!=null)
                    getView().showSignSuccess(id,signBean);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }
        });
    }

    /**
     * Creates a fresh CourseApi per call and sends only type and alt; id and page never reach the
     * network and are only echoed back with the raw JSON, e.g. requestPagedList(4, 2, ...) ends in
     * showPageResult(4, 2, json). onError goes to showFailure while onFailure goes to
     * showWarningText.
     */
    @Override
    public void requestPagedList(final int id, final int page, String type, String alt) {
        new CourseApi().requestTabPage(type, alt, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onSuccess(String courseListJson) {
                if(getView()!=null)
                    getView().showPageResult(id,page,courseListJson);
            }

            @Override
            public void onError(String msg) {
                if(getView()!=null)
                    getView().showFailure(msg);
            }

            @Override
            public void onFailure(String msg) {
                if(getView()!=null)
                    getView().showWarningText(msg);
            }
        });
    }

}
