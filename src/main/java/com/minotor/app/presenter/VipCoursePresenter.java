/*
 * Presenter for VIP course screens: it loads free-day lists, VIP courses, date lists, point lists,
 * a play URL and trial show data, mostly through a VipRepository field kept for the presenter's
 * lifetime. Every error path in these methods, including a needs-payment result, goes to
 * showError. Identifiers given by the caller, such as a position or an id, are passed back with
 * the result so the view can match it to the right item. A response that arrives when getView() is
 * null is dropped.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.PlayUrlRepository;
import com.minotor.app.api2.VipRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.contract.CourseListContract;

import java.util.List;

public class VipCoursePresenter extends BasePresenter<CourseListContract.View2> implements CourseListContract.Presenter {
    VipRepository vipRepository=new VipRepository();
    @Override
    public void loadFreeDays(int id, int type, String token) {
        // Only the token is sent; id and type are not part of the request and are returned with
        // the list to showFreeDays.
        vipRepository.loadVipDay(token, new VipRepository.FreeDayCallback() {

            @Override
            public void onSuccess(List<FreeDaybean> bean) {
                if (getView() != null) {
                    getView().showFreeDays(id, type, bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showError(errorMessage);
                }
            }
        });

    }

    @Override
    public void loadVipCourses() {
        vipRepository.loadVipCourses( new VipRepository.VipCourseCallback() {
            @Override
            public void onSuccess(List<VipCouserBean> bean) {
                if (getView() != null) {
                    getView().showVipCourses(bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().showError(errorMessage);
                }

            }
        });
    }

    @Override
    public void loadFreeDaysByCourse(int idnetofyMathe, String token) {
        // The identifier is not part of the request; only the token is sent, and the identifier is
        // returned with the list to showDateList.
        vipRepository.loadVipList(token, new VipRepository.VipListCallback() {
            @Override
            public void onSuccess(List<FreeDaybean> bean) {
                if (getView() != null) {
                    getView().showDateList(idnetofyMathe, bean);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showError(errorMessage);
                }
            }
        });
    }

    @Override
    public void loadGetDian(int idnetofyMathe, String token) {
        // The identifier is sent with the request and is also handed back with the result list to
        // updateDianList.
        vipRepository.loadDian(idnetofyMathe, token, new VipRepository.DianCallback() {
            @Override
            public void onError(String errorMessage) {
                if (getView()!=null){
                    getView().showError(errorMessage);
                }
            }

            @Override
            public void onSuccess(List<GetDianBean> bean) {
                if (getView() != null) {
                    getView().updateDianList(idnetofyMathe, bean);
                }
            }
        });
    }

    @Override
    public void loadPlayUrl(String rid, int position) {
        // A new PlayUrlRepository is created on each call, and a fixed string argument is sent
        // with the rid. On success the returned videoId is passed, together with the caller's
        // position, to showItemError.
        new PlayUrlRepository().requestFreeDays(rid, "1", new PlayUrlRepository.CoursePayCallback() {
            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(String videoId) {

                if (getView() != null) {
                    getView().showItemError(videoId, position);
                }
            }
        });
    }

    @Override
    public void loadTrialShow(String pId) {
        // onNeedPay and onFailure are shown the same way, through showError; only a success passes
        // the bean on, to requestLiveStatus.
        new HomeRepository().loadSectionWByKey(pId, new HomeRepository.LiveCallback() {

            @Override
            public void onNeedPay(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }

            @Override
            public void onSuccess(TrialShowBean bean) {
                if (getView() != null) {
                    getView().requestLiveStatus(bean);
                }
            }
        });

    }
}
