/*
 * Contract for replay videos: the Presenter loads with a Context, user id, version and value, the
 * Model takes two urls, an app id and a mobile and answers through
 * VideoReplayModel.VideoReplayCallback, and View2 gets the data or an error.
 */
package com.minotor.app.contract;

import android.content.Context;

import com.minotor.app.api2.VideoReplayModel;
import com.minotor.app.base.BaseView;
import com.minotor.app.bean.VoideoListBean;

public interface VideoListContract {



    interface Model  {

        void loadPlayback(String url1, String url2, String appId, String mobile, VideoReplayModel.VideoReplayCallback callback);//回放视频

    }

    interface View2  extends BaseView {


        void showVideoList(VoideoListBean.Data data);


        void showError(String message);
    }

    interface Presenter  {

        void loadVideoList(Context context,String userid, String version, String value);//回放视频
    }

}
