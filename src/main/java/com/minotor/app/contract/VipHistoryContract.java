/*
 * Covers VIP history: the presenter loads a history list and a paged detail by monthly type, and
 * the data side reports through CourseHistoryPresenter callbacks. The view shows
 * CourseVipHistoryListBean or CourseVipHistoryBean lists, or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.api2.CourseHistoryPresenter;

import java.util.List;

public interface VipHistoryContract {

  interface Presenter {

    void loadHistoryDetail(int pageCount, String monthlyBoughtType);

    void getData();
  }

  interface Callback {

    void loadHistory(CourseHistoryPresenter.HistoryCallback courseHistoryCallback);

    void loadHistoryInfo(String monthlyType,CourseHistoryPresenter.HistoryInfoCallback courseHistoryInfoCallback);

  }


  interface View2 extends BaseView {

    void showSubList(int type,List<CourseVipHistoryBean> datalist);

    void showError(String message);

    void showList(List<CourseVipHistoryListBean> datalist);
  }

}
