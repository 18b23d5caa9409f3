package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in for the live-class SDK's login checks. No live-class service can be reached here to
 * verify an account or a video, so both checks answer onFailure.
 */
public class PolyvLoginManager {
    private static final String UNAVAILABLE = "直播服务不可用";

    public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId,
                                             String videoId, PolyvrResponseCallback<PolyvResponseBean> callback) {
        return PolyvResponseExcutor.excuteUndefinData(
                Observable.just(new PolyvResponseBean<PolyvResponseBean>(403, UNAVAILABLE, null)), callback);
    }

    public static Disposable getPlayBackType(String videoId, PolyvrResponseCallback<PolyvPlayBackVO> callback) {
        return PolyvResponseExcutor.excuteUndefinData(
                Observable.just(new PolyvResponseBean<PolyvPlayBackVO>(403, UNAVAILABLE, null)), callback);
    }
}
