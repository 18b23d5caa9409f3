/*
 * Loads a user's watched-video history for a course and type. It reads the stored token from the
 * Context and, when one exists, asks HistoryVideoApi for the history and hands the Data part of
 * the reply to View2.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.HistoryVideoApi;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.VoideoHistoryListBean;
import com.minotor.app.contract.VideoHistoryContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class VideoHistoryPresenter extends BasePresenter<VideoHistoryContract.View2> implements VideoHistoryContract.Presenter {

    HistoryVideoApi historyModel = new HistoryVideoApi();

    @Override
    public void loadVideoHistory(Context context, String courseId, String typeid) {
        String token = AppHelper.getToken(context);
        // Without a token, no request is made and the view receives a log-in-first message through
        // showError, the same callback used for request errors.
        if (StringUtils.isNotEmpty(token)) {
            historyModel.loadHistory(token, courseId, typeid, new HistoryVideoApi.HistoryCallback() {
                @Override
                public void onLoaded(VoideoHistoryListBean.Data data) {
                    if (getView() != null) {
                        getView().showHistory(data);
                    }
                }

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().showError(message);
                    }
                }
            });
        } else {
            if (getView() != null) {
                getView().showError("请先登录");
            }
        }
    }
}
