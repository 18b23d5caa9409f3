/*
 * Presenter for the home trial screen: each request passes a key, tag or id to a data source and
 * routes the typed result to one matching show method on the HomeTrialContract.View2. Most
 * requests use the shared CurriculumApi field, but requestTrialByKey builds a new HomeRepository
 * and requestTrialPage a new CourseApi on each call. Failures from most paths end in
 * showTrialError, and trial course failures are the one exception. requestTrialByKey also routes a
 * need-to-pay outcome to showTrialWarning. Every callback first checks that getView() is not null.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseApi;
import com.minotor.app.api2.CurriculumApi;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.ArticleBean;
import com.minotor.app.bean.HomeOpenCurriculumBean;
import com.minotor.app.bean.HomeTeacher;
import com.minotor.app.bean.HomeTrialCurriculumBean;
import com.minotor.app.bean.HomeVipCurriculumBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.HomeTrialContract;

import java.util.List;

public class HomePresenter3 extends BasePresenter<HomeTrialContract.View2> implements HomeTrialContract.Presenter {

    /**
     * Shared by the open, trial, VIP, teacher-works, teacher and article requests.
     */
    CurriculumApi repository = new CurriculumApi();

    @Override
    public void requestOpenCourses(String type) {
        // The callback types are declared in HomeRepository even though the call goes through
        // CurriculumApi; the open-course list reaches showOpenClass.
        repository.loadOpen(type, new HomeRepository.OpenCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onSuccess(List<HomeOpenCurriculumBean.DataBean> ls) {
                if (getView() != null) {
                    getView().showOpenClass(ls);
                }
            }
        });
    }

    @Override
    public void requestTrialCourses(String a) {
        repository.loadTrial(a, new HomeRepository.TrialCallback() {
            @Override
            public void onFailure(String msg) {
                // on failure the list is cleared instead of showing an error
                if (getView() != null) {
                    getView().showTrialCourses(null);
                }
            }

            @Override
            public void onSuccess(List<HomeTrialCurriculumBean.DataBean> ls) {
                if (getView() != null) {
                    // Success goes through the same showTrialCourses that receives null on
                    // failure, so the view must accept both a list and null here.
                    getView().showTrialCourses(ls);
                }
            }
        });
    }

    @Override
    public void requestVipCourses(String tag) {
        repository.loadVip(tag, new HomeRepository.VipCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onSuccess(List<HomeVipCurriculumBean.DataBean> ls) {
                if (getView() != null) {
                    getView().showTrialVip(ls);
                }
            }
        });
    }

    @Override
    public void requestTeacherWorks(String tag) {
        repository.loadTeacherWorks(tag, new HomeRepository.TeacherWorksCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onSuccess(List<TeacherWorksBean> ls) {
                if (getView() != null) {
                    getView().showTrialWorks(ls);
                }
            }
        });
    }

    @Override
    public void requestTrialByKey(String key) {
        // A fresh HomeRepository is used here rather than the shared field, and its LiveCallback
        // has three outcomes instead of two.
        new HomeRepository().loadSectionWByKey(key, new HomeRepository.LiveCallback() {
            @Override
            public void onSuccess(TrialShowBean part) {
                if (getView() != null) {
                    getView().showTrialDetail(part);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            // The need-to-pay outcome reaches showTrialWarning rather than showTrialError, so the
            // view can handle it apart from a plain failure.
            @Override
            public void onNeedPay(String msg) {
                if (getView() != null) {
                    getView().showTrialWarning(msg);
                }
            }
        });
    }

    @Override
    public void requestTeacher(String id) {
        // onTeacherLoaded carries a single HomeTeacher, not a list.
        repository.loadTeacher(id, new HomeRepository.TeacherCallback() {
            @Override
            public void onTeacherLoaded(HomeTeacher bean) {
                if (getView() != null) {
                    getView().showTrialTeacher(bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }
        });
    }

    @Override
    public void requestArticles(String key) {
        repository.loadArticles(key, new HomeRepository.ArticleCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onSuccess(List<ArticleBean.ArticleDataBean> ls) {
                if (getView() != null) {
                    getView().showTrialArticles(ls);
                }
            }
        });
    }

    @Override
    public void requestTrialPage(int position, int size, String merchantId, String status) {
        // Only merchantId and status go to the request. Position and size are captured by the
        // callback and handed back with the raw message, letting the view tie the reply to the
        // page it asked for. For example, a call with position 2 and size 10 ends in
        // showTrialResult(2, 10, message).
        new CourseApi().requestTabPage(merchantId, status, new CourseApi.CourseCollectionCallback() {
            // onError and onFailure both end in showTrialError, so the view sees them the same
            // way.
            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showTrialError(msg);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (getView() != null) {
                    getView().showTrialResult(position, size, message);
                }
            }
        });
    }
}
