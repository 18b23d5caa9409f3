package com.easefun.polyv.cloudclass.chat;

import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

import io.reactivex.Observable;

/**
 * Stand-in for the live-class SDK's chat API helper: a channel's detail has an empty real-time
 * type, as no link-mic service exists here.
 */
public class PolyvChatApiRequestHelper {
    private static final PolyvChatApiRequestHelper INSTANCE = new PolyvChatApiRequestHelper();

    public static PolyvChatApiRequestHelper getInstance() {
        return INSTANCE;
    }

    public Observable<PolyvResponseBean<PolyvLiveClassDetailVO>> requestLiveClassDetailApi(String channelId) {
        return Observable.fromCallable(() -> new PolyvResponseBean<>(200, "success", new PolyvLiveClassDetailVO("")));
    }
}
