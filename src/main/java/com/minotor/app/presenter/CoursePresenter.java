/*
 * Drives a course calendar screen through two sources: HomeRepository for trial data, and a shared
 * PlayUrlRepository for free days, notices and the user's course days. Every failure is reported
 * through onRequestError. refresh builds a date range locally from DateUtils and copies each
 * server entry onto the day whose formatted date matches. It then marks today's day as open,
 * splits the days into groups of seven, and puts a type-0 item first before passing the rows and
 * today's id to the view.
 */
package com.minotor.app.presenter;

import com.minotor.app.api2.HomeRepository;
import com.minotor.app.api2.PlayUrlRepository;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.MyCourseContract;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.DisplayUtils;

import java.util.List;

public class CoursePresenter extends BasePresenter<MyCourseContract.View2> implements MyCourseContract.Presenter {

    PlayUrlRepository courseModel = new PlayUrlRepository();

    @Override
    public void loadMyCourses(String open_id) {
        HomeRepository liveModel = new HomeRepository();
        // Both onFailure and onNeedPay go to onRequestError, so a pay-required answer is shown the
        // same way as an error.
        liveModel.loadSectionWByKey(open_id, new HomeRepository.LiveCallback() {
            @Override
            public void onSuccess(TrialShowBean data) {
                if (getView() != null) {
                    getView().showTrial(data);
                }
            }

            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().onRequestError(message);
                }
            }

            @Override
            public void onNeedPay(String message) {
                if (getView() != null) {
                    getView().onRequestError(message);
                }
            }
        });
    }

    @Override
    public void loadFreeDays(int position, String typeid) {
        // position is not sent with the request; it is captured here and passed back with the data
        // so the view knows which item the days belong to.
        courseModel.requestTrial(typeid, new PlayUrlRepository.FreeDayCallback() {


            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().onRequestError(message);
                }
            }

            @Override
            public void onSuccess(List<FreeDaybean> data) {
                if (getView() != null) {
                    getView().showFreeDays(position, data);
                }
            }
        });
    }

    @Override
    public void loadTrialCourse(String typeid) {
        // The second argument is always the literal "0", and the body string reaches showNotice
        // unparsed.
        courseModel.requestFreeDays(typeid, "0", new PlayUrlRepository.CoursePayCallback() {
            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().onRequestError(message);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (getView() != null) {
                    getView().showNotice(body);
                }
            }
        });
    }

    @Override
    public void refresh() {
        courseModel.requestMyCourses(new PlayUrlRepository.FreeRlCallback() {
            @Override
            public void onFailure(String message) {
                if (getView() != null) {
                    getView().onRequestError(message);
                }
            }

            @Override
            public void onSuccess(List<MyCouserListBean> data) {
                List<MyCouserListBean> myCouserListBeans = DateUtils.getDateRange(DateUtils.getRangeStart(), DateUtils.getRangeEnd());
                // A null range, or one with 28 days or fewer, counts as a failed load and ends in
                // the fixed error message rather than a short calendar.
                if (myCouserListBeans != null && myCouserListBeans.size() > 28) {
                    String id = null;
                    for (MyCouserListBean m : myCouserListBeans) {
                        //用接口返回的数据填充同一天的日期项
                        String timeInMillis = DateUtils.formatDateOnly(m.getTimeInMillis() + "");
                        // Every server entry is compared with every day. If two entries share a
                        // date, the later one in data wins, because each match overwrites the
                        // fields.
                        for (MyCouserListBean m2 : data) {
                            if (timeInMillis.equals(m2.getDate_time())) {
                                m.setDate_time(m2.getDate_time());
                                m.setId(m2.getId());
                                m.setIs_integral(m2.isIs_integral());
                                m.setLq_id(m2.getLq_id());
                                m.setPercentages(m2.getPercentages());
                            }
                        }

                        //默认打开的时间
                        if (timeInMillis.equals(DateUtils.formatDateOnly(DateUtils.currentUnixTimeString()))) {
                            // Today's check runs after the fill-in, so id holds the server's id
                            // when an entry matched today. id stays null if no day in the range is
                            // today.
                            id = m.getId();
                            m.setOpen(true);
                        }
                    }
                    // The returned list must accept insertion, because a header item is added at
                    // index 0 right after.
                    List<MyCouserListBean> myCouserListBeans2 = DisplayUtils.splitIntoRows(myCouserListBeans, 7);
                    // This item sets only type 0; all its other fields keep their defaults, and it
                    // sits ahead of every row.
                    MyCouserListBean m = new MyCouserListBean();
                    m.setType(0);
                    myCouserListBeans2.add(0, m);
                    if (getView() != null) {
                        getView().showMyCourses(myCouserListBeans2, id);
                    }
                } else {
                    if (getView() != null) {
                        getView().onRequestError("获取失败,请稍后再试.");
                    }
                }
            }
        });
    }
}
