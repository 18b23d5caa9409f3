/*
 * Covers a VIP course screen: the presenter loads history, status and context by monthly type. The
 * view shows CourseVipHistoryBean lists, a CourseContextListBean, errors or a collection change.
 * Callback declares no methods.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseContextListBean;
import com.minotor.app.bean.CourseVipHistoryBean;

import java.util.List;

public interface CourseVipContract {

  interface Presenter {

    void loadVipHistory(String monthlyBoughtType);

    void loadCourseStatus(int pageCount, String monthlyType,
        String type);

    void loadCourseContext( String monthlyBoughtType, String type);
  }

  interface Callback {

  }


  interface View2 extends BaseView {

    void showHistory(List<CourseVipHistoryBean> vipHistoryBeanList);

    void showError(String message);

    void showContexts(CourseContextListBean datalist);

    void onCollectionChanged(int id, String message);
  }

}
