package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;

import io.reactivex.Observable;

/**
 * Stand-in for the live-class SDK's API manager. No live service can be reached here, so the live
 * status of every channel is "end,alone" (not live) unless the system property polyv.live.status
 * or a test's own setLiveStatus call gives another "status,type" value.
 */
public class PolyvApiManager {
    private static final LiveStatusApi LIVE_STATUS_API = new LiveStatusApi();
    private static volatile String liveStatus;

    public static LiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }

    /**
     * For tests only: the status every channel answers from now on; null goes back to the setting.
     */
    public static void setLiveStatus(String statusData) {
        liveStatus = statusData;
    }

    public static class LiveStatusApi {
        public Observable<PolyvResponseBean<PolyvLiveStatusVO>> geLiveStatusJson(String channelId) {
            return Observable.fromCallable(() -> {
                String data = liveStatus != null ? liveStatus : System.getProperty("polyv.live.status", "end,alone");
                return new PolyvResponseBean<>(200, "success", new PolyvLiveStatusVO(data));
            });
        }
    }
}
