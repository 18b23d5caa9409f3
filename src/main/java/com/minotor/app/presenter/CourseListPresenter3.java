/*
 * Wraps CourseApi for a course-list screen: each public method starts one asynchronous request and
 * passes the callback's result or message to one CourseTabContract.View2 method. Every callback
 * checks getView() for null first, so a reply that arrives after the view is detached is dropped
 * instead of causing a crash. No state is kept between calls apart from the shared CourseApi, so
 * the methods can be called in any order and may overlap.
 */
package com.minotor.app.presenter;

import android.support.v4.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.minotor.app.api2.CourseApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseListHomeBean;
import com.minotor.app.contract.CourseTabContract;

import java.util.ArrayList;
import java.util.List;

/**
 * CourseList课程首页Presenter
 */
public class CourseListPresenter3 extends BasePresenter<CourseTabContract.View2> implements CourseTabContract.Presenter{

    /**
     * One CourseApi serves the first four methods; loadTabCourses builds a new instance for each
     * call instead.
     */
    private CourseApi courseApi = new CourseApi();

    @Override
    public void loadTabs(String userToken) {
        // Both outcomes reach the view: the error text goes to showCategory and the category list
        // goes to showCourseList.
        courseApi.requestTabByKey(userToken, new CourseApi.CourseTypeCallback() {
            @Override
            public void showError(String minor) {
                if (getView() != null){
                    getView().showCategory(minor);
                }
            }

            @Override
            public void onSuccess(List<CourseListHomeBean> categoryBeanList) {
                if (getView() != null){
                    getView().showCourseList(categoryBeanList);
                }
            }
        });
    }

    @Override
    public void bindTabSegment(QMUITabSegment mSegment) {
        // The segment widget is handed straight to CourseApi, and the fragment list it reports
        // back is passed to showFragments unchanged.
        courseApi.requestTabSegment(mSegment, new CourseApi.CourseTabCallback() {
            @Override
            public void showTabs(ArrayList<Fragment> mFragments) {
                if (getView() != null){
                    getView().showFragments(mFragments);
                }
            }
        });
    }

    @Override
    public void loadTabPage(int recommendId, String userToken, String parentId) {
        // There are three outcomes: courses go to showCourseContext, showError goes to showQuery
        // and onOut goes to showWarning, so the view receives the onOut case apart from a plain
        // error.
        courseApi.requestTabCourses(recommendId, userToken, parentId, new CourseApi.CourseVipCallback() {
            @Override
            public void showCourses(CourseContextListBean scourseContextListBean) {
                if (getView() != null){
                    getView().showCourseContext(scourseContextListBean);
                }
            }

            @Override
            public void showError(String minor) {
                if (getView() != null){
                    getView().showQuery(minor);
                }
            }

            @Override
            public void onOut(String minor) {
                if (getView() != null){
                    getView().showWarning(minor);
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Takes no arguments; errors reach showPrompt and the home course list reaches
        // showHomeCourses.
        courseApi.requestTabs(new CourseApi.CourseListCallback() {
            @Override
            public void showError(String minor) {
                if (getView() != null){
                    getView().showPrompt(minor);
                }
            }

            @Override
            public void onSuccess(List<CourseListHomeBean> courseListHomeBeans) {
                if (getView() != null){
                    getView().showHomeCourses(courseListHomeBeans);
                }
            }
        });
    }

    @Override
    public void loadTabCourses(int tabId, String userToken, String taskModule) {
        // tabId is not sent with the request. The callback captures it and passes it back with the
        // result string, so showTabResult learns which tab the string belongs to. onError and
        // onFailure go to two different view methods, showError and showEmpty.
        new CourseApi().requestTabPage(userToken, taskModule, new CourseApi.CourseCollectionCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null){
                    getView().showError(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showEmpty(msg);
                }
            }

            @Override
            public void onSuccess(String tabResult) {
                if (getView() != null){
                    getView().showTabResult(tabId, tabResult);
                }
            }
        });
    }

}
