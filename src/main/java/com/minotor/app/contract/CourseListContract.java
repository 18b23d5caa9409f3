/*
 * Contract for VIP course and free-course screens. The Model has six loaders, each delivering
 * through its own VipRepository callback type. View2 receives results through list, live-status
 * and error callbacks. Several of those callbacks carry an int, such as a position or source, next
 * to the list.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.VipRepository;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.FreeDaybean;
import com.minotor.app.bean.GetDianBean;
import com.minotor.app.bean.TrialShowBean;
import com.minotor.app.bean.VipCouserBean;

import java.util.List;

public interface CourseListContract {



    interface Model  {
        /**
         * Takes no arguments, unlike the other Model loaders, which all take at least a url or
         * page.
         */
        void loadVipCourses(VipRepository.VipCourseCallback callback);//加载VIP专属课程

        void loadVipList(String url, VipRepository.VipListCallback callback);


        void loadVipLive(String type, String url, VipRepository.VipLiveCallback callback);

        void loadVipCourseData(String url, VipRepository.VipCourseDataCallback callback);

        void loadVipDay(String url, VipRepository.FreeDayCallback callback);

        void loadDian(int page,  String name,  VipRepository.DianCallback callback);

    }

    interface View2  extends BaseView {


        void showError(String message);

        void showVipCourses(List<VipCouserBean> list);//显示专属课程

        /**
         * Takes a title and an int named buys instead of a plain message.
         */
        void showItemError(String title, int buys);

        void requestLiveStatus(TrialShowBean data);

        /**
         * Passes a position and a succeed code along with the list.
         */
        void showFreeDays(int position, int succeed, List<FreeDaybean> list);

        /**
         * Tags the list with a source number.
         */
        void updateDianList(int source, List<GetDianBean> list);

        void showDateList(int position, List<FreeDaybean> list);
    }

    /**
     * Presenter methods mostly take a page or position plus a url, matching the Model loaders they
     * start.
     */
    interface Presenter  {
        void loadPlayUrl(String url, int page);

        void loadTrialShow(String id); //试听内容

        void loadVipCourses();

        void loadFreeDaysByCourse(int page,String url);

        void loadGetDian(int types, String url); //加载点赞

        void loadFreeDays(int position,int pageSize,String url);//加载免费好课


    }

}
