/*
 * Loads study statistics for a StudyContract.View2: each method sends one request through the
 * shared MyStatsApi and passes the result to one view method after checking getView() for null.
 * Four of the methods take a timing value and pass it through unchanged; loadLatestZk takes no
 * argument. Every failure goes to showError except loadLatestZk's, which goes to
 * showNoRecentCourse.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.MyStatsApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.StudyContract;

import java.util.List;

/**
 * 学习统计Presenter
 */
public class StudyStatPresenter extends BasePresenter<StudyContract.View2> implements StudyContract.Presenter{

    MyStatsApi studyApi = new MyStatsApi();

    @Override
    public void loadStudyRecord(int timing) {
        // The total ranking arrives as a raw string and goes to showTopRank without being parsed.
        studyApi.loadTotalPm(timing, new MyStatsApi.TotalPmCallback() {
            @Override
            public void onSuccess(String pageData) {
                if (getView() != null){
                    getView().showTopRank(pageData);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void loadStudyCount(int timing) {
        // Unlike the two ranking calls, this one yields a StudyCountBean, which goes to
        // showStudyCount.
        studyApi.loadStudyCount(timing, new MyStatsApi.StudyCountCallback() {
            @Override
            public void onError(String msg) {
                if (getView() != null){
                    getView().showError(msg);
                }
            }

            @Override
            public void onLoaded(StudyCountBean pageData) {
                if (getView() != null){
                    getView().showStudyCount(pageData);
                }
            }
        });
    }

    @Override
    public void loadStudyDetail(int timing) {
        // Calls loadTodayPm, and passes the resulting string to showTodayRank without parsing it.
        studyApi.loadTodayPm(timing, new MyStatsApi.TodayPmCallback() {
            @Override
            public void onSuccess(String pageData) {
                if (getView() != null){
                    getView().showTodayRank(pageData);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void loadSevenDays(int timing) {
        // The list goes to showSevenDays as received; its length is not checked, so an empty list
        // also reaches the view.
        studyApi.loadSeven(timing, new MyStatsApi.SevenCallback() {
            @Override
            public void onSuccess(List<SevenBean> sevenBeanList) {
                if (getView() != null){
                    getView().showSevenDays(sevenBeanList);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showError(minor);
                }
            }
        });
    }

    @Override
    public void loadLatestZk() {
        // Yields a single ZKBean for showZkInfo, and its error text goes to showNoRecentCourse
        // instead of showError.
        studyApi.loadLately(new MyStatsApi.LatelyCallback() {
            @Override
            public void onLoaded(ZKBean zkBeanList) {
                if (getView() != null){
                    getView().showZkInfo(zkBeanList);
                }
            }

            @Override
            public void onError(String minor) {
                if (getView() != null){
                    getView().showNoRecentCourse(minor);
                }
            }
        });
    }
}
