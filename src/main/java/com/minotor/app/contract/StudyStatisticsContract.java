/*
 * Defines the roles for study statistics. Each Model load reports through its own StudyRepository
 * callback type. Three loads take an int type, loadStudyCount takes a position, and loadLately
 * takes only its callback. The view gets a count bean, a SevenBean list and a ZKBean, while ranks
 * and the no-recent-course case arrive as plain strings.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.StudyRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;

import java.util.List;

public interface StudyStatisticsContract {

    interface View2 extends BaseView {

        void showStudyCount(StudyCountBean data);

        void showSevenDays(List<SevenBean> data);

        void showZkResult(ZKBean data);

        void showStudyWarning(String msg);

        void showTotalRank(String msg);

        void showTodayRank(String msg);

        void showNoRecentCourse(String msg);
    }

    interface Presenter {
        /**
         * The only request with no argument; every other request takes an int position.
         */
        void requestStudyToday();

        void requestStudyHistory(int position);

        void requestStudyCount(int position);

        void requestStudyDetail(int position);

        void requestStudyRank(int position);
    }

    interface Model {
        /**
         * These three loads name their int parameter type, while the presenter requests name
         * theirs position.
         */
        void loadSevenDays(int type, StudyRepository.SevenDaysCallback callback);
        void loadTodayPm(int type, StudyRepository.TodayPmCallback callback);
        void loadTotalPm(int type, StudyRepository.TotalPmCallback callback);
        void loadLately(StudyRepository.LatelyCallback callback);
        void loadStudyCount(int position, StudyRepository.StudyCountCallback callback);
    }

}
