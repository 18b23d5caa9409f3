/*
 * Contract for points: listing exchangeable items and exchanging them. The Model loads the list
 * through IntegralModel.IntegralListCallback and exchanges through
 * IntegralModel.IntegralExchangeCallback. View2 gets a list page tagged with a type string, a
 * wrapped exchange result, or an error.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.IntegralModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.BaseObjectBean;
import com.minotor.app.bean.IntegralListBean;
import com.minotor.app.bean.IntegralNumberBean;

public interface IntegralContract {



    interface Model  {
        void loadIntegralList(String ulr, IntegralModel.IntegralListCallback callback);//加载积分list

        public void exchangeIntegral(String s, int text_num, String is_stop, IntegralModel.IntegralExchangeCallback callback);
    }

    interface View2  extends BaseView {


        void onListLoaded(String type,IntegralListBean.LastInPage integralListBean);//回调积分list

        public  void onIntegralLoaded(BaseObjectBean<IntegralNumberBean> data);//兑换回调
        void showError(String message);
    }

    interface Presenter  {

        /**
         * Note the argument types: here is_stop is an int and text_num a String, while
         * Model.exchangeIntegral takes text_num as an int and is_stop as a String.
         */
        void loadIntegralNumber(String s, int is_stop, String text_num);


        public void loadIntegralList( String callback);

    }

}
