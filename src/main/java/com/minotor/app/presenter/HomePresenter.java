/*
 * Connects the home screen view to a data source of class com.minotor.app.api2.HomePresenter, plus
 * a new CourseApi for tab pages. Each public method starts one asynchronous request and sends the
 * callback's payload to one view method; the comment on each call names that pairing. Failures
 * reported through onFailure or onError go to showError. onOut goes to showLoginExpired and
 * onNeedVip goes to showNotice. Callbacks check getView() for null before touching the view. The
 * only exception is the banner image adapter, which is installed regardless. The data source built
 * in the constructor is the only shared state.
 */
package com.minotor.app.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.base.BasePresenter;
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
import com.minotor.app.contract.HomeContract;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter {

    /**
     * Written fully qualified because the simple name HomePresenter would resolve to this class.
     * It is created once and used by every method except loadCourseList.
     */
    private com.minotor.app.api2.HomePresenter dataSource;

    public HomePresenter() {
        dataSource = new com.minotor.app.api2.HomePresenter();
    }

    @Override
    public void loadHomeData() {
        // loadHomeData calls requestBannerAgain and gives the ArticleDataBean list to
        // showArticleList. stop uses the same ArticleCallback type with requestBanner, but shows
        // its list through showArticles.
        dataSource.requestBannerAgain(new com.minotor.app.api2.HomePresenter.ArticleCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<ArticleBean.ArticleDataBean> articles) {
                if (getView() != null) {
                    getView().showArticleList(articles);
                }
            }
        });
    }

    @Override
    public void initBanner(Context context, XBanner banner) {
        // requestTeacher delivers BannerBean items. The context and banner arguments are captured
        // by the callback and used only once data arrives.
        dataSource.requestTeacher(new com.minotor.app.api2.HomePresenter.BannerCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<BannerBean> banners) {
                // The adapter keeps this banners list and indexes it by slide position, so the
                // banner must not have more slides than the list holds; three banners give
                // positions 0 to 2. Each photopath is made absolute and loaded with corner radius
                // 10. The adapter is installed before showBanners and even when no view is
                // attached.
                banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ImageLoadUtils.loadRoundedBannerImage(context, 10, StringUtils.toAbsoluteUrl(banners.get(position).getPhotopath()), (ImageView) view);
                    }
                });
                if (getView() != null) {
                    getView().showBanners(banners);
                }

            }
        });
    }

    @Override
    public void setupTabs(QMUITabSegment tabs) {
        // The tab widget itself is handed to requestTabs. This TabCallback overrides only
        // onSuccess, whose sole effect on the view is hideLoading.
        dataSource.requestTabs(tabs, new com.minotor.app.api2.HomePresenter.TabCallback() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void loadTeachers() {
        // loadTeachers requests the open curriculum and hands the HomeOpenCurriculumBean.DataBean
        // list to showOpenCurriculumList.
        dataSource.requestOpenCurriculum(new com.minotor.app.api2.HomePresenter.OpenCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> bms) {
                if (getView() != null) {
                    getView().showOpenCurriculumList(bms);
                }
            }
        });
    }

    @Override
    public void loadArticles() {
        // loadArticles calls requestTrial, whose TeacherCallback returns a single HomeTeacher for
        // showTeacher.
        dataSource.requestTrial(new com.minotor.app.api2.HomePresenter.TeacherCallback() {
            @Override
            public void onTeacher(HomeTeacher homeTeacher) {
                if (getView() != null) {
                    getView().showTeacher(homeTeacher);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadMessages() {
        // requestVipCurriculum answers with TeacherWorksBean items, which are shown by
        // showTeacherWorks.
        dataSource.requestVipCurriculum(new com.minotor.app.api2.HomePresenter.TeacherWorksCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<TeacherWorksBean> teacherWorksBeans) {
                if (getView() != null) {
                    getView().showTeacherWorks(teacherWorksBeans);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // refresh loads only what requestMessages returns: a HomeTrialCurriculumBean.DataBean list
        // passed to the list form of showTrialList.
        dataSource.requestMessages(new com.minotor.app.api2.HomePresenter.TrialCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<HomeTrialCurriculumBean.DataBean> messages) {
                if (getView() != null) {
                    getView().showTrialList(messages);
                }
            }
        });
    }

    @Override
    public void loadCourseByName(String courseName) {
        // courseName is the only argument forwarded. MessageCallback has three outcomes, and onOut
        // reaches showLoginExpired rather than showError.
        dataSource.requestTeacherWorks(courseName, new com.minotor.app.api2.HomePresenter.MessageCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onOut(String errorMessage) {
                if (getView() != null) {
                    getView().showLoginExpired(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<MessageBean> workses) {
                if (getView() != null) {
                    getView().showMessages(workses);
                }
            }
        });
    }

    @Override
    public void loadBanners() {
        // requestTeacherShow returns open-curriculum DataBean items for showOpenCurriculum, a
        // separate view method from the showOpenCurriculumList used by loadTeachers.
        dataSource.requestTeacherShow(new com.minotor.app.api2.HomePresenter.OpenCurriculumCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> bs) {
                if (getView() != null) {
                    getView().showOpenCurriculum(bs);
                }
            }
        });
    }

    @Override
    public void stop() {
        dataSource.requestBanner(new com.minotor.app.api2.HomePresenter.ArticleCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<ArticleBean.ArticleDataBean> banners) {
                if (getView() != null) {
                    getView().showArticles(banners);
                }
            }
        });
    }

    @Override
    public void loadTeacher(String teacherId) {
        // teacherId is passed to requestCourseByName. A TrialShowBean goes to the showTrialList
        // overload that takes one bean, and the message from onNeedVip goes to showNotice.
        dataSource.requestCourseByName(teacherId, new com.minotor.app.api2.HomePresenter.TrialShowCallback() {
            @Override
            public void onTrialShow(TrialShowBean tsb) {
                if (getView() != null) {
                    getView().showTrialList(tsb);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onNeedVip(String message) {
                if (getView() != null) {
                    getView().showNotice(message);
                }
            }
        });
    }

    @Override
    public void loadPageAt(int position) {
        // position is sent with the request, and a single HomeTeacherShow.DataBean comes back for
        // showTeacherShow.
        dataSource.requestCourseList(position, new com.minotor.app.api2.HomePresenter.TeacherShowCallback() {
            @Override
            public void onTeacherShow(HomeTeacherShow.DataBean show) {
                if (getView() != null) {
                    getView().showTeacherShow(show);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadTrial() {
        // requestArticles yields HomeVipCurriculumBean.DataBean items for showVipCurriculum.
        dataSource.requestArticles(new com.minotor.app.api2.HomePresenter.VipCurriculumCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<HomeVipCurriculumBean.DataBean> dataBeans) {
                if (getView() != null) {
                    getView().showVipCurriculum(dataBeans);
                }
            }
        });
    }

    @Override
    public void loadCourseList(int position, int page, String moduleId, String selectIds) {
        // A new CourseApi is built per call. Only moduleId and selectIds are sent. The callback
        // holds position and page and returns them with the raw JSON, so the view can tell which
        // position and page the response answers. onFailure and onError both end in showError.
        CourseApi courseApi = new CourseApi();
        courseApi.requestTabPage(moduleId, selectIds, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onFailure(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(String json) {
                if (getView() != null) {
                    getView().showCourseList(position, page, json);
                }
            }
        });
    }
}
