/*
 * Drives the VIP course area: the presenter loads GetDian records, trial shows, free days, a play
 * URL and VIP course lists. The data side reports through CourseRequest callbacks. View2 receives
 * TrialShowBean, VipCouserBean, GetDianBean and FreeDaybean data, several of them together with an
 * int pageCount.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;
import com.minotor.app.api2.CourseRequest;

import java.util.List;

public interface VipCourseContract {

  interface Presenter {

    void loadGetDian(int pageCount, String monthlyBoughtType);

    void loadTrialShow(String monthlyBoughtType);

    void loadFreeDays(int pageCount, int type, String monthlyBoughtType);

    void loadPlayUrl(String monthlyType, int pageCount);

    void loadVipCourses();

    void loadVipList(int pageCount, String monthlyBoughtType);
  }

  interface Callback {

    /**
     * The int here is named type, while Presenter.loadGetDian names its int pageCount.
     */
    void loadGetDian(int type, String monthlyBoughtType, CourseRequest.GetDianCallback getDianCallback);

    void loadVipCourseList(CourseRequest.VipCourseListCallback vipCourseListCallback);

    /**
     * Takes a String id, whereas Presenter.loadFreeDays takes two ints and a monthly type.
     */
    void loadFreeDay(String id, CourseRequest.FreeDayCallback freeDayCallback);

    void loadVipCourseData(String id, CourseRequest.VipCourseDataCallback vipCourseDataCallback);

    void loadVipList(String id, CourseRequest.VipListCallback vipListCallback);

    void loadLive(String id, String monthlyBoughtType, CourseRequest.VipLiveDataCallback vipLiveDataCallback);

  }


  interface View2 extends BaseView {

    void startTrial(TrialShowBean trialShowBean);

    void showError(String message);

    //VIP课程的页面
    void showVipCourses(List<VipCouserBean> couserBeanList);

    /**
     * Unlike showError, this carries an int nid along with the message.
     */
    void showFailure(String message, int nid);

    //获点记录
    void showDian(int pageCount,List<GetDianBean> getDianBeanList);

    //会员vip免费天数
    void showWeekFreeDays(int id, int pageCount, List<FreeDaybean> freedays);

    void showFreeDays(int pageCount, List<FreeDaybean> oneCoursel);
  }

}
