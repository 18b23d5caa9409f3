/*
 * Presenter for study statistics: five requests go through one shared StudyRepository, and each
 * result goes to a matching show method on the StudyStatisticsContract.View2 if one is attached.
 * Four failure paths share showStudyWarning; only requestStudyToday reports failure through
 * showNoRecentCourse instead. Both ranks arrive as plain strings, while the counts and seven-day
 * history arrive as beans, and the loadLately result arrives as a ZKBean.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.StudyRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.SevenBean;
import com.minotor.app.bean.StudyCountBean;
import com.minotor.app.bean.ZKBean;
import com.minotor.app.contract.StudyStatisticsContract;

import java.util.List;

public class StudyCountPresenter extends BasePresenter<StudyStatisticsContract.View2> implements StudyStatisticsContract.Presenter {

    StudyRepository repository = new StudyRepository();

    @Override
    public void requestStudyCount(int type) {
        // type goes to loadTotalPm unchanged, and the String result reaches showTotalRank; the
        // counts bean comes from requestStudyDetail instead.
        repository.loadTotalPm(type, new StudyRepository.TotalPmCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showStudyWarning(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().showTotalRank(msg);
                }
            }
        });
    }

    @Override
    public void requestStudyDetail(int type) {
        repository.loadStudyCount(type, new StudyRepository.StudyCountCallback() {
            @Override
            public void onStudyCountLoaded(StudyCountBean bean) {
                if (getView() != null) {
                    getView().showStudyCount(bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showStudyWarning(msg);
                }
            }
        });
    }

    @Override
    public void requestStudyRank(int groupId) {
        // groupId, not a type, keys this request, and the String result goes to showTodayRank.
        repository.loadTodayPm(groupId, new StudyRepository.TodayPmCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showStudyWarning(msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                if (getView() != null) {
                    getView().showTodayRank(msg);
                }
            }
        });
    }


    @Override
    public void requestStudyHistory(int type) {
        // The list of SevenBean goes to showSevenDays as received, without being trimmed to seven
        // entries here.
        repository.loadSevenDays(type, new StudyRepository.SevenDaysCallback() {
            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showStudyWarning(msg);
                }
            }

            @Override
            public void onSuccess(List<SevenBean> bean) {
                if (getView() != null) {
                    getView().showSevenDays(bean);
                }
            }
        });
    }

    @Override
    public void requestStudyToday() {
        // No argument is passed, and a failure is shown as no recent course rather than as a study
        // warning.
        repository.loadLately(new StudyRepository.LatelyCallback() {
            @Override
            public void onLatelyLoaded(ZKBean bean) {
                if (getView() != null) {
                    getView().showZkResult(bean);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showNoRecentCourse(msg);
                }
            }
        });
    }


}
