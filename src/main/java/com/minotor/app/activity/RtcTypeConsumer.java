/*
 * Receives the rtcType from MainActivity.requestLiveDetail and ends the trial-entry chain. It
 * calls enterCloudClass with the values stored on its LiveStatusCallback plus the isAlone flag
 * that callback computed from the status data.
 */
package com.minotor.app.activity;

import io.reactivex.functions.Consumer;

class RtcTypeConsumer implements Consumer<String> {
    final LiveStatusCallback liveStatusCallback;
    final boolean isAlone;

    RtcTypeConsumer(LiveStatusCallback liveStatusCallback, boolean isAlone) {
        this.liveStatusCallback = liveStatusCallback;
        this.isAlone = isAlone;
    }
    @Override
    public void accept(String rtcType) throws Exception {
        liveStatusCallback.activity.enterCloudClass(liveStatusCallback.channelNo, "YOUR_POLYV_USER_ID", isAlone, liveStatusCallback.appId, this.liveStatusCallback.coursedetail_id, this.liveStatusCallback.classmat_id, this.liveStatusCallback.id, liveStatusCallback.isSign, this.liveStatusCallback.user_id, this.liveStatusCallback.isAudition, rtcType);
    }
}
