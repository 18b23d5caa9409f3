/*
 * Defines the view, presenter and model roles for integral data, ranking sort, daily tasks and
 * signing. Three Model loads share IntegralApi.IntegralCallback and differ only by argument: a
 * String id, an int type plus an id, or an id under another method name. Sort and day-task loads
 * use their own callback types. The view takes IntegralBean both for the whole result and for a
 * single positioned item.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.IntegralApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.DayTaskBean;
import com.minotor.app.bean.IntegralBean;
import com.minotor.app.bean.IntegralSortBean;
import com.minotor.app.bean.SignListBean;
import com.minotor.app.bean.SignSuccessBean2;

import java.util.List;

public interface IntegralContract2 {

    interface View2 extends BaseView{

        void showIntegral(IntegralBean data);

        void showIntegralItem(int position, IntegralBean data);

        void showIntegralSort(IntegralSortBean data);

        void showIntegralError(String msg);

        /**
         * Receives an int type, the same kind of argument loadDayTasks takes.
         */
        void showIntegralTasks(int type, List<DayTaskBean> data);

        void showIntegralSummary(IntegralBean data);

        void showIntegralSignList(List<SignListBean> data);

        /**
         * Mirrors the today flag and position that requestIntegralSign accepts.
         */
        void showIntegralSignResult(boolean today,int position, SignSuccessBean2 data);
    }

    interface Presenter {

        /**
         * The presenter names this int id, while loadDayTasks and loadIntegralSort name their int
         * parameter type.
         */
        void requestDayTasks(int id);

        void requestIntegralSummary(String id);
        void requestIntegralSort(int id);

        void requestIntegralByKey(String uid);

        void requestIntegralPage();

        void requestIntegralItem(int type,String id);

        /**
         * The only request that takes a boolean, together with a title and a sign_ck String.
         */
        void requestIntegralSign(boolean today, String title, int position, String sign_ck);
    }

    interface Model {

        void loadIntegralByKey(String id, IntegralApi.IntegralCallback callback);
        void loadIntegralByType(int type , String id, IntegralApi.IntegralCallback callback);
        void loadIntegralAlt(String id, IntegralApi.IntegralCallback callback);

        void loadIntegralSort(int type, IntegralApi.IntegralSortCallback callback);
        void loadDayTasks(int type, IntegralApi.DayTaskCallback callback);
    }

}
