/*
 * Contract for live video history: the Presenter loads with a Context, a user id and a type, the
 * Model takes url, mobile and version and answers through HistoryVideoApi.HistoryCallback, and
 * View2 gets the history data or an error.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.HistoryVideoApi;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.VoideoHistoryListBean;

public interface VideoHistoryContract {



    interface Model  {

        void loadHistory(String url, String mobile, String version, HistoryVideoApi.HistoryCallback callback);

    }

    interface View2   extends BaseView {


        void showHistory(VoideoHistoryListBean.Data data);



        public void showError(String ex);

    }

    interface Presenter
            {
        void loadVideoHistory(final Context context, String userId, String type);//加载直播历史
    }

}
