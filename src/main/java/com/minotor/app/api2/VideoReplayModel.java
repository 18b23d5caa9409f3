/*
 * Fetches the replay video data for one course item. loadPlayback posts the course title, course
 * detail and class material ids with the token in a header. The handler parses the reply into
 * VoideoListBean and hands its data to the callback on code 200; in every other case it sends a
 * message to onError.
 */
package com.minotor.app.api2;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.minotor.app.bean.VoideoListBean;
import com.minotor.app.contract.VideoListContract;

import org.json.JSONObject;

public class VideoReplayModel implements VideoListContract.Model {
    /**
     * Assigned at the start of loadPlayback and read by that request's handlers.
     */
    VideoReplayCallback listener;
    @Override
    public void loadPlayback(final String token, final String courseTitleId, String courseDetailId, String classMatId, VideoReplayCallback callback) {
        this.listener = callback;

        // Tagged with this model so OkGo can cancel the request by that tag.
        PostRequest<String> get = OkGo.<String>post("https://www.edu-app.example/home/my/huifang")
                .tag(this)
                .headers("token", token)
                .params("coursetitle_id", courseTitleId)
                .params("coursedetail_id", courseDetailId)
                .params("classmat_id", classMatId);
        get.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onError("获取失败,请稍后再试");
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // A body that is not a JSON object fails here and reaches the catch, which
                    // sends the fixed message rather than the server's text.
                    JSONObject object = new JSONObject(response.body());
                    Gson gson = new Gson();
                    VoideoListBean dataBean = gson.fromJson(object.toString(), VoideoListBean.class);
                    // Only code 200 delivers the Data part; any other code passes msg to onError.
                    if (200 == dataBean.getCode()) {
                        listener.onPlaybackLoaded(dataBean.getData());
                    } else {
                        listener.onError(dataBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("获取失败,请稍后再试");
                }

            }
        });
    }

    /**
     * Each outcome of loadPlayback reaches exactly one of these methods, unless onPlaybackLoaded
     * throws and the catch also calls onError.
     */
    public interface VideoReplayCallback{
        void onPlaybackLoaded(VoideoListBean.Data playbackBean);
        
        void onError(String msg);
    }
}
