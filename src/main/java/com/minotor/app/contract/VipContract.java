/*
 * Contract for a paged VIP list with removal. The Model loads a page and deletes by two strings
 * through separate VipDataSource callbacks. View2 shows the list bean, a general error, or a
 * failure tied to a list position.
 */
package com.minotor.app.contract;

import com.minotor.app.api2.VipDataSource;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.ListVipBean;

public interface VipContract {



    interface Model {

        void getVipList(String url, int page, VipDataSource.VipListCallback vipListCallback);

        void deleteVip(String s, String s1, VipDataSource.VipDeleteCallback vipDeleteCallback);
    }

    interface View2 extends BaseView {
        void showVipList(ListVipBean result);//回调
        public void showError(String message);
        public void onLoadFailed(int position,String message);//回调
    }

    interface Presenter  {
        public void loadVip(int i);

        public void loadVipDetail(int position, String cid, String type);
    }

}
