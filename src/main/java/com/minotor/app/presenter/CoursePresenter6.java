/*
 * Drives the VIP course screen: each load method starts one request and routes the result to a
 * matching view method. Four loads go through the shared CourseRequest, while the play-URL and
 * trial-show lookups build a repository per call. Context values such as which_day, layout_type
 * and current_position are captured by the callback and handed back with the data, so the view can
 * tell which day, layout or item a result belongs to. Every failure path ends in showError.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.CourseRequest;
import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.PlayUrlRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.VipCourseContract;

import java.util.List;

public class CoursePresenter6 extends BasePresenter<VipCourseContract.View2>
        implements VipCourseContract.Presenter {
    /**
     * This instance is shared by loadFreeDays, loadVipCourses, loadVipList and loadGetDian;
     * loadPlayUrl and loadTrialShow create their own repositories instead.
     */
    CourseRequest courseModel = new CourseRequest();

    @Override
    public void loadFreeDays(int which_day, int layout_type, String date) {
        courseModel.loadFreeDay(date, new CourseRequest.FreeDayCallback() {
            @Override
            public void onSuccess(List<FreeDaybean> DataList) {
                if (getView() != null) {
                    getView().showWeekFreeDays(which_day, layout_type, DataList);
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
    public void loadVipCourses() {
        courseModel.loadVipCourseList(new CourseRequest.VipCourseListCallback() {
            @Override
            public void onSuccess(List<VipCouserBean> list) {
                if (getView() != null) {
                    getView().showVipCourses(list);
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
    public void loadVipList(int layout_type, String date) {
        courseModel.loadVipList(date, new CourseRequest.VipListCallback() {
            @Override
            public void onSuccess(List<FreeDaybean> list) {
                if (getView() != null) {
                    getView().showFreeDays(layout_type, list);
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
    public void loadGetDian(int position, String id) {
        courseModel.loadGetDian(position, id, new CourseRequest.GetDianCallback() {
            @Override
            public void onSuccess(List<GetDianBean> dataList) {
                if (getView() != null) {
                    getView().showDian(position, dataList);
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
    public void loadPlayUrl(String url, int current_position) {
        // A PlayUrlRepository is created per call; current_position is kept by the callback and
        // returned to the view alongside the URL string.
        PlayUrlRepository playUrlModel = new PlayUrlRepository();
        playUrlModel.requestFreeDays(url, "1", new PlayUrlRepository.CoursePayCallback() {
            @Override
            public void onSuccess(String play_url) {
                if (getView() != null) {
                    getView().showFailure(play_url, current_position);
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
    public void loadTrialShow(String date) {
        HomeRepository homeModel = new HomeRepository();
        // This is the same HomeRepository lookup that TeacherPresenter uses, keyed here by date.
        homeModel.loadSectionWByKey(date, new HomeRepository.LiveCallback() {
            @Override
            public void onSuccess(TrialShowBean bean) {
                if (getView() != null) {
                    getView().startTrial(bean);
                }
            }

            // A pay-required message reaches the view as an ordinary error, so startTrial is not
            // called in that case.
            @Override
            public void onNeedPay(String needPay) {
                if (getView() != null) {
                    getView().showError(needPay);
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
}
