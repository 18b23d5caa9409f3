/*
 * Receives the answer to the live-status request that MainActivity.requestLiveStatus starts. It
 * keeps every course and user argument of that request so that they survive the asynchronous call.
 * On success it works out the alone flag and asks the activity for the class detail, passing a
 * RtcTypeConsumer that points back to this callback. Errors and failures are handed to the
 * activity.
 */
package com.minotor.app.activity;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

class LiveStatusCallback extends PolyvrResponseCallback<PolyvLiveStatusVO> {
    /**
     * The fields are package-visible because RtcTypeConsumer reads them directly to build the
     * enterCloudClass call.
     */
    final MainActivity activity ;
    final String channelNo;
    final String appId;
    final String coursedetail_id;
    final String classmat_id;
    final String id;
    final boolean isSign;
    final String user_id;
    final boolean isAudition;

    LiveStatusCallback(MainActivity act,
            String channelNo,
            String appId,
            String coursedetail_id,
            String classmat_id,
            String id,
            boolean isSign,
            String user_id
            ,boolean isAudition) {
        super();
        this.activity= act;
        this.channelNo=channelNo;
        this.appId=appId;
        this.coursedetail_id=coursedetail_id;
        this.classmat_id=classmat_id;
        this.id=id;
        this.isSign=isSign;
        this.user_id=user_id;
        this.isAudition=isAudition;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Reports through the activity, which shows the throwable's message or an HTTP error body
        // as a toast.
        activity.handleError(e);
    }

    @Override
    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> res) {
        super.onFailure(res);
        activity.showErrorToast(res.getMessage());
    }

    @Override
    public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
        // The second comma-separated field marks an "alone" stream
            String[] dates = polyvLiveStatusVO.getData().split(",");
            // For example, data "a,alone" splits into ["a", "alone"] and gives true, while "a,b"
            // gives false.
            final boolean isAlone = "alone".equals(dates[1]);
            final LiveStatusCallback liveStatusCallback = this;
            activity.requestLiveDetail(channelNo, new RtcTypeConsumer(liveStatusCallback,isAlone));
    }
}
