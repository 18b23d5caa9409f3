/*
 * Wires VIP history to CourseHistoryRepository callbacks: the presenter loads the list and a page
 * of detail by monthly type. The view shows either list type or handles a token error message.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.CourseVipHistoryBean;
import com.minotor.app.bean.CourseVipHistoryListBean;
import com.minotor.app.api2.CourseHistoryRepository;

import java.util.List;

public interface VipHistoryListContract {

  interface Presenter {

    void loadVipHistoryPage(int i, String monthlyBoughtType);

    void getData();
  }

  interface Callback {

    void loadHistory(CourseHistoryRepository.CourseHistoryCallback courseHistoryCallback);

    void loadHistoryDetail(String monthlyType,CourseHistoryRepository.CourseHistoryDetailCallback courseHistoryDetailCallback);

  }


  interface View2 extends BaseView {

    /**
     * Receives an int pageCount along with the detail list.
     */
    void showHistoryDetail(int pageCount,List<CourseVipHistoryBean> datalist);

    void handleTokenError(String message);

    void showHistoryList(List<CourseVipHistoryListBean> datalist);

  }
}
