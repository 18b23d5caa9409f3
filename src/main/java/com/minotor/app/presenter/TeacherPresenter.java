/*
 * Loads the parts of a teacher's home page: profile, courses, works, student works, gifts, trial
 * info and trial show, each through its own request. All loads except loadTrialShow use the shared
 * TeacherHomeApi field; loadTrialShow builds a HomeRepository per call. Each success goes to a
 * dedicated view method and every failure to showError, so the methods do not depend on each
 * other's order. loadTrialShow is the only one with a third outcome, a pay-required message.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.TeacherHomeApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.StudentWorksBean;
import com.minotor.app.bean.TeacherDetailsHome;
import com.minotor.app.bean.TeacherGiftBean;
import com.minotor.app.bean.TeacherTrialBean;
import com.minotor.app.bean.TeacherWorksBean;
import com.minotor.app.bean.TeacherZSDK;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.TeacherContract;

import java.util.List;

public class TeacherPresenter extends BasePresenter<TeacherContract.View2>
        implements TeacherContract.Presenter {
    /**
     * One TeacherHomeApi instance serves six of the seven loads.
     */
    TeacherHomeApi teacherModel = new TeacherHomeApi();

    @Override
    public void loadStudentWorks(String userId) {
        // Student works and teacher works are fetched by separate calls with the same userId, and
        // are shown by showStudentWorks and showWorks respectively.
        teacherModel.loadStudentWorks(userId, new TeacherHomeApi.StudentWorksCallback() {
            @Override
            public void onSuccess(List<StudentWorksBean> list) {
                if (getView() != null) {
                    getView().showStudentWorks(list);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTeacherGifts(String userId) {
        teacherModel.loadTeacherGifts(userId, new TeacherHomeApi.TeacherGiftCallback() {
            @Override
            public void onSuccess(List<TeacherGiftBean> list) {
                if (getView() != null) {
                    getView().showGifts(list);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTrialShow(String email) {
        HomeRepository homeModel = new HomeRepository();
        // The argument named email is passed as the key to loadSectionWByKey, the same lookup
        // CoursePresenter6 makes with a date.
        homeModel.loadSectionWByKey(email, new HomeRepository.LiveCallback() {
            @Override
            public void onSuccess(TrialShowBean bean) {
                if (getView() != null) {
                    getView().showTrialShow(bean);
                }
            }

            @Override
            public void onNeedPay(String needPay) {
                if (getView() != null) {
                    getView().showNeedPay(needPay);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTeacherHome(String teacherId) {
        // The home details and the course data are keyed by teacherId, while works, student works
        // and gifts use userId.
        teacherModel.loadTeacherHome(teacherId, new TeacherHomeApi.TeacherHomeCallback() {
            @Override
            public void onTeacherHomeSuccess(TeacherDetailsHome homeBean) {
                if (getView() != null) {
                    getView().showTeacherHome(homeBean);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTeacherWorks(String userId) {
        teacherModel.loadTeacherWorks(userId, new TeacherHomeApi.TeacherWorksCallback() {
            @Override
            public void onSuccess(List<TeacherWorksBean> workList) {
                if (getView() != null) {
                    getView().showWorks(workList);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTeacherCourses(String teacherId) {
        // The course response arrives as a single TeacherZSDK object rather than a list, and is
        // handed to showCourses whole.
        teacherModel.loadTeacherCourses(teacherId, new TeacherHomeApi.TeacherCourseCallback() {
            @Override
            public void onTeacherCourseSuccess(TeacherZSDK teacherZSDK) {
                if (getView() != null) {
                    getView().showCourses(teacherZSDK);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }

    @Override
    public void loadTeacherTrial(String email) {
        // This trial request goes through TeacherHomeApi and yields a TeacherTrialBean for
        // showTrial, separate from the TrialShowBean path in loadTrialShow.
        teacherModel.loadTeacherTrial(email, new TeacherHomeApi.TeacherTrialCallback() {
            @Override
            public void onTeacherTrialSuccess(TeacherTrialBean trialBean) {
                if (getView() != null) {
                    getView().showTrial(trialBean);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
