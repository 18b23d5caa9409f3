/*
 * Builds a calendar-style grid of course days and runs related course requests. refresh fetches
 * the user's course entries, generates the day list for the DateUtils range, copies matching
 * fetched fields onto each generated day, marks today as open, and then shapes the days into rows
 * of seven with a header item in front. The other methods pass a student id, a date or a trial id
 * to CourseDataSource or HomeRepository and forward the single result to the view. Apart from the
 * shared courseModel, no state is kept between calls.
 */
package com.minotor.app.presenter;

import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.MyCouserListBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.contract.TrialContract;
import com.minotor.app.util.DateUtils;
import com.minotor.app.util.DisplayUtils;

import java.util.List;

public class CoursePresenter3 extends BasePresenter<TrialContract.View2> implements TrialContract.Presenter {

    /**
     * Shared by refresh, loadTrialCourse and loadFreeDays. loadTrial builds its own
     * HomeRepository.
     */
    com.minotor.app.api2.CourseDataSource courseModel = new com.minotor.app.api2.CourseDataSource();

    @Override
    public void refresh() {
        courseModel.requestMyCourses(
                new com.minotor.app.api2.CourseDataSource.FreeListCallback() {
                    @Override
                    public void onSuccess(List<MyCouserListBean> data) {
                        // The day list is generated locally from the DateUtils range, not from
                        // data. Fetched entries are only merged onto it.
                        List<MyCouserListBean> trialCourses = DateUtils.getDateRange(DateUtils.getRangeStart(), DateUtils.getRangeEnd());
                        
                        // A null list or fewer than 29 generated days is treated as a failure and
                        // shown as a fixed error. Fetched data alone never reaches the view.
                        if (trialCourses != null && trialCourses.size() > 28) {
                            // Stays null unless some generated day matches today's date. It then
                            // holds that day's id after the merge.
                            String freeDay = null;
                            
                            for (MyCouserListBean course : trialCourses) {
                                // Each day's millisecond time becomes a date-only string, so it
                                // can be compared with getDate_time on fetched entries and with
                                // today's date.
                                String dateStr = DateUtils.formatDateOnly(course.getTimeInMillis() + "");
                                
                                // Copy fetched entries onto the generated day with the same date
                                for (MyCouserListBean trialCourse : data) {
                                    // Every fetched entry is checked against every day, so n days
                                    // and m entries take n times m comparisons. If two entries
                                    // share a date, the later one's fields overwrite the earlier
                                    // one's.
                                    if (dateStr.equals(trialCourse.getDate_time())) {
                                        course.setDate_time(trialCourse.getDate_time());
                                        course.setId(trialCourse.getId());
                                        course.setIs_integral(trialCourse.isIs_integral());
                                        course.setLq_id(trialCourse.getLq_id());
                                        course.setPercentages(trialCourse.getPercentages());
                                    }
                                }
                                
                                // Runs after the merge so freeDay picks up the merged id for
                                // today. If today is outside the range, freeDay stays null and no
                                // day is marked open.
                                if (dateStr.equals(DateUtils.formatDateOnly(DateUtils.currentUnixTimeString()))) {
                                    freeDay = course.getId();
                                    course.setOpen(true);
                                }
                            }
                            
                            // The days are split with a width of 7 for a seven-column grid. The
                            // returned list has to accept insertion, because a header is added at
                            // index 0 next.
                            List<MyCouserListBean> rows = DisplayUtils.splitIntoRows(trialCourses, 7);
                            MyCouserListBean headerItem = new MyCouserListBean();
                            // Only the type is set on the header, with the value 0. It carries no
                            // date, id or other field, and it is placed before every day row.
                            headerItem.setType(0);
                            rows.add(0, headerItem);
                            
                            if (getView() != null) {
                                getView().showMyCourses(rows, freeDay);
                            }
                        } else if (getView() != null) {
                            getView().showError("获取失败,请稍后再试.");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadTrialCourse(String studentId) {
        // Passes the student id with a fixed "0". A success message is shown as a notice.
        courseModel.requestFreeDays(
                studentId,
                "0",
                new com.minotor.app.api2.CourseDataSource.PointsPayCallback() {
                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        if (getView() != null) {
                            getView().showNotice(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadFreeDays(int courseId, String makeupDate) {
        // courseId is not sent. Only makeupDate is sent, and courseId is echoed back with the
        // FreeDaybean list so the view can tell which course the days belong to.
        courseModel.requestTrial(
                makeupDate,
                new com.minotor.app.api2.CourseDataSource.FreeDayCallback() {
                    @Override
                    public void onSuccess(List<FreeDaybean> data) {
                        if (getView() != null) {
                            getView().showFreeDays(courseId, data);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (getView() != null) {
                            getView().showError(message);
                        }
                    }
                }
        );
    }

    @Override
    public void loadTrial(String trialId) {
        // Builds a fresh HomeRepository per call. onNeedPay and onFailure both end in showError
        // with the given text, so the view cannot tell them apart.
        new com.minotor.app.api2.HomeRepository().loadSectionWByKey(
                trialId,
                new com.minotor.app.api2.HomeRepository.LiveCallback() {
                    @Override
                    public void onNeedPay(String error) {
                        if (getView() != null) {
                            getView().showError(error);
                        }
                    }

                    @Override
                    public void onSuccess(TrialShowBean data) {
                        if (getView() != null) {
                            getView().showTrial(data);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (getView() != null) {
                            getView().showError(error);
                        }
                    }
                }
        );
    }

}
