/*
 * Presenter for course and trial lists: each call reads the stored token through AppHelper and, if
 * it is present, asks a repository for data and passes the result to the attached view. If the
 * token is empty, no request is made and the view gets a fixed error text. Every callback checks
 * getView() first, so a result that comes back after the view has gone is dropped.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.TrialCourseRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.CourseListContract2;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class CourseListPresenter2 extends BasePresenter<CourseListContract2.View2> implements CourseListContract2.Presenter {
    /**
     * Shared by all loadTrials calls; loadCoursesByKey makes its own HomeRepository instead.
     */
    private TrialCourseRepository dataModel = new TrialCourseRepository();
    @Override
    public void loadCourses(Context context) {
        AppHelper.getToken(context);
    }
    @Override
    public void loadTrials(Context context) {
        String token = AppHelper.getToken(context);
        // Only a non-empty token lets the request go out; an empty one takes the else branch
        // below.
        if (StringUtils.isNotEmpty(token)) {
            // The token goes into the request, and the list that comes back is sent to
            // showCourses.
            dataModel.requestCourses(token,new TrialCourseRepository.TrialCourseListener() {
                @Override
                public void onCourseList(CourseListBean courseListEntity) {
                    if (getView() != null) {
                        getView().showCourses(courseListEntity);
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().showError(error);
                    }
                }
            });
        } else {
            // This is the same fixed text the other token checks in this presenter use.
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
    @Override
    public void loadCoursesByKey(Context context, String key) {
        String token = AppHelper.getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            // Made fresh on each call, and it shadows the field of the same name. So this path
            // never touches TrialCourseRepository.
            HomeRepository dataModel = new HomeRepository();
            // The token only decides whether the request is made; it is not passed to
            // loadSectionWByKey, only the key is.
            dataModel.loadSectionWByKey(key , new HomeRepository.LiveCallback() {
                @Override
                public void onSuccess(TrialShowBean liveSearchEntity) {
                    if (getView() != null) {
                        getView().showTrials(liveSearchEntity);
                    }
                }
                @Override
                public void onFailure(String error) {
                    if (getView() != null) {
                        getView().showError(error);
                    }
                }
                // A need-to-pay reply is a third outcome. It goes to showMessage instead of
                // showError, so the view can tell it apart from a failure.
                @Override
                public void onNeedPay(String msg) {
                    if (getView() != null) {
                        getView().showMessage(msg);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
}
