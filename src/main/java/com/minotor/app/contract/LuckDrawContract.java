/*
 * Groups the view, model and presenter interfaces for prize draws: a draw list, one draw's detail,
 * the user's own draws and a status. Model requests return nothing and report through
 * PrizeRepository callbacks, and the view receives the resulting beans.
 */
package com.minotor.app.contract;

import com.minotor.app.base.BaseView;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.bean.MyLuckDrawListPageBean;
import com.minotor.app.callback.StringCallback;
import com.minotor.app.api2.PrizeRepository.MyPrizeCallback;
import com.minotor.app.api2.PrizeRepository.PrizeDetailCallback;
import com.minotor.app.api2.PrizeRepository.PrizeListCallback;

import java.util.List;

public interface LuckDrawContract {

    interface View2 extends BaseView {
        /**
         * Besides the outer LuckDrawListBean, the view takes the nested types
         * MyLuckDrawListPageBean.MyLuckDrawListBean and LuckDrawListBean.LuckDrawList.
         */
        void showMyLuckDraws(List<MyLuckDrawListPageBean.MyLuckDrawListBean> myLuckDrawList);

        void showLuckDrawItem(LuckDrawListBean.LuckDrawList luckDrawBean);

        void showLuckDrawList(LuckDrawListBean luckDrawList);

        void showLuckDrawStatus(String status);

        void showError(String errorMsg);
    }

    interface Model {
        void requestLuckDrawList(PrizeListCallback callback);

        /**
         * requestLuckDrawList, requestLuckDrawDetail and requestLuckDraw take only a callback,
         * with no id.
         */
        void requestLuckDrawDetail(PrizeDetailCallback callback);

        void requestLuckDraw(MyPrizeCallback callback);

        /**
         * This call reports through the shared StringCallback from the callback package, not a
         * PrizeRepository callback.
         */
        void changeAddress(String courseId, StringCallback callback);
    }

    interface Presenter {
        void loadLuckDraw();

        void loadLuckDrawList();

        void loadLuckDrawByKey(String courseId);

        void refreshLuckDraw();
    }
}
