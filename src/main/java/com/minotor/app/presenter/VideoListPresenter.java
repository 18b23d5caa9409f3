/*
 * Loads a course's replay video list, scoped by course, section and chapter ids, using the token
 * stored for the Context. The Data part of the reply, or an error message, goes to View2.
 */
package com.minotor.app.presenter;

import android.content.Context;

import com.minotor.app.api2.VideoReplayModel;
import com.minotor.app.base.BasePresenter;
import com.minotor.app.bean.VoideoListBean;
import com.minotor.app.contract.VideoListContract;
import com.minotor.app.util.AppHelper;
import com.minotor.app.util.StringUtils;

public class VideoListPresenter extends BasePresenter<VideoListContract.View2> implements VideoListContract.Presenter {

    VideoReplayModel videoModel = new VideoReplayModel();
    @Override
    public void loadVideoList(Context context, String courseId, String sectionId, String chapterId) {
        String token = AppHelper.getToken(context);
        // A missing token skips the request and shows a log-in-first message through showError.
        // The view therefore gets the same callback for a missing login and a failed request.
        if (StringUtils.isNotEmpty(token)) {
            videoModel.loadPlayback(token, courseId, sectionId, chapterId, new VideoReplayModel.VideoReplayCallback() {
                @Override
                public void onPlaybackLoaded(VoideoListBean.Data data) {
                    if (getView() != null) {
                        getView().showVideoList(data);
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
