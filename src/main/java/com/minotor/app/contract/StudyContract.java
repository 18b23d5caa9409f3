/*
 * Gathers learning statistics: the presenter loads counts, seven-day data, detail, record and the
 * latest ZK entry, mostly by int nid. The data side reports through MyStatsApi callbacks. The view
 * shows a StudyCountBean, a SevenBean list, a ZKBean, rank text or errors.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.api2.MyStatsApi;

import java.util.List;

public interface StudyContract {

    interface Presenter {

        void loadStudyCount(int nid);

        void loadSevenDays(int nid);

        void loadStudyDetail(int nid);

        void loadStudyRecord(int nid);

        void loadLatestZk();

    }


    interface Callback {

        void loadStudyCount(int nid, MyStatsApi.StudyCountCallback studyCountCallback);

        void loadSeven(int nid, MyStatsApi.SevenCallback sevenCallback);

        void loadTodayPm(int nid, MyStatsApi.TodayPmCallback todayPmCallback);

        void loadTotalPm(int nid, MyStatsApi.TotalPmCallback totalPmCallback);

        /**
         * This is the only Callback method without an nid, as is Presenter.loadLatestZk.
         */
        void loadLately(MyStatsApi.LatelyCallback latelyCallback);

    }

    interface View2 extends BaseView {
        //课程统计
        void showStudyCount(StudyCountBean studyCountBean);

        void showNoRecentCourse(String message);

        void showZkInfo(ZKBean zkBean);

        void showError(String message);


        //今日排行
        void showTodayRank(String message);


        //总排行
        void showTopRank(String message);


        //七日排行
        void showSevenDays(List<SevenBean> list);
    }
}
